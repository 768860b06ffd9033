/*
 * Queries a device's firmware version through the SDK and picks the highest of the versions the
 * cloud lists.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import java.util.List;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Asks devices for their firmware version through the device SDK.
 */
public class BLEndpointFwVersionHelper {

    /** Blocks until the device answers. */
    public BLFirmwareVersionResult queryFwVersion(BLEndpointInfo endpointInfo) {
        return BLLet.Controller.queryFirmwareVersion(endpointInfo.getEndpointId());
    }

    /** The highest of the cloud's versions, or null when it has none. */
    public BLFwVersionInfo isCloudMaxNewFwVersion(List<BLFwVersionInfo> versions) {
        BLFwVersionInfo max = null;
        if (versions != null) {
            for (BLFwVersionInfo version : versions) {
                // Versions compare as decimal ints, so "12" beats "5". On a tie the earlier entry
                // stays, and a version that isn't a plain int makes parseInt throw
                // NumberFormatException.
                if (max == null || Integer.parseInt(version.getVersion()) > Integer.parseInt(max.getVersion())) {
                    max = version;
                }
            }
        }
        return max;
    }
}
