/*
 * Decides, before a device's control screen opens, whether the BroadLink SDK's UTC timezone is set
 * from the current family's location. When the device firmware is new enough, that timezone is
 * also shifted by an extra family offset taken from a cache or from the cloud.
 * setSdkTimezoneToControl starts the flow, which may move to a worker thread to read the firmware
 * version and then runs setSDKTimeZone. The flow finishes in toDeviceControl, which opens the
 * control screen and dismisses the progress dialog. The endpoint and dialog it uses are kept in
 * fields, so one flow should finish before the next begins. Separately, admin users can write a
 * firmware version or a timezone into endpoints' extend JSON on the server and in the local
 * database.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.ISdkTimezoneView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultAddDevicePrivateData;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.TimezoneOffset;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataTimeZone;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TimezoneSdkSetPresenter extends IBasePresenter<ISdkTimezoneView> {

    /**
     * Firmware versions strictly greater than this value get the family offset added; equal or
     * lower versions get the plain local offset.
     */
    public static final int DEV_TIMEZONE_VERSION = 57241;
    public final String               TAG                      = "TIMEZONE";
    public BLEndpointFwVersionHelper  mBlEndpointFwVersionHelper;
    public DBEndpointHelper           mEndpointDBHelper;
    /**
     * Set by setSdkTimezoneToControl and dismissed by toDeviceControl; it is null when no view was
     * attached at the start.
     */
    public BLProgressDialog           mProgressDialog;
    /**
     * The endpoint handed to the view when the flow ends; each call to setSdkTimezoneToControl
     * overwrites it.
     */
    public BLEndpointInfo             mBLEndpointInfo;

    public TimezoneSdkSetPresenter() {
        // Both helpers are created once per presenter and reused by every flow.
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
        mEndpointDBHelper = new DBEndpointHelper(AppDBHelper.class);
    }

    private void checkFirmwareVersion(final BLEndpointInfo endpointInfo) {
        // 检查设备固件版本，若版本大于DEV_TIMEZONE_VERSION则加偏移量设置SDK时区，否则查询设备固件版本
        new Thread(new Runnable() {
            @Override
            public void run() {
                BLEndpointExtendInfo exInfo = endpointInfo.getExtendInfo();
                if (exInfo != null) {
                    int fwversion = exInfo.getFwversion();
                    // A cached version above the threshold is accepted without asking the device.
                    // For example, 57242 goes straight to the offset path, while 57241, or a
                    // missing extend treated as 0, triggers a live query.
                    if (fwversion > DEV_TIMEZONE_VERSION) {
                        setSDKTimeZone(true, true);
                    } else {
                        queryDevFwVersion(endpointInfo, fwversion);
                    }
                } else {
                    queryDevFwVersion(endpointInfo, 0);
                }
            }
        }).start();
    }

    private boolean needSetSdkTimezone(BLEndpointInfo endpointInfo) {
        // The SDK timezone is changed only when the summerTime switch is on and the online-status
        // helper reports a state other than 3; otherwise the view opens at once.
        return AppFunctionConfigs.summerTime &&
                (3 != BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo));
    }

    private void queryDevFwVersion(BLEndpointInfo endpointInfo, int fwVersion) {
        BLLogUtils.i(TAG, "queryFwVersion ...");
        BLFirmwareVersionResult blFirmwareVersionResult = mBlEndpointFwVersionHelper.queryFwVersion(endpointInfo);
        if (blFirmwareVersionResult != null && blFirmwareVersionResult.succeed()) {
            String remoteFwVer = blFirmwareVersionResult.getVersion();
            BLLogUtils.i(TAG, "查询设备固件版本成功! " + remoteFwVer);
            // A version string that fwVerToInt cannot parse becomes 0 and so counts as
            // unsupported, which still sets the plain local offset.
            boolean isSupport = fwVerToInt(remoteFwVer) > DEV_TIMEZONE_VERSION;
            //设置SDK时区
            setSDKTimeZone(isSupport, true);
            // Keeps the stored version in step with the device. For example, a cached 0 and a
            // remote "57300" write 57300 back, while equal values skip the server call.
            if (fwVersion != fwVerToInt(remoteFwVer)) {
                writeFwVerToDevice(endpointInfo, fwVerToInt(remoteFwVer));
            }
        } else {
            // A device that can't be asked still opens, with the SDK timezone left as it was.
            toDeviceControl(true);
        }
    }

    private void toDeviceControl(boolean isJump) {
        // The dialog is dismissed even when the view is gone or isJump is false, so a finished
        // flow does not leave it showing.
        if (isViewAttached() && isJump) {
            getMvpView().toDeviceControl(mBLEndpointInfo);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setSdkTimezoneToControl(BLEndpointInfo endpointInfo) {
        // The dialog is captured once here; if the view detaches later, this same dialog is still
        // dismissed at the end.
        mProgressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        mBLEndpointInfo = endpointInfo;
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        if (needSetSdkTimezone(endpointInfo)) {
            checkFirmwareVersion(endpointInfo);
        } else {
            toDeviceControl(true);
        }
    }

    /**
     * 设置SDK自带的时区偏移
     *
     * @param isAddOffSet 是否加偏移量
     */
    public void setSDKTimeZone(final boolean isAddOffSet, final boolean isJump) {
        // Each synchronous branch and the catch end in toDeviceControl(isJump), and the cloud
        // request does the same from onNext or onError.
        try {
            CurtFamilyInfo familyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            String deviceCountryCode = null; //设备所在国家编码
            String devicePCode = null; //设备所在省份编码
            String deviceCCode = null; //设备所在城市编码
            // With no cached family, all three codes stay null and are passed to the city cache
            // lookup as they are.
            if (familyInfo != null) {
                deviceCountryCode = familyInfo.getCountryCode();
                devicePCode = familyInfo.getProvinceCode();
                deviceCCode = familyInfo.getCityCode();
            }
            BLLogUtils.d(TAG, "checkDeviceTimeZone:" + deviceCountryCode + "-" + devicePCode + "-" + deviceCCode);
            String familyTimezone = TimezoneCityCache.getInstance()
                    .getFamilyTimezone(deviceCountryCode, devicePCode, deviceCCode);
            BLLogUtils.d(TAG, "timeZone:" + familyTimezone + " toControl:" + isJump);
            if (familyTimezone != null) {
                final TimeZone timeZone = TimeZone.getTimeZone(familyTimezone);
                // Whole hours east of UTC at the current instant, so daylight saving in force now
                // is included. Integer division truncates toward zero: +5:30 gives 19800000 /
                // 3600000 = 5, and -3:30 gives -3.
                final int localOffset = timeZone.getOffset(System.currentTimeMillis()) / 3600000;
                if (!isAddOffSet) {
                    BLLet.Controller.setUtcTimeZone(localOffset);
                    BLLogUtils.i(TAG, "localOffset> SDK UtcTimeZone:" + BLLet.Controller.getUtcTimeZone());
                    toDeviceControl(isJump);
                } else {
                    // INVALID_OFFSET 表示尚未缓存家庭时区偏移量
                    if (TimezoneCityCache.getInstance().getCurrentFamilyOffset() != TimezoneCityCache.INVALID_OFFSET) {
                        // The cached family offset is added to the whole-hour local offset without
                        // a network call.
                        BLLet.Controller.setUtcTimeZone(localOffset + TimezoneCityCache.getInstance().getCurrentFamilyOffset());
                        BLLogUtils.i(TAG, "cache addOffset> SDK UtcTimeZone:" + BLLet.Controller.getUtcTimeZone());
                        toDeviceControl(isJump);
                    } else {
                        // On a cache miss the offset is fetched for the family's timezone ID. A
                        // successful answer is cached, so later calls take the branch above.
                        DataTimeZone dataTimeZone = new DataTimeZone();
                        dataTimeZone.setTimezone(familyTimezone);
                        FamilyService.Creater.newService(false).familyTimeZoneOffset(dataTimeZone)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<TimezoneOffset>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(TimezoneOffset timezoneOffset) {
                                    // A null or unsuccessful response leaves the SDK timezone
                                    // untouched but still lets the control screen open.
                                    if (timezoneOffset != null && timezoneOffset.isSuccess()) {
                                        BLLet.Controller.setUtcTimeZone(localOffset + timezoneOffset.getOffset());
                                        TimezoneCityCache.getInstance()
                                                .setCurrentFamilyOffset(timezoneOffset.getOffset());
                                        BLLogUtils.i(TAG, "cloud addOffset> SDK UtcTimeZone:"
                                                + BLLet.Controller.getUtcTimeZone());
                                    }
                                    toDeviceControl(isJump);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    BLLogUtils.e(TAG, "familyTimeZoneOffset:" + throwable.getMessage());
                                    toDeviceControl(isJump);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    }
                }
            } else {
                // With no timezone for the family's place the SDK timezone is left as it was.
                toDeviceControl(isJump);
            }
        } catch (Exception e) {
            // Any exception is logged, and the flow still continues to the control screen.
            BLLogUtils.w(TAG, "checkDeviceDeviceTimeZone error:" + e);
            toDeviceControl(isJump);
        }
    }

    public void writeFwVerToDevice(final BLEndpointInfo endpointInfo, int fwVersion) {

        // Only admin users write; for everyone else the call returns without doing anything.
        if (!BLUserPermissions.isAdmin()) {
            return;
        }
        String extend = endpointInfo.getExtend();
        // An endpoint with no extend JSON is skipped, so the version is only merged into extend
        // data that already exists.
        if (!TextUtils.isEmpty(extend)) {
            try {
                JSONObject jsonObject = new JSONObject(extend);
                jsonObject.put("fwversion", fwVersion);
                // The in-memory endpoint changes before the server call, so it holds the new
                // version even if the upload fails. The database copy is updated only when the
                // server reports success.
                endpointInfo.setExtend(jsonObject.toString());
                new EndpointServiceAPI().modifyEndpointAllAttributeInfo(
                    BLFamilyCacheHelper.curtFamilyID(), endpointInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseDataResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            BLLogUtils.d(TAG, "writeFwVerToDevice 写入extend : start");
                        }

                        @Override
                        public void onNext(BaseDataResult result) {
                            BLLogUtils.d(TAG, "writeFwVerToDevice 写入extend result:" + new Gson().toJson(result));
                            if (result.isSuccess()) {
                                mEndpointDBHelper.updateEndpointInfo(endpointInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            BLLogUtils.w(TAG, "writeFwVerToDevice 写入extend error:" + e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int fwVerToInt(String version) {
        // Returns 0 for null, empty or non-integer input. For example, "57300" gives 57300, but
        // "1.2.3" gives 0, which callers treat as below the threshold.
        if (!TextUtils.isEmpty(version)) {
            try {
                return Integer.parseInt(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 将设备Timezone同步给设备私有数据
     */
    public void writeTimezoneToDevicePrivate(final List<BLEndpointInfo> endpointInfoList, final String finalTimeZone) {
        Log.i(TAG, "start writeTimezoneToDevicePrivate..." + BLUserPermissions.isAdmin());
        if (!BLUserPermissions.isAdmin()) {
            return;
        }
        try {
            // The same {"timezone": value} body is sent as private data under "dev_manage" for
            // every endpoint in the list.
            JsonObject priJsonObject = new JsonObject();
            priJsonObject.addProperty("timezone", finalTimeZone);

            List<Observable<ResultAddDevicePrivateData>> observableList = new ArrayList<>();
            for (BLEndpointInfo info : endpointInfoList) {
                observableList.add(new EndpointServiceAPI().addDevicePrivateData(
                    "dev_manage", info, priJsonObject.toString())
                    .subscribeOn(Schedulers.io()));
            }
            // zip waits until every per-endpoint request has emitted. If any of them errors, the
            // combiner is skipped and no extend is rewritten.
            Observable.zip(observableList, new Function<Object[], BaseResult>() {
                @Override
                public BaseResult apply(final Object[] objects) {
                    ResultAddDevicePrivateData result = null;
                    for (int i = 0; i < objects.length; i++) {
                        result = (ResultAddDevicePrivateData) objects[i];
                        // Only endpoints whose private-data write succeeded and that came back
                        // with endpoint info get their extend updated.
                        if (result.isSuccess() && result.getBlEndpointInfo() != null) {

                            JsonParser parser = new JsonParser();
                            JsonObject exJsonObject; // extend字段
                            try {
                                exJsonObject = parser.parse(
                                    result.getBlEndpointInfo().getExtend()).getAsJsonObject();
                            } catch (Exception e) {
                                // If reading the existing extend throws, it falls back to a new JsonObject.
                                exJsonObject = new JsonObject();
                            }
                            // The timezone is merged into the existing extend, so other keys, such
                            // as the fwversion written by writeFwVerToDevice, are kept.
                            exJsonObject.addProperty("timezone", finalTimeZone);
                            result.getBlEndpointInfo().setExtend(exJsonObject.toString());

                            final BLEndpointInfo finalInfo = result.getBlEndpointInfo();
                            // Each endpoint gets its own upload, started from inside the combiner;
                            // the outer subscriber does not wait for these uploads.
                            new EndpointServiceAPI().modifyEndpointAllAttributeInfo(
                                BLFamilyCacheHelper.curtFamilyID(), finalInfo)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseDataResult>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.w(TAG, "writeTimezoneToDevice 写入extend error:", e);
                                    }

                                    @Override
                                    public void onNext(BaseDataResult result) {
                                        Log.d(TAG, "writeTimezoneToDevice 写入extend result:" + new Gson().toJson(result));
                                        // This runs on any response, without checking
                                        // result.isSuccess(). Endpoints with devicetypeFlag 2 are
                                        // also passed to addDevToNetWorkInit before the local
                                        // database is updated.
                                        if (finalInfo.getDevicetypeFlag() == 2) {
                                            List<BLEndpointInfo> addList = new ArrayList<>();
                                            addList.add(finalInfo);
                                            BLEndpointSDKHelper.addDevToNetWorkInit(addList);//添加到局域网模式中
                                        }
                                        mEndpointDBHelper.updateEndpointInfo(finalInfo);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        }
                    }
                    // Only the last endpoint's private-data result reaches the outer subscriber,
                    // where it is only logged.
                    return result;
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResult result) {
                        Log.d(TAG, "writeTimezoneToDevice result:" + new Gson().toJson(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "writeTimezoneToDevice error:", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        } catch (Exception e) {
            Log.w(TAG, "writeTimezoneToDevice error:", e);
        }
    }
}
