/*
 * Builds an SDK device record for a device that sits behind a gateway. It copies the sub-device's
 * did, pid, mac and name, and sets the parent id to the gateway's endpoint id. One shared instance
 * does the work and keeps no state, so any caller can use it.
 */
package cn.com.broadlink.unify.app.device_ibg.presenter;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGSubDeviceInfo;

/**
 * Turns a gateway's sub-device into the device SDK's device behind that gateway.
 */
public class IBGSubDeviceTransverter {

    private static final IBGSubDeviceTransverter sInstance = new IBGSubDeviceTransverter();

    public static IBGSubDeviceTransverter Instance() {
        return sInstance;
    }

    public BLDNADevice toDnaDevice(IBGSubDeviceInfo subDeviceInfo, String gatewayEndpointId) {
        BLDNADevice device = new BLDNADevice();
        device.setDid(subDeviceInfo.getDid());
        device.setPid(subDeviceInfo.getPid());
        device.setMac(subDeviceInfo.getMac());
        device.setName(subDeviceInfo.getName());
        device.setpDid(gatewayEndpointId);
        return device;
    }
}
