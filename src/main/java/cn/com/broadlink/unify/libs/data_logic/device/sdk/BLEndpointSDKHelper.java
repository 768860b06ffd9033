package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

/**
 * Hands endpoints to the device SDK and talks to them through it.
 */
public class BLEndpointSDKHelper {

    /** Lets the SDK reach the endpoints on the local network. */
    public static void addDevToNetWorkInit(List<BLEndpointInfo> endpointInfoList) {
        List<BLDNADevice> devices = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            devices.add(EndpointUtils.endpointInfo2Device(endpointInfo));
        }
        BLLet.Controller.addDevice(devices);
    }
}
