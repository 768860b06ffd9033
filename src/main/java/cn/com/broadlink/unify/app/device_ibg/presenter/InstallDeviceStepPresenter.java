/*
 * Runs a device setup as a chain of asynchronous steps, each started only from the success branch
 * of the one before it. It installs a server package on the gateway and polls until the package is
 * listed as installed. It then installs the gateway device at an IP and polls for the matching
 * sub-service. Finally it turns that service's sub-devices into endpoints, adds them to the family
 * and writes the family timezone to them. All steps share the Intent data stored as fields by the
 * constructor, and each reports to the view through its own callback with a success flag, so a
 * failure at any step ends the chain.
 */
package cn.com.broadlink.unify.app.device_ibg.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.device.presenter.TimezoneCityCache;
import cn.com.broadlink.unify.app.device.presenter.TimezoneSdkSetPresenter;
import cn.com.broadlink.unify.app.device_ibg.view.IInstallDeviceStepView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGDeviceServiceInfo;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGInstallPackageInfo;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGSubDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.bwp.service.IBGService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultAddEndpoint;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter behind the install-step view, with start() as its only public entry into the chain.
 * Network calls run on the io scheduler and results arrive on the Android main thread. Every
 * subscription is registered through addDisposable.
 */
public class InstallDeviceStepPresenter extends IBasePresenter<IInstallDeviceStepView> {
    
    /**
     * Prefix for the log line each step writes, so the steps of one run can be followed in order.
     */
    public static final String  TAG = "InstallIBGDeviceServer";
    
    /**
     * Performs the server install, the installed-list query, the device install and the
     * sub-service query for the gateway.
     */
    public IBGService mIBGService = new IBGService();
    
    /**
     * Limit in milliseconds for the sub-service poll: 60 * 1000 = 60000 ms, about sixty one-second
     * polls.
     */
    public static final int     TIMEOUT_QUERY_DEVICE  = 60 * 1000;
    
    /**
     * Limit in milliseconds for the server-install poll, also 60000 ms.
     */
    public static final int     TIMEOUT_INSTALL_SERVER = 60 * 1000;
    
    /**
     * Gateway endpoint that every request targets; its endpoint id and room id are also copied
     * onto each sub-device endpoint.
     */
    public BLEndpointInfo       mIBGDeviceInfo;
    
    /**
     * Product whose pid is sent with the server install and must match the pid of the sub-service
     * being searched for.
     */
    public BLProductInfo        mBLProductInfo;
    
    /**
     * Package to install; its service name is both the key looked for in the installed list and
     * the name passed to installDevice.
     */
    public IBGInstallPackageInfo mServerPackageInfo;
    
    /**
     * Address that identifies the wanted sub-service and is handed back to the view with the
     * server-install result.
     */
    public String               mIpAddress;
    
    /**
     * Extra key-value data passed unchanged to installDevice.
     */
    public HashMap<String,String> mMoreData;
    
    public BLEndpointDataManager mEndpointDataManager;

    public TimezoneSdkSetPresenter mTimezoneSdkSetPresenter;
    
    /**
     * Reads five extras under fixed keys, so the launching Intent must supply them under exactly
     * these names.
     */
    public InstallDeviceStepPresenter(Intent intent) {
        mIBGDeviceInfo = intent.getParcelableExtra("INTENT_DEVICE");
        mBLProductInfo = intent.getParcelableExtra("INTENT_PRODUCT");
        mServerPackageInfo = intent.getParcelableExtra("INTENT_PACKAGE");
        mIpAddress = intent.getStringExtra("INTENT_IP");
        // Unchecked cast: the extra under this key has to be a HashMap<String,String>.
        mMoreData = (HashMap<String, String>) intent.getSerializableExtra("INTENT_VALUE");
        
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
        mTimezoneSdkSetPresenter=new TimezoneSdkSetPresenter();
    }
    
