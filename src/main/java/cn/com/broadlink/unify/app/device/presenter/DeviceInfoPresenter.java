/*
 * Supplies a device-info screen with three results, each fetched off the main thread: the firmware
 * version through an RxJava chain, the IR and match-tree versions through one AsyncTask that polls
 * device status, and the cloud service address and region title through another AsyncTask. Every
 * result reaches the IDeviceInfoMvpView on the main thread, and only while a view is attached.
 * Gateway and room lookups pass straight to the injected data managers. The firmware subscription
 * is kept in a field so detachView can dispose it, while the two tasks check attachment when they
 * finish.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLUrlUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoMvpView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class DeviceInfoPresenter extends IBasePresenter<IDeviceInfoMvpView> {

    public static final String     DEVICE_MAIN_IP   = "main.device-cloud.example";
    public static final String     DEVICE_BACKUP_IP = "backup.device-cloud.example";
    /**
     * Set in onSubscribe and overwritten by each loadFwVersion call, so detachView disposes only
     * the most recent firmware subscription.
     */
    public              Disposable mFwVersionDisposable;

    public BLEndpointDataManager mEndpointDataManager;

    public BLEndpointFwVersionHelper mBlEndpointFwVersionHelper;

    public BLRoomDataManager mRoomDataManager;

    public DeviceInfoPresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
        mRoomDataManager = roomDataManager;
    }

    /**
     * Wraps the blocking firmware query in a cold Observable, so nothing runs until subscription,
     * and the query then runs on the subscribeOn scheduler (io in loadFwVersion). A null return
     * from the helper makes fromCallable signal an error rather than onNext.
     */
    private Observable<BLFirmwareVersionResult> updateFwVersion(BLEndpointInfo endpoint) {
        return Observable.fromCallable(new Callable<BLFirmwareVersionResult>() {
            @Override
            public BLFirmwareVersionResult call() {
                return mBlEndpointFwVersionHelper.queryFwVersion(endpoint);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing stops onNext from reaching a view that is gone; the null check covers a detach
        // before loadFwVersion was ever called.
        if (mFwVersionDisposable != null && !mFwVersionDisposable.isDisposed()) {
            mFwVersionDisposable.dispose();
        }
    }

    /**
     * The result comes later through deviceServiceIp, not as a return value; a new task is built
     * per call because an AsyncTask instance can execute only once.
     */
    public void deviceDeviceServices(Context context, BLEndpointInfo endpointInfo) {
        new GetDeviceServiceIpTask(context).execute(endpointInfo);
    }

    /**
     * Plain pass-through that returns at once on the caller's thread, unlike the load methods.
     */
    public BLEndpointInfo getGateWayEndpointInfo(String gatewayId) {
        return mEndpointDataManager.endpointInfo(gatewayId);
    }

    public BLRoomInfo getGateWayRoomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }

    /**
     * Results, if any, arrive later through deviceIRVersionInfo; on failure the view gets no
     * callback.
     */
    public void loadDeviceIRVersion(final BLEndpointInfo endpoint) {
        new GetDeviceIrInfoTask().execute(endpoint);
    }

    public void loadFwVersion(final BLEndpointInfo endpoint) {

        updateFwVersion(endpoint)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BLFirmwareVersionResult>() {
                @Override
                public void onError(Throwable e) {
                    onComplete();
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    mFwVersionDisposable = disposable;

                }

                @Override
                public void onNext(BLFirmwareVersionResult blFirmwareVersionResult) {
                    if (isViewAttached()) {
                        getMvpView().loadFwVersionResult(blFirmwareVersionResult);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Non-static so it can reach the presenter's view, which means a running task holds the
     * presenter until it finishes.
     */
    public class GetDeviceIrInfoTask extends AsyncTask<BLEndpointInfo, Void, BLStdControlResult> {

        /**
         * Keys looked up in the status payload by checkOutItfValue; each value is cast to String.
         */
        public static final String KEY_IR_VERSION    = "irserve_version";
        public static final String KEY_MATCH_TREE = "matchtree_version";

        private GetDeviceIrInfoTask() {}

        @Override
        public BLStdControlResult doInBackground(BLEndpointInfo... blEndpointInfos) {
            // Query the device status up to three times until it succeeds
            for (int i = 0; i < 3; i++) {
                // A fresh query parameter is built on every attempt.
                BLStdControlParam blStdControlParam = EndpointControlDataUtils.queryDeviceStatus();
                BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(blEndpointInfos[0], blStdControlParam);
                // A null result counts as a failed attempt; after three failures the task returns
                // null and onPostExecute shows nothing.
                if (result != null && result.succeed()) {
                    return result;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(BLStdControlResult blStdControlResult) {
            super.onPostExecute(blStdControlResult);
            if (DeviceInfoPresenter.this.isViewAttached()) {
                if (blStdControlResult != null && blStdControlResult.succeed()) {
                    String irVersion = (String) EndpointControlDataUtils.checkOutItfValue(blStdControlResult.getData(), KEY_IR_VERSION);
                    String matchVersion = (String) EndpointControlDataUtils.checkOutItfValue(blStdControlResult.getData(), KEY_MATCH_TREE);
                    getMvpView().deviceIRVersionInfo(irVersion, matchVersion);
                }
            }
        }
    }

    /**
     * The two result fields carry data from doInBackground to onPostExecute; when no branch sets
     * them the view receives nulls.
     */
    public class GetDeviceServiceIpTask extends AsyncTask<BLEndpointInfo, Void, Void> {

        public String serviceIP;

        public String serviceName;

        public Context context;

        private GetDeviceServiceIpTask(Context context) {
            this.context = context;
        }

        @Override
        public Void doInBackground(BLEndpointInfo... params) {
            BLEndpointInfo endpointInfo = params[0];
            // A sub-device is swapped for its gateway when the gateway is stored locally, so the
            // type and endpoint id used below are the gateway's; otherwise the device itself is
            // used.
            if (!TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                BLEndpointInfo gatewayInfo = mEndpointDataManager.endpointInfo(endpointInfo.getGatewayId());
                if (gatewayInfo != null) {
                    endpointInfo = gatewayInfo;
                }
            }
            // Types between 20000 and 30000 map back onto the base device type
            int deviceType = endpointInfo.getType();
            // Example: type 20123 becomes 123, while 20000 and 30000 themselves are outside the
            // open range and stay unchanged.
            if (deviceType > 20000 && deviceType < 30000) {
                deviceType -= 20000;
            }

            // The type-prefixed host names.
            String mainHostName = deviceType + DEVICE_MAIN_IP;
            // Example: type 123 gives 123main.device-cloud.example and
            // 123backup.device-cloud.example.
            String backupHostName = deviceType + DEVICE_BACKUP_IP;
            // Both names go through hostInetAddress before the service query, whatever that query
            // returns.
            String mainHost = BLUrlUtils.hostInetAddress(mainHostName);
            String backUpHost = BLUrlUtils.hostInetAddress(backupHostName);

            BaseDataResult<DataDevServiceResult> deviceService = BLEndpointSDKHelper.deviceService(endpointInfo.getEndpointId());

            if (deviceService != null && deviceService.isSuccess()) {
                DataDevServiceResult dataDevServiceResult = deviceService.dataInfo(DataDevServiceResult.class);
                if (dataDevServiceResult != null && dataDevServiceResult.getServerlist() != null && !dataDevServiceResult.getServerlist().isEmpty()) {
                    // Only the first server in the list is used; its host is mapped to a display
                    // title through AppServiceManager.
                    serviceIP = dataDevServiceResult.getServerlist().get(0).getIp();
                    serviceName = BLMultiResourceFactory.text(AppServiceManager.getInstance().deviceServiceInfo(context, dataDevServiceResult.getServerlist().get(0).getHost()).getTitle());
                }
            } else {
                // When the query fails, the main host is used, or the backup when the main is
                // empty; a null response or status -4000 leaves both fields null.
                if (deviceService != null && deviceService.getStatus() != -4000) {
                    serviceIP = mainHost;
                    if (TextUtils.isEmpty(mainHost)) {
                        serviceIP = backUpHost;
                    }
                    serviceName = BLMultiResourceFactory.text(R.string.common_region_general_display);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (DeviceInfoPresenter.this.isViewAttached()) {
                getMvpView().deviceServiceIp(serviceIP, serviceName);
            }
        }
    }

}
