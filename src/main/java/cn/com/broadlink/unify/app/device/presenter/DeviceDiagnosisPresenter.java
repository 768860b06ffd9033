/*
 * Runs a staged connectivity diagnosis for one endpoint, builds a plain-text report in
 * mLogcatBuilder and tells the view how each stage ended. checkWiFiConnectStatus starts a chain in
 * which each step starts the next from its callback: the Wi-Fi check, a service lookup, firmware
 * and network info, a one-minute local probe window, three rounds of DNS, cloud and HTTP checks, a
 * server-side online query, and three rounds of device status queries. A failure at step 1 or step
 * 2 stops the chain. Step 3 failures pass code 1, 2 or 3 to show which phase broke. mRepeatCounter
 * is shared by the two three-round phases, which never overlap because the second starts only
 * after the first one's third round.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.RxThreadSwitcher;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceDiagnosisView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFlavor;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.DevSDKInitPacker;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.error_code.ErrorCodeAccount;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: DeviceDiagnosisPresenter
 */
public class DeviceDiagnosisPresenter extends IBasePresenter<IDeviceDiagnosisView> {

    public static final String TAG         = "DeviceDiagnosisPresenter";

    /**
     * Length of the window in which probe callbacks are counted: 60 * 1000 ms is one minute, after
     * which saveDeviceState decides step 2.
     */
    public static final int PROBE_TIME = 60 * 1000;

    /**
     * Number of probe callbacks during the window that matched this endpoint or its gateway; step
     * 2 passes only if it ends above zero.
     */
    public       int                mProbeTime;
    /**
     * First host from the device service lookup; stays the empty string if the lookup fails or
     * returns no servers.
     */
    public       String             mHeartbeatHost = "";
    /**
     * Round number for the three-round network and auth phases; each phase resets it to zero and
     * adds one per round.
     */
    public final AtomicInteger      mRepeatCounter = new AtomicInteger();
    /**
     * Source of the cached endpoint list that querySamePidDevices filters.
     */
    public final BLEndpointDataManager      mEndpointDataManager     = new BLEndpointDataManager(new EndpointServiceAPI());
    public BLEndpointFwVersionHelper mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();

    /**
     * Set by the connectivity check in checkWiFiConnectStatus; mIsWiFi gates the whole chain, and
     * together with mIsMobile it picks the NetType block that saveNetInfo writes.
     */
    public boolean mIsWiFi;
    public boolean mIsMobile;
    /**
     * Despite its name, holds the start time of the current auth round; saveAuthState gets now
     * minus this value as that round's duration.
     */
    public long mAuthDelay;
    public boolean mResetFlag;

    /**
     * Report text, created new by checkWiFiConnectStatus, so getLogcat and every save method need
     * that call to have run first; sections are appended in the order the steps complete.
     */
    public StringBuilder      mLogcatBuilder;
    /**
     * Endpoint under diagnosis, replaced only by checkWiFiConnectStatus and read by every later
     * step.
     */
    public BLEndpointInfo mEndpointInfo;

    /* application http request client. */
    public OkHttpClient     mHttpClient;

    /**
     * Request to a public site, built once in checkHttpRequest and reused in each network round.
     */
    public Request mHttpRequest;

    /**
     * Entry point and step 1: resets the report, writes the phone details and records Wi-Fi and
     * mobile state. Only an active Wi-Fi connection moves on to queryHeartbeatHost; otherwise the
     * view gets onStep1Failed and nothing else runs.
     */
    public void checkWiFiConnectStatus(BLEndpointInfo endpoint) {
        this.mEndpointInfo = endpoint;
        // A new builder on each run keeps a second diagnosis from appending to the previous
        // report.
        this.mLogcatBuilder = new StringBuilder(50);
        savePhoneInfo();
        mIsWiFi = BLNetworkUtils.isWifiConnect(BLAppUtils.getApp());
        mIsMobile = BLNetworkUtils.isMobileConnect(BLAppUtils.getApp());

        if (mIsWiFi) {
            this.getMvpView().onStep1Success();
            queryHeartbeatHost();
        } else {
            this.getMvpView().onStep1Failed();
        }
    }

