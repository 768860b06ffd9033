/*
 * Holds the firmware version and timezone parsed from BLEndpointInfo's extend string. Each
 * getExtendInfo call parses anew, so setting fields here leaves the endpoint's extend unchanged.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

/**
 * The extra attributes kept in an endpoint's extend JSON.
 */
public class BLEndpointExtendInfo {

    private int fwversion;
    private String timezone;

    public int getFwversion() {
        return fwversion;
    }

    public void setFwversion(int fwversion) {
        this.fwversion = fwversion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
