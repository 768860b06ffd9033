/*
 * Callbacks that fill the device info screen, one per loaded value.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

/**
 * The device info screen: firmware, IR versions and service address.
 */
public interface IDeviceInfoMvpView {

    void loadFwVersionResult(BLFirmwareVersionResult result);

    void deviceIRVersionInfo(String irVersion, String matchTreeVersion);

    /**
     * A null serviceIp means there is no service address, and the screen then shows fallback text.
     */
    void deviceServiceIp(String serviceIp, String serviceName);
}
