package cn.com.broadlink.unify.app.main.presenter;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.PwrAllControlExecutor;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A room's device list: the room's stored devices (all of them, grouped by product, for
 * "ID_ALL_DEVICE"), their power state, and power control.
 */
public class HomeEndpointListPresenter extends IBasePresenter<IHomeEndpointListView> {

    public BLEndpointDataManager mEndpointDataManager;
    private final Runnable mStatusListener = this::notifyStatusChanged;

    public HomeEndpointListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    private void notifyStatusChanged() {
        if (isViewAttached()) {
            getMvpView().notifyEndpointStatusChanged();
        }
    }

    public void initEndpointInfoList(String roomId) {
        List<BLEndpointInfo> all = mEndpointDataManager.endpointCacheList();
        List<Object> data = new ArrayList<>();
        if ("ID_ALL_DEVICE".equals(roomId)) {
            data = DeviceGroupHelper.getInstance().groupList(all);
        } else {
            for (BLEndpointInfo endpoint : all) {
                if (roomId != null && roomId.equals(endpoint.getRoomId())) {
                    data.add(endpoint);
                }
            }
        }
        if (isViewAttached()) {
            getMvpView().onEndpointListSuccess(data);
        }
    }

    public void registerEndpointListStatusListener(List<Object> list) {
        List<BLEndpointInfo> endpoints = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof BLEndpointInfo) {
                endpoints.add((BLEndpointInfo) item);
            }
        }
        EndpointPwrStatusQueryHelper.getInstance().registerEndpointListener(endpoints, mStatusListener);
    }

    public void onFragmentInVisible(List<Object> list) {
        EndpointPwrStatusQueryHelper.getInstance().unregisterEndpointListener(mStatusListener);
    }

    public void devicePwrAllControl(int status, List<BLEndpointInfo> endpoints) {
        BLProgressDialog dialog = isViewAttached() ? getMvpView().progressDialog() : null;
        PwrAllControlExecutor executor = new PwrAllControlExecutor();
        executor.init(new PwrAllControlExecutor.OnResultNotifyListener() {
            @Override
            public void onControlBegin() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onControlEnd() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResultNotify() {
                notifyStatusChanged();
            }
        }, 0);
        executor.startControl(status, endpoints);
    }

    public void devicePwrControl(BLEndpointInfo endpoint, int status) {
        addDisposable(Single.fromCallable(() -> {
            BLStdControlParam param = new BLStdControlParam();
            param.getVals().put("pwr", status);
            return BLEndpointSDKHelper.dnaCtrl(endpoint, param).succeed();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(succeed -> {
            if (succeed) {
                EndpointPwrStatusQueryHelper.getInstance().setPwr(endpoint.getEndpointId(), status);
                notifyStatusChanged();
            }
        }));
    }
}
