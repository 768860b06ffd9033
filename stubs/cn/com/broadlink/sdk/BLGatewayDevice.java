/* Stand-in for a gateway device reached through the maker's device SDK (no device here): it keeps
   the service packages and device services installed on it, and reports the sub-devices of the
   devices the host part hands it. */
package cn.com.broadlink.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BLGatewayDevice {

    /** The reply status when the service's package is not installed. */
    public static final int ERR_NO_PACKAGE = -4;
    private static final Map<String, BLGatewayDevice> sGateways = new ConcurrentHashMap<>();
    private final JSONObject mPackages = new JSONObject();
    private final JSONArray mServices = new JSONArray();
    private final Map<String, JSONArray> mDevices = new ConcurrentHashMap<>();

    /** The gateway the SDK reaches under the id, or null. */
    public static BLGatewayDevice of(String did) {
        return BLLet.Controller.getDevice(did) == null ? null : sGateways.computeIfAbsent(did, id -> new BLGatewayDevice());
    }

    public synchronized int installPackage(String pid, String servicename, String url) {
        mPackages.put(servicename, new JSONObject().fluentPut("servicename", servicename).fluentPut("pid", pid).fluentPut("url", url));
        return 0;
    }

    /** The installed packages by service name, as JSON. */
    public synchronized String packages() {
        return mPackages.toJSONString();
    }

    /** Installs a device service for the device at the IP, of an installed package. */
    public synchronized int installService(String ip, String servicename, Map<String, String> params) {
        JSONObject pkg = mPackages.getJSONObject(servicename);
        if (pkg == null) {
            return ERR_NO_PACKAGE;
        }
        mServices.add(new JSONObject().fluentPut("ip", ip).fluentPut("pid", pkg.getString("pid"))
                .fluentPut("servicename", servicename).fluentPut("params", params));
        return 0;
    }

    /** The device services whose device answers at its IP, each with that device's sub-devices, as JSON. */
    public synchronized String services() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < mServices.size(); i++) {
            JSONObject service = (JSONObject) mServices.getJSONObject(i).clone();
            JSONArray subDevices = mDevices.get(service.getString("ip"));
            if (subDevices != null) {
                list.add(service.fluentPut("subdevice_list", subDevices));
            }
        }
        return new JSONObject().fluentPut("subservice_entities", list).toJSONString();
    }

    /** Host part: a device answers at the IP behind the gateway, with these sub-devices. */
    public void handDevice(String ip, JSONArray subDevices) {
        mDevices.put(ip, subDevices);
    }

    static void reset() {
        sGateways.clear();
    }
}
