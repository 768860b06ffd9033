/*
 * Wraps the cloud's endpoint requests: each public method packs its arguments into a map that
 * becomes the JSON body, then returns the Observable from a Retrofit service that
 * AppServiceFactory builds when this object is created. Nothing here subscribes;
 * BLEndpointOnlineStatusHelper and BLEndpointSDKHelper run onlineState and deviceService with
 * blockingFirst, creating a new instance each time.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultAddDevicePrivateData;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultAddEndpoint;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's endpoint calls.
 */
public class EndpointServiceAPI {

    /**
     * Paths are relative to the service's base URL, and each method takes its whole body as one
     * map.
     */
    interface Service {

        @POST("appfront/v1/endpoint/share/qrcode")
        Observable<BaseDataResult<DataGetQrCode>> qrCode(@Body Map<String, Object> param);

        @POST("appfront/v1/endpoint/service")
        Observable<BaseDataResult<DataDevServiceResult>> deviceService(@Body Map<String, Object> param);

        @POST("appfront/v1/endpoint/online")
        Observable<BaseDataResult<Integer>> onlineState(@Body Map<String, Object> param);

        /**
         * The reply type is the raw BaseDataResult, so it carries no typed data.
         */
        @POST("appfront/v1/endpoint/modify")
        Observable<BaseDataResult> modifyEndpoint(@Body Map<String, Object> param);

        @POST("appfront/v1/endpoint/privatedata/add")
        Observable<ResultAddDevicePrivateData> addPrivateData(@Body Map<String, Object> param);

        @POST("appfront/v1/endpoint/add")
        Observable<ResultAddEndpoint> addEndpoint(@Body Map<String, Object> param);
    }

    /**
     * There is one service per EndpointServiceAPI instance, built in the field initializer.
     */
    private final Service mService = AppServiceFactory.create(Service.class);

    /** A code under which the cloud shares these devices. */
    public Observable<BaseDataResult<DataGetQrCode>> getQrCode(List<ParamGetQrCode> endpoints) {
        // The body is {"endpoints": [...]}, each entry carrying ParamGetQrCode's endpointId and
        // gatewayId.
        return mService.qrCode(Collections.<String, Object>singletonMap("endpoints", endpoints));
    }

    /** The servers the device connects to. */
    public Observable<BaseDataResult<DataDevServiceResult>> deviceService(String endpointId) {
        // singletonMap gives an immutable one-key body, {"endpointId": id}.
        return mService.deviceService(Collections.<String, Object>singletonMap("endpointId", endpointId));
    }

    /** Whether the cloud sees the device online: 1 yes, 0 no. */
    public Observable<BaseDataResult<Integer>> onlineState(String endpointId) {
        return mService.onlineState(Collections.<String, Object>singletonMap("endpointId", endpointId));
    }

    /** Replaces the cloud's record of the endpoint in the family. */
    public Observable<BaseDataResult> modifyEndpointAllAttributeInfo(String familyId, BLEndpointInfo endpointInfo) {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", familyId);
        // The whole endpoint object is serialized under "endpoint", so every field it holds is
        // sent.
        param.put("endpoint", endpointInfo);
        return mService.modifyEndpoint(param);
    }

    /** Stores the device's private data under the tag. */
    public Observable<ResultAddDevicePrivateData> addDevicePrivateData(String mtag, BLEndpointInfo endpointInfo, String data) {
        Map<String, Object> param = new HashMap<>();
        param.put("mtag", mtag);
        // Only the endpoint's id is sent, not the rest of the object.
        param.put("endpointId", endpointInfo.getEndpointId());
        param.put("data", data);
        return mService.addPrivateData(param);
    }

    /** Adds the endpoints to the family. */
    public Observable<ResultAddEndpoint> addEndpointList(String familyId, List<BLEndpointInfo> endpointInfoList) {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", familyId);
        // Unlike addDevicePrivateData, this puts the full endpoint objects in the body, as a JSON
        // array under "endpoints".
        param.put("endpoints", endpointInfoList);
        return mService.addEndpoint(param);
    }
}
