package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.device.view.IDeviceQrCodeView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceQrSharePresenter extends IBasePresenter<IDeviceQrCodeView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public DeviceQrSharePresenter(BLEndpointDataManager blEndpointDataManager) {
        mBLEndpointDataManager = blEndpointDataManager;
    }

    public void refreshQrCode(String endpointId) {
        // Tells the view a refresh has started before the parameter list is built.
        getMvpView().onStartRefreshQrCode();
        ArrayList<ParamGetQrCode> param = new ArrayList<>();
        ParamGetQrCode endpointParam = new ParamGetQrCode();
        endpointParam.setEndpointId(endpointId);
        // The endpoint itself is always the first entry and carries no gateway id, while each
        // sub-device entry carries its own gateway id; a gateway with two sub-devices sends three
        // entries.
        param.add(endpointParam);
        List<BLEndpointInfo> blEndpointInfos = mBLEndpointDataManager.endpointListForGeteway(endpointId);
        if (blEndpointInfos != null && !blEndpointInfos.isEmpty()) {
            ParamGetQrCode subDeviceParam;
            for (BLEndpointInfo blEndpointInfo : blEndpointInfos) {
                subDeviceParam = new ParamGetQrCode();
                subDeviceParam.setEndpointId(blEndpointInfo.getEndpointId());
                subDeviceParam.setGatewayId(blEndpointInfo.getGatewayId());
                param.add(subDeviceParam);
            }
        }
        // Detaching cancels the request, so neither handler reaches a detached view.
        addDisposable(mBLEndpointDataManager.getQrCode(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<DataGetQrCode>>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().createQrCodeSuccess(null);
                    }

                    @Override
                    public void onNext(BaseDataResult<DataGetQrCode> result) {
                        if (isViewAttached()) {
                            if (result != null && result.isSuccess()) {
                                DataGetQrCode data = result.dataInfo(DataGetQrCode.class);
                                getMvpView().createQrCodeSuccess("deviceShare://" + data.getQrcode());
                            } else {
                                // A failed or null response is reported as a null code, the same
                                // signal onError sends.
                                getMvpView().createQrCodeSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
