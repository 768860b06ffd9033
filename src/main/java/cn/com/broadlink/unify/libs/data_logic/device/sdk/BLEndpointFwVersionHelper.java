package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Asks devices for their firmware version through the device SDK.
 */
public class BLEndpointFwVersionHelper {

    /** Blocks until the device answers. */
    public BLFirmwareVersionResult queryFwVersion(BLEndpointInfo endpointInfo) {
        return BLLet.Controller.queryFirmwareVersion(endpointInfo.getEndpointId());
    }
}
