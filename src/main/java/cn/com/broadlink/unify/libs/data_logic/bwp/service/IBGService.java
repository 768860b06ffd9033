/*
 * Wraps the device SDK's gateway calls as cold Observables. Each method hands a request to call,
 * which on subscription looks up the gateway's SDK device by endpoint id and runs the request on
 * it. Installs report the SDK's status code, while the queries always report status 0 with the
 * parsed JSON. No scheduler is chosen here, so the work runs on the subscribing thread unless the
 * caller adds subscribeOn.
 */
package cn.com.broadlink.unify.libs.data_logic.bwp.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.HashMap;

import cn.com.broadlink.sdk.BLGatewayDevice;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGInstallPackageInfo;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBaseResult;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.ResultQueryIBGDeviceList;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Installs service packages and device services on a gateway, through the device SDK.
 */
public class IBGService {

    public Observable<IBaseResult<Object>> installServer(BLEndpointInfo gateway, String pid, IBGInstallPackageInfo packageInfo) {
        return call(gateway, device -> new IBaseResult<>(device.installPackage(pid, packageInfo.getServicename(), packageInfo.getUrl()), null));
    }

    /** The installed packages by service name. */
    public Observable<IBaseResult<JSONObject>> queryInstallServerList(BLEndpointInfo gateway) {
        // Status is always 0 here; a parse failure is thrown inside fromCallable and so surfaces
        // as onError.
        return call(gateway, device -> new IBaseResult<>(0, JSON.parseObject(device.packages())));
    }

    public Observable<IBaseResult<Object>> installDevice(BLEndpointInfo gateway, String ip, String serviceName, HashMap<String, String> moreData) {
        return call(gateway, device -> new IBaseResult<>(device.installService(ip, serviceName, moreData), null));
    }

    public Observable<IBaseResult<ResultQueryIBGDeviceList>> queryDeviceList(BLEndpointInfo gateway) {
        return call(gateway, device -> new IBaseResult<>(0, new Gson().fromJson(device.services(), ResultQueryIBGDeviceList.class)));
    }

    private static <T> Observable<IBaseResult<T>> call(BLEndpointInfo gateway, Function<BLGatewayDevice, IBaseResult<T>> request) {
        return Observable.fromCallable(() -> {
            BLGatewayDevice device = BLGatewayDevice.of(gateway.getEndpointId());
            // An unknown gateway yields a result carrying BLLet.ERR_DEVICE_NO_RESPONSE rather than
            // an error, so subscribers see it as isSuccess being false.
            return device == null ? new IBaseResult<T>(BLLet.ERR_DEVICE_NO_RESPONSE, null) : request.apply(device);
        });
    }
}
