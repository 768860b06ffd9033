/* Stand-in for the maker's device SDK (no device here): a device's firmware version reply. */
package cn.com.broadlink.sdk.result.controller;

public class BLFirmwareVersionResult {

    private int status;
    private String version;

    public BLFirmwareVersionResult(int status, String version) {
        this.status = status;
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public boolean succeed() {
        return status == 0;
    }
}
