/*
 * Hands devices to the SDK while remembering them in a map, then answers state queries through the
 * SDK, resolving a remembered key to the device's endpoint id first; it can also ask the cloud.
 * registerDevStatusListener must run for a key before queryDeviceState(String) can resolve it.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

/**
 * The devices' online state: 1 local, 2 remote, 3 offline. Watched devices are keyed by their id,
 * or for a sub-device by its gateway's id followed by its own.
 */
public class BLEndpointOnlineStatusHelper {

    private static final BLEndpointOnlineStatusHelper INSTANCE = new BLEndpointOnlineStatusHelper();

    /**
     * Registering the same device again replaces its entry, and nothing in this class removes
     * entries.
     */
    private final Map<String, BLEndpointInfo> mWatched = new ConcurrentHashMap<>();

    public interface OnDevStatusListener {
    }

    public static BLEndpointOnlineStatusHelper getInstance() {
        return INSTANCE;
    }

    /** Hands the devices to the SDK and watches them; every caller passes a null listener. */
    public void registerDevStatusListener(List<BLEndpointInfo> endpointInfoList, OnDevStatusListener listener) {
        BLEndpointSDKHelper.addDevToNetWorkInit(endpointInfoList);
        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            mWatched.put(endpointInfo.getGatewayId() + endpointInfo.getEndpointId(), endpointInfo);
        }
    }

    public void unregisterDevStatusListener(OnDevStatusListener listener) {
    }

    public int queryDeviceState(String deviceKey) {
        // Key "gw1dev1" registered for endpoint dev1 queries dev1, while an unregistered key goes
        // to the SDK as if it were an endpoint id. A null key throws from ConcurrentHashMap.
        BLEndpointInfo endpointInfo = mWatched.get(deviceKey);
        return BLLet.Controller.queryDeviceState(endpointInfo != null ? endpointInfo.getEndpointId() : deviceKey);
    }

    public int queryDeviceState(BLEndpointInfo endpointInfo) {
        return BLLet.Controller.queryDeviceState(endpointInfo.getEndpointId());
    }

    /** Asks the cloud whether the device is online there: 1 yes, 0 no, null when it can't tell. Blocks. */
    public Integer queryDeviceOnServer(BLDNADevice device) {
        try {
            // blockingFirst rethrows request errors as RuntimeException and throws
            // NoSuchElementException when nothing is emitted, so both end in null, as does an
            // unsuccessful reply.
            BaseDataResult<Integer> result = new EndpointServiceAPI().onlineState(device.getDid()).blockingFirst();
            return result.isSuccess() ? result.getData() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
