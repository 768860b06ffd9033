/*
 * One server entry from the cloud's serverlist, filled by deserialization, with a read-only host
 * name and IP.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * A server a device connects to.
 */
public class BLDevServiceInfo {

    private String host;
    private String ip;

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }
}