    /**
     * Looks up the device's service servers, keyed by the gateway id for a sub-device and by the
     * endpoint id otherwise. Whatever the outcome, it then writes the DID line and goes on to
     * saveDeviceInfo, so a failed lookup never stops the chain.
     */
    private void queryHeartbeatHost() {
        // The retry(3) below resubscribes up to three more times on error, so the lookup can run
        // four times before the error reaches the consumer.
        addDisposable(Single.fromCallable(new Callable<BaseDataResult<DataDevServiceResult>>() {
            @Override
            public BaseDataResult<DataDevServiceResult> call() {
                String gatewayId = mEndpointInfo.getGatewayId();
                return BLEndpointSDKHelper.deviceService(TextUtils.isEmpty(gatewayId) ? mEndpointInfo.getEndpointId() : gatewayId);
            }
        }).compose(RxThreadSwitcher.<BaseDataResult<DataDevServiceResult>>switchSingle())
          .retry(3)
          .subscribe(new BiConsumer<BaseDataResult<DataDevServiceResult>, Throwable>() {
              @Override
              public void accept(BaseDataResult<DataDevServiceResult> devServiceResult, Throwable throwable) {
                  // On error the BiConsumer receives a null result plus the throwable, so this
                  // check also covers the failed case; only the first server in the list is kept.
                  if (devServiceResult != null && devServiceResult.isSuccess()) {
                      DataDevServiceResult dataInfo = devServiceResult.dataInfo(DataDevServiceResult.class);
                      if (dataInfo != null && dataInfo.getServerlist() != null && !dataInfo.getServerlist().isEmpty()) {
                          mHeartbeatHost = dataInfo.getServerlist().get(0).getHost();
                      }
                  }

                  // Runs on success and on failure alike, so the report sections keep the same
                  // order either way.
                  saveHeartbeatInfo();

                  saveDeviceInfo();
              }
          }));
    }

