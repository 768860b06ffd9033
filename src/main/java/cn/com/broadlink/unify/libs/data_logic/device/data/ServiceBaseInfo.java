/*
 * Pairs a host with a string resource id for its region name. A mutable flag marks third-party
 * account support and starts false.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * A service the app or a device talks to: its host and the name of its region (a string resource).
 */
public class ServiceBaseInfo {

    private final String host;
    private final int title;
    private boolean haveThreeParty;

    public ServiceBaseInfo(String host, int title) {
        this.host = host;
        this.title = title;
    }

    public String getHost() {
        return host;
    }

    /**
     * This is a resource id, which has to be resolved through the app's resources before display.
     */
    public int getTitle() {
        return title;
    }

    /** The service offers third-party accounts. */
    public boolean haveThreeParty() {
        return haveThreeParty;
    }

    public void setHaveThreeParty(boolean haveThreeParty) {
        this.haveThreeParty = haveThreeParty;
    }
}
