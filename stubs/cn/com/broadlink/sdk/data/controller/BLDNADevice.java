/* Stand-in for the maker's device SDK (no device here): a device as the app hands it to the SDK. */
package cn.com.broadlink.sdk.data.controller;

public class BLDNADevice {

    private String did;
    private String pid;
    private String mac;
    private String name;
    private String pDid;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }
}
