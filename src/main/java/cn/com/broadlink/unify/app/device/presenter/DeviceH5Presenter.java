/*
 * Drives a device's H5 web page and its firmware check. Construction copies two Cordova scripts
 * from assets into the UI base folder, then creates the firmware and time zone helpers.
 * loadDevicePage picks a folder by action and either loads that file URL into the view or
 * downloads the product UI script and retries. checkFirmwareVersion polls the device's firmware on
 * an IO thread, optionally syncs time zone settings, asks the cloud for upgrade info, and reports
 * to the view on the main thread. The background mapper and the main-thread subscriber share
 * mCurDevVersionResult and mFwNewVersion.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.IEndpointFwVersionService;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataFwUpgrade;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetFirmware;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class DeviceH5Presenter extends IBasePresenter<IDeviceH5MvpView> {

    public static final String  TAG                   = "DeviceH5Presenter";

    /**
     * Action codes for loadDevicePage; any other value selects the device control index page.
     */
    public static final int ACTION_SELECT_PARAMS = 1;
    public static final int ACTION_SELECT_IFTTT  = 2;

    /**
     * Latest device firmware query result. Each poll tick writes it on the IO thread, and the
     * main-thread subscriber reads it to decide whether to stop.
     */
    public              BLFirmwareVersionResult    mCurDevVersionResult;
    /**
     * Newer cloud firmware found by the stopping check, or null when the device already has the
     * highest version.
     */
    public              BLFwVersionInfo            mFwNewVersion;
    /**
     * Handle of the polling subscription, disposed from inside its own callbacks once a result or
     * an error arrives.
     */
    public Disposable                   mIntervalDisposable;
    public BLEndpointFwVersionHelper    mBlEndpointFwVersionHelper;
    public TimezoneSdkSetPresenter      mTimezoneSdkSetPresenter;

    /**
     * Last action passed to loadDevicePage; isDeviceControlPage reads it.
     */
    public int mAction;

    public DeviceH5Presenter() {
        copyAssertJSToASDCard();
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
        mTimezoneSdkSetPresenter = new TimezoneSdkSetPresenter();
    }

    /**
     * Creates the base folder if needed, then copies each script only when its target file is
     * missing, so copies already on disk are never overwritten.
     */
    private void copyAssertJSToASDCard() {
        String baseFolder = EndpointResPathProvider.uiBaseFolder();
        File file = new File(baseFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        String cordovaJsPath = baseFolder + "/cordova.js";
        String cordovaPluginsJsPath = baseFolder + "/cordova_plugins.js";
        if (!new File(cordovaJsPath).exists()) {
            BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "js/cordova.js", cordovaJsPath);
        }
        if (!new File(cordovaPluginsJsPath).exists()) {
            BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "js/cordova_plugins.js", cordovaPluginsJsPath);
        }
    }

    public void checkFirmwareVersion(BLEndpointInfo endpointInfo) {

        // intervalRange(1, 10, 1, 1, SECONDS) emits 1 through 10, the first after one second and
        // then one per second. The device is therefore polled at most ten times, and completion
        // after the tenth tick is the timeout path.
        addDisposable(mIntervalDisposable = Observable.intervalRange(1, 10, 1, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Pair<BLFwVersionInfo, List<BLFwVersionInfo>>>() {
                    @Override
                    public Pair<BLFwVersionInfo, List<BLFwVersionInfo>> apply(@NonNull Long aLong) throws IOException {
                        BLLogUtils.i(TAG, "repeat count = " + aLong);
                        // Returned as (null, null) when the device query or the cloud request
                        // fails, so the subscriber still gets a value on every tick.
                        Pair<BLFwVersionInfo, List<BLFwVersionInfo>> resData = new Pair<>(null, null);
                        mCurDevVersionResult = mBlEndpointFwVersionHelper.queryFwVersion(endpointInfo);
                        if (mCurDevVersionResult != null && mCurDevVersionResult.succeed()) {
                            BLLogUtils.i(TAG, "查询设备固件版本成功!" + mCurDevVersionResult.getVersion());

                            // With summer time enabled, the converted version sets the SDK time
                            // zone flag. It is written to the device only when the endpoint has no
                            // extend info or a different cached version, which avoids repeat
                            // writes.
                            if (AppFunctionConfigs.summerTime) {
                                int fwVersion = mTimezoneSdkSetPresenter.fwVerToInt(mCurDevVersionResult.getVersion());
                                // The flag passed is true only for converted versions above
                                // DEV_TIMEZONE_VERSION.
                                mTimezoneSdkSetPresenter.setSDKTimeZone(fwVersion > TimezoneSdkSetPresenter.DEV_TIMEZONE_VERSION, false);
                                BLEndpointExtendInfo endpointExtendInfo = endpointInfo.getExtendInfo();
                                if (endpointExtendInfo == null  || endpointExtendInfo.getFwversion() != fwVersion) {
                                    mTimezoneSdkSetPresenter.writeFwVerToDevice(endpointInfo, fwVersion);
                                }
                            }
                            ParamGetFirmware param = new ParamGetFirmware();
                            param.pid = endpointInfo.getProductId();
                            param.version = mCurDevVersionResult.getVersion();
                            param.country = BLFamilyCacheHelper.curtFamilyInfo().getCountryCode();
                            // The Retrofit call is synchronous, which works because map runs on
                            // the io scheduler. An IOException goes to the error callback, which
                            // shows a network error and stops polling.
                            IEndpointFwVersionService service = IEndpointFwVersionService.Creator.newService(false);
                            Response<DataFwUpgrade> response = service.getFirmWareUpgradeInfo(param).execute();
                            if(response != null && response.isSuccessful()) {
                                DataFwUpgrade dataFwUpgrade = response.body();
                                if (dataFwUpgrade != null && dataFwUpgrade.isSuccess()) {
                                    List<BLFwVersionInfo> data = dataFwUpgrade.getData();
                                    BLFwVersionInfo blFwVersionInfo = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(data);
                                    // Example: device "30" and cloud max "32" yields (cloud info,
                                    // list). An equal or lower cloud version yields (null, list),
                                    // which the view reads as no upgrade.
                                    if (!blFwVersionInfo.getVersion().equals(mCurDevVersionResult.getVersion()) && Integer.parseInt(blFwVersionInfo.getVersion()) > Integer.parseInt(mCurDevVersionResult.getVersion())) {
                                        resData = new Pair<>(blFwVersionInfo, data);
                                    } else {
                                        resData = new Pair<>(null, data);
                                    }
                                }
                            }
                        }
                        return resData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resData -> {
                    // Polling stops on the first tick whose device query succeeded, even if the
                    // cloud request failed. Earlier failed ticks are ignored until the next tick.
                    // The first argument to the view is true when no newer version was found.
                    boolean isCancel = mCurDevVersionResult != null && mCurDevVersionResult.succeed();
                    BLLogUtils.i(TAG, "accept -> , 是否停止轮训? " + isCancel);
                    if (isCancel) {
                        mFwNewVersion = resData.first;
                        getMvpView().onCheckFwVersionResult(mFwNewVersion == null, mCurDevVersionResult, mFwNewVersion);
                        mIntervalDisposable.dispose();
                    }
                }, throwable -> {
                    BLLogUtils.i(TAG, "onError -> " + throwable.toString());
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                    mIntervalDisposable.dispose();
                }, () -> {
                    // Reached only after all ten ticks pass without stopping. The toast appears
                    // only if the last result exists and failed; a null result shows nothing.
                    if (mCurDevVersionResult != null && !mCurDevVersionResult.succeed()) {
                        BLLogUtils.i(TAG, "timeout -> 查询设备本地固件失败.");
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                    }
                }));
    }

    /**
     * True for any action other than the two selection actions, including 0 when no page was
     * loaded yet.
     */
    public boolean isDeviceControlPage() {
        return mAction != DeviceH5Presenter.ACTION_SELECT_PARAMS &&
                mAction != DeviceH5Presenter.ACTION_SELECT_IFTTT;
    }


    public void loadDevicePage(BLEndpointInfo endpointInfo, String parameterValue, int action) {
        mAction = action;
        String folder;
        if (action == ACTION_SELECT_PARAMS) {
            folder = EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId());
        } else if (action == ACTION_SELECT_IFTTT) {
            folder = EndpointResPathProvider.deviceIftttPath(endpointInfo.getProductId());
        } else {
            folder = EndpointResPathProvider.h5IndexPath(endpointInfo.getProductId());
        }
        String url = "file:///" + folder;
        if (!TextUtils.isEmpty(parameterValue)) {
            url += parameterValue;
        }
        String scriptPath = EndpointResPathProvider.scriptPath(endpointInfo.getProductId());
        boolean fileExists = !TextUtils.isEmpty(folder) && new File(folder).exists() &&
                new File(scriptPath).exists();
        if (!fileExists) {
            downLoadDevUiScript(endpointInfo,parameterValue,action);
        }else{
            // With the view detached nothing loads, but mAction is still updated.
            if (isViewAttached()) {
                NativeTitleInfo navBarConfig = EndpointResPathProvider.navBarDefaultConfig(endpointInfo.getProductId());
                if (null != navBarConfig) {
                    mMvpView.navBar(navBarConfig);
                }
                mMvpView.loadH5(url);
            }
        }

    }

    /**
     * Shows a progress dialog only while a view is attached. Progress updates are ignored.
     * Completions for another product id are skipped, so the dialog stays open until this
     * endpoint's result arrives. On success the files are checked again through loadDevicePage.
     */
    private void downLoadDevUiScript(BLEndpointInfo endpointInfo,String parameterValue, int action) {

        BLProgressDialog downLoadProgressDialog = isViewAttached() ? getMvpView().downLoadResProgressDialog() : null;
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.show();
        }

        ProductUIScriptManager.getInstance().downLoadDevUiScript(endpointInfo.getProductId(), new ProductUIScriptManager.DownLoadProgressListener() {
            @Override
            public void onProgress(String pid,float progress) {

            }

            @Override
            public void onCompleted(String pid, Boolean downloadSuccess) {
                if(!endpointInfo.getProductId().equals(pid)) {
                    return;
                }

                if (isViewAttached()) {
                    if (downLoadProgressDialog != null) {
                        downLoadProgressDialog.dismiss();
                    }
                    if (downloadSuccess != null && downloadSuccess) {
                        loadDevicePage(endpointInfo, parameterValue, action);
                    } else {
                        mMvpView.downLoadUIResFailed();
                    }
                }
            }

        });
    }

    /**
     * Returns the default nav bar config's Cordova loading flag, or false when the product has no
     * default config.
     */
    public boolean monitorH5Loading(BLEndpointInfo endpointInfo) {
        NativeTitleInfo navDefaultInfo = EndpointResPathProvider.navBarDefaultConfig(endpointInfo.getProductId());
        if(navDefaultInfo != null){
            return navDefaultInfo.isCordovaLoading();
        }
        return false;
    }
}
