/*
 * Wraps the cloud's serverlist array; the field name matches the JSON key for deserialization.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import java.util.List;

/**
 * The servers the cloud has for a device.
 */
public class DataDevServiceResult {

    private List<BLDevServiceInfo> serverlist;

    public List<BLDevServiceInfo> getServerlist() {
        return serverlist;
    }
}
