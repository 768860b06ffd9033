/*
 * Copies the shared fields between BLEndpointInfo and the SDK's BLDNADevice: endpointId to did,
 * gatewayId to pDid, productId to pid, plus mac and name. endpointInfo2Device feeds
 * BLEndpointSDKHelper.addDevToNetWorkInit, and device2EndpointInfo adds the extend text and the
 * profile's type.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import com.alibaba.fastjson.JSONObject;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Converts between the app's endpoints and the device SDK's devices.
 */
public class EndpointUtils {

    /**
     * Fields beyond these five don't reach the device.
     */
    public static BLDNADevice endpointInfo2Device(BLEndpointInfo endpointInfo) {
        BLDNADevice device = new BLDNADevice();
        device.setDid(endpointInfo.getEndpointId());
        device.setpDid(endpointInfo.getGatewayId());
        device.setPid(endpointInfo.getProductId());
        device.setMac(endpointInfo.getMac());
        device.setName(endpointInfo.getFriendlyName());
        return device;
    }

    /** The endpoint of an SDK device whose product has the profile, with the extend JSON given. */
    public static BLEndpointInfo device2EndpointInfo(BLDNADevice device, JSONObject profile, String extend) {
        BLEndpointInfo endpointInfo = new BLEndpointInfo();
        endpointInfo.setEndpointId(device.getDid());
        endpointInfo.setGatewayId(device.getpDid());
        endpointInfo.setProductId(device.getPid());
        endpointInfo.setMac(device.getMac());
        endpointInfo.setFriendlyName(device.getName());
        endpointInfo.setExtend(extend);
        if (profile != null) {
            // fastjson's getIntValue gives 0 when the profile has no "type"; with no profile the
            // type is left unset.
            endpointInfo.setType(profile.getIntValue("type"));
        }
        return endpointInfo;
    }
}
