package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * The devices' online state: 1 local, 2 remote, 3 offline.
 */
public class BLEndpointOnlineStatusHelper {

    private static final BLEndpointOnlineStatusHelper INSTANCE = new BLEndpointOnlineStatusHelper();

    public static BLEndpointOnlineStatusHelper getInstance() {
        return INSTANCE;
    }

    public int queryDeviceState(BLEndpointInfo endpointInfo) {
        return BLLet.Controller.queryDeviceState(endpointInfo.getEndpointId());
    }
}
