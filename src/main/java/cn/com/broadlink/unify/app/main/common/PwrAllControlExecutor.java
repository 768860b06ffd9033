package cn.com.broadlink.unify.app.main.common;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Switches several devices on or off, one after another, telling the listener when it begins, ends
 * and has results.
 */
public class PwrAllControlExecutor {

    public interface OnResultNotifyListener {
        void onControlBegin();

        void onControlEnd();

        void onResultNotify();
    }

    private OnResultNotifyListener mListener;
    public int mRequestId;

    public void init(OnResultNotifyListener listener, int requestId) {
        mListener = listener;
        mRequestId = requestId;
    }

    public void startControl(int pwr, List<BLEndpointInfo> endpoints) {
        List<BLEndpointInfo> list = new ArrayList<>(endpoints);
        mListener.onControlBegin();
        Completable.fromAction(() -> {
            for (BLEndpointInfo endpoint : list) {
                BLStdControlParam param = new BLStdControlParam();
                param.getVals().put("pwr", pwr);
                if (BLEndpointSDKHelper.dnaCtrl(endpoint, param).succeed()) {
                    EndpointPwrStatusQueryHelper.getInstance().setPwr(endpoint.getEndpointId(), pwr);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            mListener.onControlEnd();
            mListener.onResultNotify();
        });
    }
}
