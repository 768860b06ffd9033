package cn.com.broadlink.unify.app.main.presenter;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The current family's infrared devices, with the power state their IR endpoints keep.
 */
public class HomepageIrDevPresenter extends IBasePresenter<IHomepageIrDevView> {

    private boolean mListening;

    public List<IRDeviceInfo> deviceList() {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        return familyId == null ? new ArrayList<>() : HomeDeviceControlHelper.IR_DEVICE_TABLE.list(familyId);
    }

    public void registerEndpointListStatusListener(List<IRDeviceInfo> devices) {
        mListening = true;
        List<IRDeviceInfo> list = new ArrayList<>(devices);
        addDisposable(Completable.fromAction(() -> {
            for (IRDeviceInfo device : list) {
                BLEndpointInfo endpoint = new DBEndpointHelper(AppDBHelper.class).endpointInfo(device.getEndpointId());
                String key = "ir_" + device.getDeviceId() + "_pwr";
                BLStdControlParam param = new BLStdControlParam();
                param.getParams().add(key);
                BLStdControlResult result = endpoint == null ? null : BLEndpointSDKHelper.dnaCtrl(endpoint, param);
                if (result != null && result.succeed() && result.getData().get(key) instanceof Number) {
                    device.setPwr(((Number) result.getData().get(key)).intValue());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            if (mListening && isViewAttached()) {
                getMvpView().onDeviceStatusChanged();
            }
        }));
    }

    public void onFragmentInVisible(List<IRDeviceInfo> devices) {
        mListening = false;
    }
}
