/*
 * One device service as Gson parses it from a gateway's services JSON: its IP, product id and
 * sub-devices, with field names matching the JSON keys.
 */
package cn.com.broadlink.unify.libs.data_logic.bwp.data;

import java.util.List;

/**
 * A device service on a gateway: the device's IP and product, and its sub-devices.
 */
public class IBGDeviceServiceInfo {

    private String ip;
    private String pid;
    private List<IBGSubDeviceInfo> subdevice_list;

    public String getIp() {
        return ip;
    }

    public String getPid() {
        return pid;
    }

    public List<IBGSubDeviceInfo> getSubdevice_list() {
        return subdevice_list;
    }
}
