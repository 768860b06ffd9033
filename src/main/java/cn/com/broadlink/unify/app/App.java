/*
 * Builds the shared data managers at start-up and keeps a map from each screen class to the code
 * that fills that screen's presenter fields. A screen that calls AndroidInjection.inject(this)
 * reaches androidInjector, which looks up the screen's exact class in the map and runs its entry.
 * Each injector lambda reads the manager fields when it runs, not when it is registered, so it
 * sees whatever the fields hold at injection time. onCreate must finish before any registered
 * screen injects. A screen class missing from the map fails with an exception.
 */
package cn.com.broadlink.unify.app;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.device_ibg.activity.InstallDeviceStepActivity;
import cn.com.broadlink.unify.app.device_ibg.presenter.InstallDeviceStepPresenter;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter_Factory;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter_Factory;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.app.device.presenter.DeviceDiagnosisPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter_Factory;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoPresenter_Factory;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter_Factory;
import cn.com.broadlink.unify.app.device.view.activity.DeviceDiagnosisActivity;
import cn.com.broadlink.unify.app.device.view.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.view.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.view.activity.DeviceQrShareActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.DevSDKInitPacker;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.unify.app.device.presenter.TimezoneSdkSetPresenter_Factory;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The app's Application: makes itself reachable through BLAppUtils, creates the data managers once
 * and injects each screen's presenters (AndroidInjection.inject) through the generated factories
 * and members injectors.
 */
public class App extends Application implements HasAndroidInjector {

    /**
     * Single instances made in onCreate and handed to every presenter that needs them, so every
     * screen works on the same manager objects.
     */
    public BLEndpointDataManager mEndpointDataManager;
    public BLFamilyDataManager mFamilyDataManager;
    public BLWeatherManager mWeatherManager;
    public BLAccountService mAccountService;
    public BLRoomDataManager mRoomDataManager;
    public BLSceneDataManager mSceneDataManager;
    public BLIFTTTManager mIFTTTManager;
    /**
     * Keyed by exact runtime class. Registering the same class twice replaces the first entry,
     * since HashMap.put overwrites.
     */
    private final Map<Class<?>, MembersInjector<Object>> mInjectors = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this Application with BLAppUtils before any manager is built.
        BLAppUtils.init(this);
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
        mFamilyDataManager = new BLFamilyDataManager();
        mWeatherManager = new BLWeatherManager();
        mAccountService = new BLAccountService();
        // A new factory is created at each injection and its get fills the field. The suppliers
        // hand over the shared managers as they stand at that moment.
        injector(FamilyAddressModifyActivity.class, a -> a.mPresenter = FamilyInfoModifyPresenter_Factory.create(() -> mFamilyDataManager, () -> mWeatherManager).get());
        injector(FamilyJoinInfoActivity.class, a -> a.mPresenter = FamilyJoinInfoPresenter_Factory.create(() -> mAccountService, () -> mFamilyDataManager).get());
        // Reads the activity's launch intent, so this entry only works once the intent is set, as
        // it is when the activity's onCreate calls inject.
        injector(InstallDeviceStepActivity.class, a -> a.mPresenter = new InstallDeviceStepPresenter(a.getIntent()));
        // device screens
        DevSDKInitPacker.init();
        // Assigned before the device-info entry below. That entry's supplier reads the field only
        // when a screen is injected.
        mRoomDataManager = new BLRoomDataManager();
        injector(DeviceDiagnosisActivity.class, a -> a.mPresenter = new DeviceDiagnosisPresenter());
        injector(DeviceH5Activity.class, a -> a.mPresenter = DeviceH5Presenter_Factory.create().get());
        injector(DeviceInfoActivity.class, a -> a.mPresenter = DeviceInfoPresenter_Factory.create(
                () -> mEndpointDataManager, () -> mRoomDataManager).get());
        injector(DeviceQrShareActivity.class, a -> a.mPresenter = DeviceQrSharePresenter_Factory.create(() -> mEndpointDataManager).get());
        // home screen
        ARouter.init(this);
        // getIdentifier returns 0 when the platform has no such dimen. In that case STATUS_HEIGHT
        // stays 0 instead of calling getDimensionPixelSize with an invalid id.
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        BLSettings.STATUS_HEIGHT = statusBar == 0 ? 0 : getResources().getDimensionPixelSize(statusBar);
        mSceneDataManager = new BLSceneDataManager();
        mIFTTTManager = new BLIFTTTManager();
        // The lambda body runs at injection, so both presenters are created fresh for each
        // HomepageActivity instance, from the managers held at that time.
        injector(HomepageActivity.class, a -> {
            a.mHomePagePresenter = new HomePagePresenter(mFamilyDataManager, mRoomDataManager, mEndpointDataManager, mSceneDataManager, mIFTTTManager);
            a.mPushMsgPresenter = new PushMsgPresenter();
        });
        // The first supplier builds a new HomeEndpointListPresenter each time it is asked. The
        // second hands over the shared endpoint manager.
        injector(HomepageDevFragment.class, HomepageDevFragment_MembersInjector.create(() -> new HomeEndpointListPresenter(mEndpointDataManager),
                () -> mEndpointDataManager, TimezoneSdkSetPresenter_Factory.create()));
        // HomepageIrDevPresenter::new serves as the supplier, so each request yields a new
        // presenter.
        injector(HomepageIrDevFragment.class, HomepageIrDevFragment_MembersInjector.create(HomepageIrDevPresenter::new));
    }

    @SuppressWarnings("unchecked")
    private <T> void injector(Class<T> type, MembersInjector<T> injector) {
        // The cast holds because each key is the class its injector accepts, and androidInjector
        // only hands an entry instances whose getClass equals that key.
        mInjectors.put(type, (MembersInjector<Object>) injector);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            // Exact-class lookup: a subclass of a registered screen finds no entry and ends in the
            // exception below.
            MembersInjector<Object> injector = mInjectors.get(instance.getClass());
            if (injector == null) {
                throw new IllegalArgumentException("No injector for " + instance.getClass());
            }
            injector.injectMembers(instance);
        };
    }
}
