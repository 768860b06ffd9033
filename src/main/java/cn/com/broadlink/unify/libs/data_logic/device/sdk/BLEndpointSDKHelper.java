/*
 * Static calls around the device SDK and the cloud: converting endpoints into SDK devices and
 * registering them in one batch, sending a standard control to one endpoint, and fetching a
 * device's server info while the calling thread waits for the reply.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

/**
 * Hands endpoints to the device SDK and talks to them through it.
 */
public class BLEndpointSDKHelper {

    /** The cloud's servers for the device, or null when the cloud can't be reached. Blocks. */
    public static BaseDataResult<DataDevServiceResult> deviceService(String endpointId) {
        try {
            // Only a failed request gives null; an unsuccessful reply is returned as it is, so
            // callers check isSuccess as well.
            return new EndpointServiceAPI().deviceService(endpointId).blockingFirst();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Sends the control to the device and waits for its answer. */
    public static BLStdControlResult dnaCtrl(BLEndpointInfo endpointInfo, BLStdControlParam param) {
        return BLLet.Controller.dnaControl(endpointInfo.getEndpointId(), param);
    }

    /** Lets the SDK reach the endpoints on the local network. */
    public static void addDevToNetWorkInit(List<BLEndpointInfo> endpointInfoList) {
        List<BLDNADevice> devices = new ArrayList<>();
        // The devices keep the input's order, and an empty list still makes one addDevice call
        // with no devices.
        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            devices.add(EndpointUtils.endpointInfo2Device(endpointInfo));
        }
        BLLet.Controller.addDevice(devices);
    }
}
