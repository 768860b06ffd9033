package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Converts between the app's endpoints and the device SDK's devices.
 */
public class EndpointUtils {

    public static BLDNADevice endpointInfo2Device(BLEndpointInfo endpointInfo) {
        BLDNADevice device = new BLDNADevice();
        device.setDid(endpointInfo.getEndpointId());
        device.setpDid(endpointInfo.getGatewayId());
        device.setPid(endpointInfo.getProductId());
        device.setMac(endpointInfo.getMac());
        device.setName(endpointInfo.getFriendlyName());
        return device;
    }
}