    public BLEndpointInfo getIBGDeviceInfo() {
        return mIBGDeviceInfo;
    }
    
    /**
     * Clears the view's step states before the first step starts.
     */
    public void start() {
        getMvpView().resetView();
        installServer();
    }
    
    private void installServer() {
        BLLogUtils.i(TAG+":installServer");
        addDisposable(mIBGService
                .installServer(mIBGDeviceInfo, mBLProductInfo.getPid(), mServerPackageInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The view is told the outcome of this step before the next step is started.
                    getMvpView().onLinkCloudCompleted(data.isSuccess());
                    if (data.isSuccess()) {
                        queryServerInstallState();
                    }
                }, e->{
                    // A thrown error is reported the same way as a result that is not successful.
                    getMvpView().onLinkCloudCompleted(false);
                }));
    }
    
    // Polls every second until the server package shows up in the installed list or the timeout elapses
    private void queryServerInstallState() {
        BLLogUtils.i(TAG+":queryServerInstallState");
        // Interval emits its first tick after one second, so the first query runs one second after
        // this step starts.
        addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                .flatMap(aLong -> {
                    BLLogUtils.i(TAG+":queryInstallServerList");
                    return mIBGService.queryInstallServerList(mIBGDeviceInfo).map(data -> {
                        // The package counts as installed once the returned JSON holds an object
                        // under the package's service name. For service name "abc", a reply whose
                        // data contains an "abc" object yields true, while any other reply yields
                        // false.
                        if (data.isSuccess() && data.getData() != null &&
                                data.getData().getJSONObject(mServerPackageInfo.getServicename()) != null) {
                            return true;
                        }
                        return false;
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    // Set when the observer is created at subscribe time, so the timeout is
                    // measured from the start of polling. The check runs only on a tick, so the
                    // failure is reported on the first false result at or after 60000 ms.
                    long startTime = System.currentTimeMillis();
                    
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean) {
                            // Disposing first stops the interval so no further polls run once the
                            // result is known.
                            dispose();
                            getMvpView().onInstallServerCompleted(true, mIpAddress);
                            installGatewayDevice();
                        } else if (System.currentTimeMillis() - startTime >= TIMEOUT_INSTALL_SERVER){
                            dispose();
                            getMvpView().onInstallServerCompleted(false, mIpAddress);
                        }
                    }
                    
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error from any single query ends the stream, so it is reported as
                        // failure without retrying.
                        getMvpView().onInstallServerCompleted(false, mIpAddress);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void installGatewayDevice() {
        BLLogUtils.i(TAG+":searchGatewayDevice");
        // Starts the device install only after the server package was confirmed installed, passing
        // the package's service name.
        addDisposable(mIBGService.installDevice(mIBGDeviceInfo, mIpAddress, mServerPackageInfo.getServicename(),
                mMoreData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getMvpView().onInstallGatewayCompleted(data.isSuccess());
                    if (data.isSuccess()) {
                        queryGatewaySubDeviceList();
                    }
                }, e->{
                    getMvpView().onInstallGatewayCompleted(false);
                }));
    }

    // Polls every second for the sub-service matching this IP and product until found or timed out
    private void queryGatewaySubDeviceList() {
        BLLogUtils.i(TAG+":queryGatewaySubDeviceList");
        // Each tick maps the reply to the matching entity, or to a fresh empty
        // IBGDeviceServiceInfo when there is no match or the reply is unusable, so onNext receives
        // one value on every tick.
        addDisposable(Observable.interval(1, TimeUnit.SECONDS).flatMap(aLong -> mIBGService.queryDeviceList(mIBGDeviceInfo).map(resultQueryIBGDeviceListIBaseResult -> {
                IBGDeviceServiceInfo result = new IBGDeviceServiceInfo();
                if (resultQueryIBGDeviceListIBaseResult.isSuccess() && resultQueryIBGDeviceListIBaseResult.getData() != null
                        && resultQueryIBGDeviceListIBaseResult.getData().getSubservice_entities() != null) {
                    for (IBGDeviceServiceInfo info : resultQueryIBGDeviceListIBaseResult.getData().getSubservice_entities()) {
                        // Both IP and pid have to match; break keeps the first matching entity in
                        // list order.
                        if (info.getIp().equals(mIpAddress)
                                && info.getPid().equals(mBLProductInfo.getPid())) {
                            result = info;
                            break;
                        }
                    }
                }
                return result;
        })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<IBGDeviceServiceInfo>() {
                    long startTime = System.currentTimeMillis();
                    
                    @Override
                    public void onNext(@NonNull IBGDeviceServiceInfo info) {
                        // A match is recognised by a non-empty IP, which the placeholder from the
                        // map step lacks.
                        if (!TextUtils.isEmpty(info.getIp())) {
                            dispose();
                            getMvpView().onSearchSubDeviceCompleted(true, info);
                            // Only a found sub-service moves on to adding its sub-devices.
                            addDeviceToFamily(info);
                        } else if (System.currentTimeMillis() - startTime >= TIMEOUT_QUERY_DEVICE) {
                            dispose();
                            getMvpView().onSearchSubDeviceCompleted(false, null);
                        }
                    }
                    
                    @Override
                    public void onError(@NonNull Throwable e) {
                        getMvpView().onSearchSubDeviceCompleted(false, null);
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                }));
    }

    /**
     * Serves the product from the local cache when present, wrapping it in a result with status 0.
     * Otherwise it asks the product service. Errors become a result with status -49001 and no
     * product info, which the caller's product check rejects instead of throwing.
     */
    private Observable<ProductInfoResult> queryProductInfo(String pid){
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        if(productInfo != null){
            ProductInfoResult result = new ProductInfoResult();
            result.setStatus(0);
            result.setProductinfo(productInfo);
            return Observable.just(result);
        }
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(pid);
        return IProductService.Creater.newService(false).productDetail(param).onErrorReturn(e -> {
            ProductInfoResult result = new ProductInfoResult();
            result.setStatus(-49001);
            return result;
        });
    }

    private void addDeviceToFamily(IBGDeviceServiceInfo deviceServiceInfo) {
        // A service with no sub-devices finishes the chain as success with nothing added.
        if (deviceServiceInfo.getSubdevice_list() == null || deviceServiceInfo.getSubdevice_list().isEmpty()) {
            getMvpView().onAddDeviceCompleted(true, deviceServiceInfo);
        } else {
            BLLogUtils.i(TAG+":queryProductList");
            // subscribeOn places this map on the io scheduler, so the blocking per-pid lookups
            // below run off the main thread, one after another.
            addDisposable(Observable.just(deviceServiceInfo)
                    .map(new Function<IBGDeviceServiceInfo, List<BLEndpointInfo>>() {
                        @Override
                        public List<BLEndpointInfo> apply(IBGDeviceServiceInfo serviceInfo) {
                            List<BLEndpointInfo> endpointInfoList = new ArrayList<>();
                            if (deviceServiceInfo.getSubdevice_list() != null) {
                                for (IBGSubDeviceInfo deviceInfo : deviceServiceInfo.getSubdevice_list()) {
                                    // Waits for each product lookup in turn, so the number of
                                    // lookups grows with the number of sub-devices.
                                    ProductInfoResult result = queryProductInfo(deviceInfo.getPid()).blockingSingle();
                                    // Sub-devices whose product cannot be resolved are skipped.
                                    // With three sub-devices of which one pid fails, two endpoints
                                    // are built.
                                    if (result.isSuccess() && result.getProductinfo() != null) {
                                        // Converts the sub-device to a device under the gateway's
                                        // endpoint id, then builds the endpoint from the product's
                                        // parsed profile.
                                        BLDNADevice device = IBGSubDeviceTransverter.Instance().toDnaDevice(deviceInfo, mIBGDeviceInfo.getEndpointId());
                                        BLEndpointInfo endpointInfo = EndpointUtils.device2EndpointInfo(device, EndpointProfileTools.parsePileToObject(result.getProductinfo().getProfile()),null);
                                        // The icon comes from the product, the name from the
                                        // converted device and the room from the gateway.
                                        endpointInfo.setIcon(result.getProductinfo().getShortcuticon());
                                        endpointInfo.setFriendlyName(device.getName());
                                        endpointInfo.setRoomId(mIBGDeviceInfo.getRoomId());
                                        endpointInfoList.add(endpointInfo);
                                    }
                                }
                            }
                            return endpointInfoList;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<BLEndpointInfo>>() {
                        @Override
                        public void accept(List<BLEndpointInfo> endpointInfoList) {
                            // When every sub-device was skipped, nothing is sent and the result is
                            // still success.
                            if (endpointInfoList.isEmpty()) {
                                getMvpView().onAddDeviceCompleted(true, deviceServiceInfo);
                            } else {
                                addEndpointToFamily(deviceServiceInfo, endpointInfoList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Any exception thrown while building the list is reported as failure
                            // for the whole service.
                            getMvpView().onAddDeviceCompleted(false, deviceServiceInfo);
                        }
                    }));
        }
    }

    private void addEndpointToFamily(IBGDeviceServiceInfo deviceServiceInfo, List<BLEndpointInfo> endpointInfoList) {
        BLLogUtils.i(TAG+":addEndpointToFamily");
        // All endpoints are added in one request, so they succeed or fail together as a single
        // result.
        addDisposable(mEndpointDataManager.addEndpointList(endpointInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultAddEndpoint>() {

                    @Override
                    public void onNext(ResultAddEndpoint resultAddEndpoint) {
                        // Detaching disposes the request, so neither handler runs for a detached
                        // view.
                        if (isViewAttached()) {
                            if (resultAddEndpoint != null && resultAddEndpoint.isSuccess()) {
                                if(resultAddEndpoint.isSuccess()){
                                    // The timezone write starts here without being waited on. The
                                    // view gets the add result whatever the write does.
                                    writeTimezoneToDevice(endpointInfoList);
                                }
                                getMvpView().onAddDeviceCompleted(true, deviceServiceInfo);
                            }else{
                                // A null or unsuccessful add result is reported as failure.
                                getMvpView().onAddDeviceCompleted(false, deviceServiceInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onAddDeviceCompleted(false, deviceServiceInfo);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Looks up the timezone for the current family's country, province and city codes and writes
     * it to the new endpoints. With no current family all three codes stay null and are still
     * passed to the lookup. Any exception is logged and swallowed, so a failed write never reaches
     * the add result.
     */
    private void writeTimezoneToDevice(List<BLEndpointInfo> bleEndpointInfoList){
        try{
            final CurtFamilyInfo curtFamilyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            String countryCode=null;
            String provinceCode=null;
            String cityCode=null;
            if (curtFamilyInfo != null){
                countryCode=curtFamilyInfo.getCountryCode();
                provinceCode=curtFamilyInfo.getProvinceCode();
                cityCode=curtFamilyInfo.getCityCode();
            }
            Log.d("TIMEZONE","writeTimezoneToDevice result:"+countryCode+"-"+provinceCode+"-"+cityCode);
            String familyTimezone=TimezoneCityCache.getInstance().
                    getFamilyTimezone(countryCode,provinceCode,cityCode);
            Log.d("TIMEZONE","timeZone:"+familyTimezone);
            // When the location has no known timezone, nothing is written.
            if (familyTimezone!=null){
                mTimezoneSdkSetPresenter.writeTimezoneToDevicePrivate(bleEndpointInfoList,familyTimezone);
            }
        }catch (Exception e){
            Log.w("TIMEZONE","writeTimezoneToDevice error:",e);
        }
    }
}