    /**
     * Fetches the firmware version on the io scheduler and writes the device block on the main
     * thread. onNext and onError write the same lines, differing only in the firmware value, and
     * both go on to saveNetInfo and probeDeviceInterval. onError also covers a null result,
     * because fromCallable turns a null return into an error.
     */
    private void saveDeviceInfo() {
        Observable.fromCallable(new Callable<BLFirmwareVersionResult>() {
            @Override
            public BLFirmwareVersionResult call() {
                return mBlEndpointFwVersionHelper.queryFwVersion(mEndpointInfo);
            }
        })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<BLFirmwareVersionResult>() {
              @Override
              public void onSubscribe(Disposable d) {
                  addDisposable(d);
              }

              @Override
              public void onNext(BLFirmwareVersionResult fwVersionResult) {
                  // Text reported when the query does not succeed; only a succeeded result's
                  // version replaces it.
                  String fwVersion = BLMultiResourceFactory.text(R.string.common_network_diagnosis_get_firmware_failed);

                  if (fwVersionResult != null && fwVersionResult.succeed()) {
                      fwVersion = fwVersionResult.getVersion();
                  }

                  String uiVersion = EndpointResPathProvider.uiVersion(mEndpointInfo.getProductId());
                  // A product with no UI version is reported as 1.0.0.
                  if (TextUtils.isEmpty(uiVersion)) {
                      uiVersion = "1.0.0";
                  }

                  mLogcatBuilder.append("Device name: ".concat(mEndpointInfo.getFriendlyName()))
                    .append("\n")
                    .append("Product ID: ".concat(mEndpointInfo.getProductId()))
                    .append("\n")
                    .append("Device MAC: ".concat(mEndpointInfo.getMac()))
                    .append("\n")
                    .append("Firmware Version: ".concat(TextUtils.isEmpty(fwVersion) ? "" : fwVersion))
                    .append("\n")
                    .append("SDK: ".concat(BLLet.getSDKVersion()))
                    .append("\n")
                    .append("UI pack version: ".concat(TextUtils.isEmpty(uiVersion) ? "" : uiVersion))
                    .append("\n")
                    .append("\n");

                  // Network info is written before the probe window starts, so it follows the
                  // device block directly in the report.
                  saveNetInfo();

                  probeDeviceInterval();
              }

              @Override
              public void onError(Throwable e) {
                  String uiVersion = EndpointResPathProvider.uiVersion(mEndpointInfo.getProductId());
                  if (TextUtils.isEmpty(uiVersion)) {
                      uiVersion = "1.0.0";
                  }

                  // Same block as in onNext, with the firmware value left blank.
                  mLogcatBuilder.append("Device name: ".concat(mEndpointInfo.getFriendlyName()))
                          .append("\n")
                          .append("Product ID: ".concat(mEndpointInfo.getProductId()))
                          .append("\n")
                          .append("Device MAC: ".concat(mEndpointInfo.getMac()))
                          .append("\n")
                          .append("Firmware Version: ")
                          .append("\n")
                          .append("SDK: ".concat(BLLet.getSDKVersion()))
                          .append("\n")
                          .append("UI pack version: ".concat(TextUtils.isEmpty(uiVersion) ? "" : uiVersion))
                          .append("\n")
                          .append("\n");

                  saveNetInfo();

                  probeDeviceInterval();
              }

              @Override
              public void onComplete() {

              }
          });
    }

    /**
     * Step 2: counts probe callbacks for this device over PROBE_TIME, then, on the main thread,
     * removes the probe listener and calls saveDeviceState.
     */
    private void probeDeviceInterval() {
        // Reset so a rerun does not carry over an earlier count.
        mProbeTime = 0;

        DevSDKInitPacker.setOnTargetProbeListener(new DevSDKInitPacker.OnTargetProbeListener() {
            @Override
            public void onProbe(String devId) {
                // For a sub-device, a probe of either its own id or its gateway's id counts, so
                // probes that reach only the gateway still raise mProbeTime.
                if (mEndpointInfo.getEndpointId().equals(devId) || mEndpointInfo.getGatewayId().equals(devId)) {
                    mProbeTime++;
                }
            }
        });

        // Registers the same-product, same-kind devices with the online status helper before the
        // window starts; saveDeviceState later reads their states from the same helper.
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(querySamePidDevices(), null);

        addDisposable(Completable.timer(PROBE_TIME, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action() {
              @Override
              public void run() {
                  // Stops counting before the count is read, so mProbeTime is final when
                  // saveDeviceState checks it.
                  DevSDKInitPacker.setOnTargetProbeListener(null);

                  saveDeviceState();
              }
          }));
    }


    /**
     * Writes the probe count and online states, then decides step 2: any matched probe (mProbeTime
     * > 0) passes and starts checkNetworkStatus, while zero fails and ends the chain.
     */
    private void saveDeviceState() {
        // Keyed as in saveDeviceStatusInfo: a sub-device by its gateway id followed by its own.
        String gatewayId = mEndpointInfo.getGatewayId();
        int devState = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(TextUtils.isEmpty(gatewayId) ? mEndpointInfo.getEndpointId() : gatewayId + mEndpointInfo.getEndpointId());

        List<BLEndpointInfo> deviceInfoList = querySamePidDevices();

        saveDeviceStatusInfo(devState, deviceInfoList);

        if (mProbeTime > 0) {
            this.getMvpView().onStep2Success();
            checkNetworkStatus();
        } else {
            this.getMvpView().onStep2Failed();
        }
    }

    /**
     * Asks the server whether the device is online and times the query. States 0 and 1 are logged
     * as OFFLINE and REMOTE and lead to queryAuthState. Any other value is logged as its number,
     * and a failed query as ERROR; both end step 3 with code 2.
     */
    private void queryDeviceRemoteStatus() {

        // Taken before subscribing, so each logged duration covers the thread switching as well as
        // the server call.
        final long beginTime = System.currentTimeMillis();

        addDisposable(Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                BLDNADevice device = EndpointUtils.endpointInfo2Device(mEndpointInfo);
                return BLEndpointOnlineStatusHelper.getInstance().queryDeviceOnServer(device);
            }
        }).compose(RxThreadSwitcher.<Integer>switchSingle())
          .subscribe(new BiConsumer<Integer, Throwable>() {
              @Override
              public void accept(Integer onlineState, Throwable throwable) {
                  // A null state means the query threw, since the BiConsumer then gets the
                  // throwable instead of a value.
                  if (onlineState != null) {
                      if (onlineState == 0) {

                          saveRemoteStatus("OFFLINE", System.currentTimeMillis() - beginTime);
                          queryAuthState();
                      } else if (onlineState == 1) {

                          saveRemoteStatus("REMOTE", System.currentTimeMillis() - beginTime);

                          queryAuthState();
                      } else {
                          saveRemoteStatus(String.valueOf(onlineState), System.currentTimeMillis() - beginTime);
                          getMvpView().onStep3Failed(2);

                      }
                  } else {
                      saveRemoteStatus("ERROR", System.currentTimeMillis() - beginTime);

                      getMvpView().onStep3Failed(2);
                  }
              }
          }));
    }

    /**
     * Sends a status query to the device three times in a row and logs each round's status and
     * time. The view gets onStep3Success after the third round. Any error, including the
     * cancellation thrown for status -7, ends the rounds with onStep3Failed(3).
     */
    private void queryAuthState() {
        mRepeatCounter.set(0);
        // repeat(3) resubscribes only after a round completes, so the callable runs three times
        // one after another and mRepeatCounter equals the round number in the consumer.
        addDisposable(Single.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() {
                // Set inside the callable, so timing starts on the worker just before the control
                // call.
                mAuthDelay = System.currentTimeMillis();
                return BLEndpointSDKHelper.dnaCtrl(mEndpointInfo, EndpointControlDataUtils.queryDeviceStatus());
            }
        }).compose(RxThreadSwitcher.<BLStdControlResult>switchSingle()).repeat(3).subscribe(new Consumer<BLStdControlResult>() {
            @Override
            public void accept(BLStdControlResult stdControlResult) {
                int current = mRepeatCounter.incrementAndGet();
                int status = stdControlResult.getStatus();

                saveAuthState(current, status, System.currentTimeMillis() - mAuthDelay);

                // Throwing inside the consumer cancels the remaining rounds and passes the
                // exception to the error consumer; the round has already been logged. For example,
                // -7 in round 2 leaves two auth lines and then a failure.
                if (status == -7) {
                    throw new CancellationException("设备已复位,认证失败.");
                }

                // Reached only when no round returned -7, so three logged rounds mean success.
                if (current == 3) {
                    getMvpView().onStep3Success();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                getMvpView().onStep3Failed(3);
            }
        }));
    }

    /**
     * First phase of step 3: three rounds in a row, each timing a DNS lookup of the app API host,
     * a family list request and a fetch of a public web page. Each round's text is appended to the
     * report, and after the third round queryDeviceRemoteStatus runs. Any thrown error ends the
     * phase with onStep3Failed(1).
     */
    private void checkNetworkStatus() {

        mRepeatCounter.set(0);

        addDisposable(Single.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                StringBuilder stringBuilder = new StringBuilder();

                // Raised on the worker at the start of each round; since repeat(3) runs the rounds
                // one after another, the consumer below reads 1, 2 and then 3.
                int counter = mRepeatCounter.incrementAndGet();

                stringBuilder.append(counter + ".").append("\n");

                long time = System.currentTimeMillis();
                // Only the first resolved address is logged; an empty array means resolution
                // failed and is logged as ERROR.
                String[] addresses = analysisDNS();
                long dnsTime = System.currentTimeMillis() - time;

                if (addresses.length > 0) {
                    stringBuilder.append("App API Domain DNS analysis result: " + addresses[0] + "(" + dnsTime + "ms" + ")")
                      .append("\n");
                } else {
                    stringBuilder.append("App API Domain DNS analysis result: " + "ERROR" + "(" + dnsTime + "ms" + ")")
                      .append("\n");
                }

                time = System.currentTimeMillis();
                BaseResult baseResult = checkCloudAPI();
                String errorMsg = "";
                // Maps known failure statuses to a short reason; any other status leaves errorMsg
                // empty, and only the code is logged.
                if (baseResult.getStatus() == -30107) {
                    errorMsg = "No permission ";
                }

                if (baseResult.getStatus() == -30101) {
                    errorMsg = "Server is busy(gateWay) ";
                }

                if (baseResult.getStatus() == ErrorCodeAccount.SESSION_INVALID) {
                    errorMsg = "Login session expired ";
                }
                if (baseResult.getStatus() == -2001) {
                    errorMsg = "Server is busy(home service )";
                }
                if (baseResult.getStatus() == -49004) {
                    errorMsg = "Server software error ";
                }
                long cloudTime = System.currentTimeMillis() - time;
                // For example, a failed result with status -30107 taking 120 ms gives "App API
                // Domain request status: ERROR--30107" and then "No permission (120ms)".
                stringBuilder.append("App API Domain request status: " + (baseResult.isSuccess() ? "NORMAL" : "ERROR") + "-" + baseResult.getStatus()).append("\n")
                  .append(errorMsg + "(" + cloudTime + "ms" + ")").append("\n");

                time = System.currentTimeMillis();
                Response result = checkHttpRequest();
                long netTime = System.currentTimeMillis() - time;
                // A null response means the request threw an IOException; only a 2xx response
                // counts as connected.
                boolean isConnected = result != null && result.isSuccessful();
                if (result != null) {
                    // Closed right away because only the success flag is used, which frees the
                    // connection before the next round.
                    result.close();
                }
                stringBuilder.append("Network Connection status: " + (isConnected ? "NORMAL" : "ERROR") + "(" + netTime + "ms").append(")").append("\n");

                return stringBuilder.toString();
            }
        }).compose(RxThreadSwitcher.<String>switchSingle())
          .repeat(3)
          .subscribe(new Consumer<String>() {
              @Override
              public void accept(String roundLog) {
                  BLLogUtils.d(TAG, "checkNetworkStatus -> " + roundLog);

                  // save logcat.
                  saveNetworkStatus(roundLog);

                  // Only the third round carries the chain on.
                  if (mRepeatCounter.get() == 3) {
                      // query remote status.
                      queryDeviceRemoteStatus();
                  }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                  getMvpView().onStep3Failed(1);
              }
          })
        );
    }

    /**
     * Blocks the calling worker thread until the first emission; an error from the service comes
     * out of this call and fails the round.
     */
    private BaseDataResult<DataFamilyList> checkCloudAPI() {
        return FamilyService.Creater.newService().familyList().blockingFirst();
    }

    /**
     * Builds the client and the request on first use and reuses them afterwards; the target site
     * depends on the app flavor. Returns null when the call throws an IOException, and the caller
     * must close a non-null response.
     */
    private Response checkHttpRequest() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder().build();
        }


        if (mHttpRequest == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(AppFlavor.isChina() ? "https://www.baidu.com/" : "https://www.google.com/");
            mHttpRequest = requestBuilder.build();
        }

        try {
            return mHttpClient.newCall(mHttpRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the host of the app's configured service and returns the addresses as text; any
     * resolution error is caught and gives an empty array.
     */
    private String[] analysisDNS() {
        ServiceBaseInfo functionAddress = AppServiceManager.getInstance().serverInfo(BLAppUtils.getApp());

        InetAddress[] addresses = new InetAddress[0];
        try {
            addresses = InetAddress.getAllByName(functionAddress.getHost());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] hostAddress = new String[0];
        if (addresses != null && addresses.length > 0) {

            hostAddress = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                InetAddress address = addresses[i];
                hostAddress[i] = address.getHostAddress();
            }
        }

        return hostAddress;
    }

    /**
     * Returns cached endpoints with the same product id, keeping only those of the same kind as
     * mEndpointInfo: sub-devices with a gateway id when it has one, standalone devices otherwise.
     * The list from the data manager is filtered in place through its iterator.
     */
    private List<BLEndpointInfo> querySamePidDevices() {
        boolean hasGatewayId = !TextUtils.isEmpty(mEndpointInfo.getGatewayId());

        List<BLEndpointInfo> addDeviceList = mEndpointDataManager.endpointCacheListForPid(mEndpointInfo.getProductId());

        ListIterator<BLEndpointInfo> iterator = addDeviceList.listIterator();
        BLEndpointInfo backInfo;
        while (iterator.hasNext()) {
            backInfo = iterator.next();
            // For example, when mEndpointInfo has a gateway id, hasGatewayId is true, so entries
            // with an empty gateway id make the test true and are removed.
            if (hasGatewayId == TextUtils.isEmpty(backInfo.getGatewayId())) { // 过滤 gateway 设备 或者非gateway设备，加快查询速度
                iterator.remove();
            }
        }

        return addDeviceList;
    }

    /**
     * Writes one line per auth round; round 2 with status 0 in 85 ms gives "2.Device Auth Info:
     * 0(85ms)".
     */
    private void saveAuthState(int current, int status, long duration) {
        mLogcatBuilder.append(current + ".")
          .append("Device Auth Info: " + status + "(" + duration + "ms" + ")")
          .append("\n");
    }

    private void saveNetworkStatus(String roundLog) {
        mLogcatBuilder.append(roundLog);
    }

    /**
     * Writes the server-side online status and the query time, with a blank line before and after.
     */
    private void saveRemoteStatus(String status, long duration) {
        mLogcatBuilder.append("\n")
          .append("Device Online Status: " + status + "(")
          .append(duration + "ms" + ")")
          .append("\n")
          .append("\n");
    }

    /**
     * Writes the endpoint id followed by a blank line.
     */
    private void saveHeartbeatInfo() {
        mLogcatBuilder.append("DID: ".concat(mEndpointInfo.getEndpointId()))
          .append("\n")
          .append("\n");
    }

    /**
     * Writes the probe count and this device's state name, then a line for each other device in
     * the list, with the header written once before the first of them. Sub-device states are
     * looked up by gateway id plus endpoint id, as in saveDeviceState; the device itself is
     * skipped by matching its id.
     */
    private void saveDeviceStatusInfo(int devState, List<BLEndpointInfo> deviceInfoList) {

        mLogcatBuilder.append("Device Probe Time: ".concat(String.valueOf(mProbeTime)))
          .append("\n")
          .append("Device Online Status: ".concat(getDeviceStatusName(devState)))
          .append("\n");

        if (null != deviceInfoList && !deviceInfoList.isEmpty()) {
            boolean write = false;
            boolean hasGateWayId = !TextUtils.isEmpty(mEndpointInfo.getGatewayId());
            for (BLEndpointInfo deviceInfo : deviceInfoList) {
                String devId = deviceInfo.getEndpointId();
                int tmpDevState = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(hasGateWayId ? (mEndpointInfo.getGatewayId() + devId) : devId);
                if (!mEndpointInfo.getEndpointId().equals(devId)) {
                    if (!write) {
                        mLogcatBuilder.append("Other Device Online Status: ").append("\n");
                        write = true;
                    }

                    mLogcatBuilder.append(devId.concat(": ").concat(getDeviceStatusName(tmpDevState)))
                      .append("\n");
                }
            }
        }

        mLogcatBuilder.append("\n");

    }

    /**
     * Writes the network type; only Wi-Fi adds BSSID, local IP and gateway, each shown as "(null)"
     * when empty.
     */
    private void saveNetInfo() {
        if (mIsWiFi) {
            mLogcatBuilder.append("NetType: WIFI");

            String BSSID = BLNetworkUtils.BSSID(BLAppUtils.getApp());
            String wifiGateWay = BLNetworkUtils.wifiGateWay(BLAppUtils.getApp());
            String localIp = BLNetworkUtils.localIp(BLAppUtils.getApp());

            mLogcatBuilder.append("\n")
              .append("BSSID: ".concat(TextUtils.isEmpty(BSSID) ? "(null)" : BSSID))
              .append("\n")
              .append("LocalIP: ".concat(TextUtils.isEmpty(localIp) ? "(null)" : localIp))
              .append("\n")
              .append("LocalGateway: ".concat(TextUtils.isEmpty(wifiGateWay) ? "(null)" : wifiGateWay))
              .append("\n");
        } else {
            if (mIsMobile) {
                mLogcatBuilder.append("NetType: MOBILE");
            } else {
                mLogcatBuilder.append("NetType: NA");
            }
        }

        mLogcatBuilder.append("\n");
    }

    /**
     * Writes the app name and version, phone brand and model, Android release, carrier, and the
     * mobile country and network codes from the current configuration.
     */
    private void savePhoneInfo() {
        mLogcatBuilder.append("AppName: ".concat(BLAppUtils.getApp().getString(R.string.app_name))).append("\n")
          .append("AppVersion: ".concat(BLAppUtils.getAppVersionName())).append("\n")
          .append("PhoneInfo: ".concat(Build.BRAND + "/" + Build.MODEL)).append("\n")
          .append("SystemVersion: ".concat("Android " + Build.VERSION.RELEASE)).append("\n")
          .append("MobileOperator: ".concat(BLNetworkUtils.MobileOperator())).append("\n")
          .append("MobileCountryCode: ".concat(BLAppUtils.getApp().getResources().getConfiguration().mcc + "")).append("\n")
          .append("MobileNetworkCode: ".concat(BLAppUtils.getApp().getResources().getConfiguration().mnc + "")).append("\n");
    }

    /**
     * Maps an online state to a name: 1 is LOCAL, 2 is REMOTE, 3 is OFFLINE, and any other value,
     * such as 0, gives UNKNOWN.
     */
    private String getDeviceStatusName(int devState) {
        String name = "UNKNOWN";
        switch (devState) {
        case 1:
            name = "LOCAL";
            break;
        case 2:
            name = "REMOTE";
            break;
        case 3:
            name = "OFFLINE";
            break;
        default:
        }
        return name;
    }

    /**
     * Returns the report as built so far; it grows as callbacks arrive, so a call during a run
     * gives a partial report.
     */
    public String getLogcat() {
        return mLogcatBuilder.toString();
    }

    /**
     * Removes the probe listener set in probeDeviceInterval, so probes that arrive after the view
     * is gone no longer reach this presenter, then lets the base class finish recycling.
     */
    @Override
    public void onViewRecycle(){
        DevSDKInitPacker.setOnTargetProbeListener(null);
        super.onViewRecycle();
    }

}
