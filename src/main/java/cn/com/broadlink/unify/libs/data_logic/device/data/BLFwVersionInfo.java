/*
 * Holds a version string as the cloud reports it, filled by deserialization.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * A firmware version the cloud offers for a product.
 */
public class BLFwVersionInfo {

    private String version;

    public String getVersion() {
        return version;
    }
}
