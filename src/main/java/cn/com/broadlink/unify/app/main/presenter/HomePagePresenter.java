/*
 * Presenter for the home screen that picks and switches the current family, loads family lists and
 * family data through two helper objects, and reports results back to the attached
 * IHomePageMvpView. The current family is held in the shared HomeFamilyDataModel singleton, and
 * the last chosen family id is saved in preferences under KEY_FAMILY_ID, so selection survives
 * restarts. It also listens for network changes, opens pending push messages from PushMessagePool,
 * and starts background queries for timezone offsets, private user data and third-party account
 * binding on the io scheduler, with results delivered on the main thread.
 * initNetworkBroadcasReceiver must run before registerNetworkReceiver and
 * unregisterNetworkReceiver, because those two only act on whichever listener field it filled in.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.TimezoneCityCache;
import cn.com.broadlink.unify.app.device.presenter.TimezoneSdkSetPresenter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.HomeMenu;
import cn.com.broadlink.unify.app.main.common.PwrAllControlExecutor;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPrivateDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.TimezoneOffset;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataTimeZone;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.product.BLProductInfoSyncServicer;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.model.message.PushFastconDeviceInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;
import cn.com.broadlink.unify.push.AppPushDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class HomePagePresenter extends IBasePresenter<IHomePageMvpView> {

    /**
     * Preference key for the last selected family id; switchFamily writes it and
     * checkHistoryForSwitchFamily reads it to restore that choice.
     */
    public static final String KEY_FAMILY_ID = "KEY_FAMILY_ID";

    /**
     * Built as the inner FamilyListLoadHelper, so each downloaded family list is routed back into
     * checkHistoryForSwitchFamily and then reported to the view.
     */
    public AFamilyListLoadHelper mAFamilyListLoadHelper;
    public AFamilyDataLoadHelper mAFamilyDataLoadHelper;
    public PushManager           mPushManager;
    public BLFamilyDataManager   mFamilyDataManager;
    /**
     * Used only by checkDeviceDeviceTimeZone to write the family timezone into devices whose
     * stored timezone differs.
     */
    public TimezoneSdkSetPresenter mTimezoneSdkSetPresenter;
    /**
     * The room, endpoint, scene and IFTTT managers go only to the family data load helper; the
     * family manager is kept for database lookups and also feeds the list helper.
     */
    public HomePagePresenter(BLFamilyDataManager familyDataManager, BLRoomDataManager roomDataManager,
                             BLEndpointDataManager endpointDataManager, BLSceneDataManager sceneDataManager, BLIFTTTManager iftttManager) {
        mFamilyDataManager = familyDataManager;
        mTimezoneSdkSetPresenter = new TimezoneSdkSetPresenter();
        mAFamilyListLoadHelper = new FamilyListLoadHelper(mFamilyDataManager);
        mAFamilyDataLoadHelper = new AFamilyDataLoadHelper(endpointDataManager, roomDataManager, sceneDataManager, iftttManager);
        mPushManager = PushManager.getInstance();
    }

    /**
     * Set by initNetworkBroadcasReceiver only below API 23 or when CHANGE_NETWORK_STATE is not
     * granted; otherwise it stays null.
     */
    public BroadcastReceiver mNetworkBroadcastReceiver;

    /**
     * Set by initNetworkBroadcasReceiver only on API 23+ with CHANGE_NETWORK_STATE granted, so a
     * single call fills exactly one of these two fields.
     */
    public ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * A progress dialog is requested only when asked for and a view is attached; otherwise null is
     * passed and the helper loads without one, later calling back into FamilyListLoadHelper.
     */
    private void downFamilyList(boolean isShowProgressDialog) {
        BLProgressDialog progressDialog = null;
        if (isShowProgressDialog && isViewAttached()) {
            progressDialog = getMvpView().loadFamilyDataProgressDialog();
        }
        mAFamilyListLoadHelper.loadFamilyDataList(progressDialog, this);
    }

    /**
     * Chooses the family to show: an explicit newFamilyId wins over the stored preference, and the
     * first list entry is the fallback. Example: list [A, B], stored id B, newFamilyId null gives
     * B; newFamilyId C not in the list gives A, not the stored B. An empty list returns without
     * switching.
     */
    private void checkHistoryForSwitchFamily(List<BLFamilyInfo> familyInfoList, String newFamilyId) {
        if (!isViewAttached() || familyInfoList.isEmpty()) {
            return;
        }
        String familyId = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_FAMILY_ID);
        if (newFamilyId != null) {
            familyId = newFamilyId;
        }
        BLFamilyInfo defaultFamilyInfo = familyInfoList.get(0);
        if (!TextUtils.isEmpty(familyId)) {
            for (BLFamilyInfo blFamilyInfo : familyInfoList) {
                if (blFamilyInfo.getFamilyId().equals(familyId)) {
                    defaultFamilyInfo = blFamilyInfo;
                    break;
                }
            }
        }
        switchFamily(defaultFamilyInfo);
    }

    /**
     * Fire-and-forget request: the disposable is not kept and errors are dropped, so a failed
     * lookup leaves the previously cached offset in place.
     */
    private void cacheCloudTimeOffset(String timezone) {
        DataTimeZone dataTimeZone = new DataTimeZone();
        dataTimeZone.setTimezone(timezone);
        FamilyService.Creater.newService(false)
                .familyTimeZoneOffset(dataTimeZone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TimezoneOffset>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TimezoneOffset timezoneOffset) {
                        // Only a non-null, successful reply updates the offset cached for the
                        // current family.
                        if (timezoneOffset != null && timezoneOffset.isSuccess()) {
                            BLLogUtils.i("TIMEZONE", "result:" + JSON.toJSONString(timezoneOffset));
                            TimezoneCityCache.getInstance().setCurrentFamilyOffset(timezoneOffset.getOffset());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only WEB_URL messages trigger anything; their payload is cast to a String URL and opened in
     * the common web page route, and all other types are ignored here.
     */
    private void executeAction(PushMessageInfo pushMessageInfo) {
        if (pushMessageInfo.getMsgType() == PushMessageType.WEB_URL) {
            String url = (String) pushMessageInfo.getMsgInfo();
            ARouter.getInstance().build("/common/web").withString("url", url).navigation();
        }
    }

    /**
     * 检测获取设备时区
     *
     */
    public void checkDeviceDeviceTimeZone(List<BLEndpointInfo> list) {
        // The whole check is wrapped so that any failure, such as a missing cache entry, is only
        // logged and never reaches the caller.
        try {
            CurtFamilyInfo curtFamilyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            // All three codes stay null when no current family is cached, and they are still
            // passed to the timezone lookup in that case.
            String country = null, province = null, city = null;
            if (curtFamilyInfo != null) {
                country = curtFamilyInfo.getCountryCode();
                province = curtFamilyInfo.getProvinceCode();
                city = curtFamilyInfo.getCityCode();
            }
            Log.d("TIMEZONE", "checkDeviceDeviceTimeZone result:" + country + "-" + province + "-" + city);
            String timeZone = TimezoneCityCache.getInstance().getFamilyTimezone(country, province, city);
            Log.d("TIMEZONE", "timeZone:" + timeZone);
            // A null timezone means the family location could not be resolved, so neither the
            // offset refresh nor any device write happens.
            if (timeZone != null) {
                cacheCloudTimeOffset(timeZone);
                if (list != null) {
                    ArrayList<BLEndpointInfo> needWriteList = new ArrayList<>();
                    JsonParser parser = new JsonParser();
                    for (BLEndpointInfo device : list) {
                        try {
                            // Reads the "timezone" string from the device's extend JSON. Example:
                            // family zone Z with extend {"timezone":"Z"} is skipped;
                            // {"timezone":"Y"} is queued; extend without that field makes get()
                            // return null, the call throws, and the catch below queues the device
                            // too.
                            String dTimezone = parser.parse(device.getExtend()).getAsJsonObject().get("timezone").getAsString();
                            if (dTimezone != null && dTimezone.equals(timeZone)) {
                                continue;
                            } else {
                                needWriteList.add(device);
                                Log.d("TIMEZONE", "need write timeZone:" + device.getEndpointId());
                            }
                        } catch (Exception e) {
                            needWriteList.add(device);
                            Log.d("TIMEZONE", "need write timeZone:" + device.getEndpointId());
                        }

                    }
                    // The write list is handed over even when every device already matched and it
                    // is empty.
                    mTimezoneSdkSetPresenter.writeTimezoneToDevicePrivate(needWriteList, timeZone);
                }
            }
        } catch (Exception e) {
            Log.w("TIMEZONE", "checkDeviceDeviceTimeZone error:", e);
        }
    }

    /**
     * Returns the shared current family, which is null until switchFamily has stored one.
     */
    public BLFamilyInfo crtFamilyInfo() {
        return HomeFamilyDataModel.getInstance().getFamilyInfo();
    }

    /**
     * Cancels all shown notifications and then routes the pending open message. A FASTCON_CONFIG
     * message for a different family first asks the view to switch to that family and leaves the
     * message in the pool for later. If that family is not in the local database, the message is
     * dropped. Any other case runs executePushMessage at once.
     */
    public void dealPushMessage() {
        try {
            final PushMessageInfo pushMessageInfo = PushMessagePool.getInstance().getOpenMessageInfo();
            if (pushMessageInfo != null) {
                NotificationManager manager = (NotificationManager) getMvpView().getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
                if (pushMessageInfo.getMsgType() == PushMessageType.FASTCON_CONFIG) {
                    PushFastconDeviceInfo pushFastconDeviceInfo = (PushFastconDeviceInfo) pushMessageInfo.getMsgInfo();
                    // A null current family counts as a different family, so the switch path is
                    // taken.
                    if (HomeFamilyDataModel.getInstance().getFamilyInfo() == null || !HomeFamilyDataModel
                            .getInstance().getFamilyInfo().getFamilyId().equals(pushFastconDeviceInfo.getFamilyID())) {
                        BLFamilyInfo familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(pushFastconDeviceInfo
                                .getFamilyID());
                        if (familyInfo != null) {
                            getMvpView().onFamilySwitch(familyInfo, true);
                        } else {
                            PushMessagePool.getInstance().clearOpenMessage();
                        }
                    } else {
                        executePushMessage();
                    }
                } else {
                    executePushMessage();
                }
            }
        } catch (Exception e) {
            Log.w("PUSH", "dealPushMessage error:", e);
        }
    }

    /**
     * The dialog is fetched once up front and reused by the listener; if no view is attached it
     * stays null, and show and dismiss are skipped.
     */
    public void devicePwrAllControl(final int type, final List<BLEndpointInfo> exeList) {
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

        final PwrAllControlExecutor controlExecutor = new PwrAllControlExecutor();
        Random random = new Random();
        // nextInt(0xffff) yields a request id from 0 to 65534, passed to the executor with the
        // listener.
        int requestId = random.nextInt(0xffff);
        controlExecutor.init(new PwrAllControlExecutor.OnResultNotifyListener() {
            @Override
            public void onControlBegin() {
                if (isViewAttached() && (progressDialog != null && !progressDialog.isShowing())) {
                    progressDialog.show();
                }
            }

            @Override
            public void onControlEnd() {
                if (isViewAttached() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResultNotify() {
                if (isViewAttached()) {
                    // Result notification goes out as a global EventBus event rather than a view
                    // call, and only while a view is attached.
                    EventBus.getDefault().post(new EventOneKeyControl());
                }
            }
        }, requestId);
        controlExecutor.startControl(type, exeList);
    }

    /**
     * Loads data for the family held by BLFamilySwitchHelper, not HomeFamilyDataModel, and reports
     * success only when the result is non-null and isSuccess(); a null result counts as failure.
     */
    public void downFamilyData() {
        mAFamilyDataLoadHelper.dowanLoadFamilyData(BLFamilySwitchHelper.familyInfo(), true, new AFamilyDataLoadHelper
                .OnFamilyDataLoadListener() {

            @Override
            public void onResult(String familyId, BaseResult result) {
                if (isViewAttached()) {
                    getMvpView().onFamilyDataLoadComplete(familyId, result != null && result.isSuccess());
                }
            }
        });
    }

    /**
     * Handles the pending open message once: it is cleared from the pool before any action, so a
     * later exception or a second call cannot run it again.
     */
    public void executePushMessage() {
        try {
            final PushMessageInfo pushMessageInfo = PushMessagePool.getInstance().getOpenMessageInfo();
            if (pushMessageInfo != null) {
                PushMessagePool.getInstance().clearOpenMessage();
                if (pushMessageInfo.getMsgType() == PushMessageType.FASTCON_CONFIG) {
                    //处理免配置配网
                    PushFastconDeviceInfo pushFastconDeviceInfo = (PushFastconDeviceInfo) pushMessageInfo
                            .getMsgInfo();
                    // Builds a single endpoint from the pushed client did and pid, with the master
                    // did as parent, and opens the product add list with type 1.
                    FastconEndpointInfo deviceInfo = new FastconEndpointInfo();
                    deviceInfo.setDid(pushFastconDeviceInfo.getClientInfo().getDid());
                    deviceInfo.setPid(pushFastconDeviceInfo.getClientInfo().getPid());
                    deviceInfo.setpDid(pushFastconDeviceInfo.getMasterDid());
                    ArrayList<FastconEndpointInfo> deviceList = new ArrayList<FastconEndpointInfo>();
                    deviceList.add(deviceInfo);
                    ARouter.getInstance()
                            .build("/product/addlist")
                            .withParcelableArrayList("deviceList", deviceList)
                            .withInt("type", 1)
                            .navigation();
                } else {
                    // When a dialog is requested, the action runs only after the user taps the
                    // confirm button; otherwise it runs immediately.
                    if (pushMessageInfo.isShowDialog()) {
                        BLAlertDialog.Builder(getMvpView().getActivity()).setMessage(pushMessageInfo.getMsg())
                                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know),
                                        new BLAlertDialog.OnBLDialogBtnListener() {
                                            @Override
                                            public void onClick(Button btn) {
                                                executeAction(pushMessageInfo);
                                            }
                                        }).show();
                        // Reset right after showing, so this message object does not request the
                        // dialog a second time.
                        pushMessageInfo.setShowDialog(false);
                    } else {
                        executeAction(pushMessageInfo);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("PUSH", "executePushMessage error:", e);
        }
    }

    public List<BLFamilyInfo> familyList() {
        return mFamilyDataManager.getFamilyDBHelper().getFamilyList();
    }

    /**
     * Weather is treated as on for the values 1 and -1; any other value means off.
     */
    public boolean getAccountWeatherOpen() {
        return BLAccountCacheHelper.userInfo().getWeatherShow() == 1 || BLAccountCacheHelper.userInfo()
                .getWeatherShow() == -1;
    }

    /**
     * Checks accessibility only when at least one pay voice broadcast entry is enabled, then tells
     * the view whether the accessibility service is on.
     */
    public void initAppAccessibilityPermission(Context context) {
        if (!PayVoiceBroadcastServicer.getInstance().getPayEnableList(context).isEmpty()) {
            if (isViewAttached()) {
                boolean isEnable = PayVoiceBroadcastServicer.getInstance().isAccessibilityEnabled(context);
                getMvpView().accessibilityPermission(isEnable);
            }
        }
    }

    /**
     * Shows a progress dialog only when no families are cached locally, meaning a first load. It
     * switches from the cached list right away, and the download callback later repeats the
     * selection with the fresh list. With an empty cache no switch happens until that download
     * returns.
     */
    public void initFamilyData(String familyId) {
        List<BLFamilyInfo> familyInfoList = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
        downFamilyList(familyInfoList.isEmpty());
        checkHistoryForSwitchFamily(familyInfoList, familyId);
    }

    /**
     * Menus are rebuilt even when no view is attached; only delivery to the view depends on
     * attachment.
     */
    public void initMenu(boolean canDeviceCreate) {
        List<String> menus = HomeMenu.refreshMenus();
        if (isViewAttached()) {
            getMvpView().initMenu(menus, canDeviceCreate);
        }
    }

    /**
     * Picks the listener type by API level and permission: the callback reports true on
     * onAvailable and false on onLost. Nothing is registered here; registerNetworkReceiver does
     * that.
     */
    public void initNetworkBroadcasReceiver(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BLAppPermissionUtils.isGranted(new String[]{android.Manifest.permission
                .CHANGE_NETWORK_STATE})) {
            // 网络状态监听
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                public void onAvailable(Network network) {
                    if (isViewAttached()) {
                        getMvpView().networkStatusChange(true);
                    }
                }

                public void onLost(Network network) {
                    if (isViewAttached()) {
                        getMvpView().networkStatusChange(false);
                    }
                }
            };
        } else {
            mNetworkBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The filter also delivers Wi-Fi state actions, but only the connectivity
                    // action is read. Connected means state CONNECTED together with isAvailable().
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(NetworkInfo.State
                                    .CONNECTED == networkInfo.getState() && networkInfo.isAvailable());
                        }
                    }
                }
            };
        }
    }

    public void initNotificationPush(final Context context) {
        // Runs only when the push feature is enabled and a PushManager instance exists.
        if (AppFunctionConfigs.push.isEnable()) {
            if (null != mPushManager) {
                String language = AppI18NLanguageHelper.info().getSystemLanguage();
                if (null != language) {
                    // Trims the system language to its first two characters, e.g. "zh-CN" becomes
                    // "zh"; a two-letter code is passed unchanged.
                    language = (language.length() > 2) ? language.substring(0, 2) : language;
                }
                mPushManager.init(BLAccountCacheHelper.userInfo().getUserId(), BLAccountCacheHelper.userInfo()
                        .getSession(), BLLet.getLicenseId(), language, APPSettingConfig.info().getHost(),
                    AppPushDelegate.getAppPushRegister().system(),
                    AppPushDelegate.getAppPushRegister().appId());
            }
        }
    }

    /**
     * Preference flag read by query3rdAccountBoundInfo; when it is true the binding query is
     * skipped.
     */
    private static final String SP_BIND_TH_ACCOUNT = "show_bind_thid_account";

    /**
     * Queries OAuth binding only for new-UE accounts that have not had the prompt flagged. The
     * view is asked to bind a third-party account when the server offers third-party login and the
     * returned bindings are null or not contained in the configured account ways. Errors go to the
     * empty onComplete, so they are silently dropped.
     */
    public void query3rdAccountBoundInfo() {
        boolean hadShow = BLPreferencesUtils.getBoolean(getMvpView().getActivity(), SP_BIND_TH_ACCOUNT, false);
        if (AppFunctionConfigs.account.isNewUeVersion() && !hadShow) {
            if (isViewAttached()) {
                BLAccountService service = new BLAccountService();
                service.queryOauthBindInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<BLBindInfoResult>() {
                            @Override
                            protected void onStart() {

                            }

                            @Override
                            public void onNext(BLBindInfoResult result) {
                                if (isViewAttached() && result != null && result.succeed()) {
                                    //检查是否需要绑定三方账号
                                    if (AppServiceManager.getInstance().serverInfo(getMvpView()
                                            .getActivity()).haveThreeParty()) {
                                        List<BLBindInfoResult.BindInfo> bindInfos = result.getBindInfos();
                                        if (bindInfos == null || !AppServiceManager.getInstance()
                                                .isAccountWaysContainsBindInfos(getMvpView().getActivity(), bindInfos)) {
                                            getMvpView().bind3rdAccount(bindInfos);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                onComplete();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Queries private data for the current user's id only and passes the data of the first
     * returned entry to the view. Empty results and errors are ignored.
     */
    public void queryUserPrivateData() {
        BLUserPrivateDataManager blUserPrivateDataManager = new BLUserPrivateDataManager();
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(BLAccountCacheHelper.userInfo().getUserId());
        blUserPrivateDataManager.queryUserPrivateDataManager(userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultQueryUserPrivateData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultQueryUserPrivateData result) {
                if (result != null && result.isSuccess()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        ResultQueryUserPrivateData.PrivateData privateData = result.getData().get(0);
                        if (privateData != null && isViewAttached()) {
                            getMvpView().updateUserPrivateData(privateData.getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Registers whichever listener initNetworkBroadcasReceiver created. The callback uses a
     * default NetworkRequest, and the same context should later be passed to
     * unregisterNetworkReceiver.
     */
    public void registerNetworkReceiver(Context context) {
        if (mNetworkBroadcastReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetworkBroadcastReceiver, intentFilter);
        }

        if (mNetworkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), mNetworkCallback);
            }
        }
    }

    /**
     * Only admins get the button, and only when at least two real rooms exist, with the
     * "ID_ALL_DEVICE" entry not counted. Example: [ID_ALL_DEVICE, living] counts 1 and gives
     * false; [ID_ALL_DEVICE, living, bed] reaches 2 and gives true early.
     */
    public boolean showRoomEditBtn(List<BLRoomInfo> roomList) {
        if (!BLUserPermissions.isAdmin()) {
            return false;
        }
        int count = 0;
        for (BLRoomInfo roomInfo : roomList) {
            if (!"ID_ALL_DEVICE".equals(roomInfo.getRoomid())) {
                count++;
            }
            if (count >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null id or an id not found in the local database is ignored without any callback.
     */
    public void switchFamily(String newFamilyId) {
        if (newFamilyId != null) {
            BLFamilyInfo familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(newFamilyId);
            if (familyInfo != null) {
                switchFamily(familyInfo);
            }
        }
    }

    /**
     * Switches to the first family in the database list; nothing happens when the list is empty or
     * that family is already current.
     */
    public void switchLastFamily() {
        List<BLFamilyInfo> familyInfoList = familyList();
        if (familyInfoList != null && familyInfoList.size() > 0) {
            BLFamilyInfo blFamilyInfo = familyInfoList.get(0);
            switchFamily(blFamilyInfo.getFamilyId());
        }
    }

    public void unregisterNetworkReceiver(Context context) {
        if (mNetworkBroadcastReceiver != null) {
            context.unregisterReceiver(mNetworkBroadcastReceiver);
        }
        if (mNetworkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
            }
        }
    }

    /**
     * Non-static inner class, so its callbacks reach the outer presenter's view and its selection
     * logic.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfos) {
            if (isViewAttached()) {
                if (familyInfos != null) {
                    checkHistoryForSwitchFamily(familyInfos, null);
                }
                getMvpView().onFamilyListLoadComplete();
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }
    }

    /**
     * No-op when the requested family already is current. Otherwise it stores the family in the
     * shared model before notifying the view, so view code reading crtFamilyInfo() sees the new
     * one. It then saves the id to preferences and syncs products for the family's country code,
     * using the default code when that is empty. The false flag passed to onFamilySwitch separates
     * this path from the push path, which passes true.
     */
    public void switchFamily(BLFamilyInfo familyInfo) {
        BLFamilyInfo currentFamilyInfo = HomeFamilyDataModel.getInstance().getFamilyInfo();
        if (currentFamilyInfo != null && currentFamilyInfo.getFamilyId().equals(familyInfo.getFamilyId())) {
            return;
        }
        HomeFamilyDataModel.getInstance().setFamilyInfo(familyInfo);
        BLLogUtils.i("switchFamily:" + familyInfo.getFamilyId());
        getMvpView().onFamilySwitch(familyInfo, false);
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_FAMILY_ID, familyInfo.getFamilyId());
        String countryCode = TextUtils.isEmpty(familyInfo.getCountryCode()) ? AppFunctionConfigs.defaultCountryCode :
                familyInfo.getCountryCode();
        BLProductInfoSyncServicer.getInstance().syncProductList(countryCode);
    }

}
