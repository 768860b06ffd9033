/*
 * Starts the add-device flow for one product. It shows PreAddTipFragment first, lets other
 * fragments be stacked on top, and keeps the title matched to the named back stack entry on top.
 * Moving on goes through checkPermission2begin, which requires the location service (the GPS
 * provider on API 23 and above) and the location permission group. beginConfig then reads the
 * first config method from ConfigMethodSwitcher and opens either BeginWiFiConfigActivity or one of
 * two sub-device step activities, passing them the switcher's gateway and product data. Back pops
 * stacked fragments one at a time and leaves the activity only when a single entry remains.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.data.EventPreAddRefresh;
import cn.com.broadlink.unify.app.product.view.activity.subdev.CommonSubDeviceConfigStepActivity;
import cn.com.broadlink.unify.app.product.view.activity.subdev.WhiteListConfigStepActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.data.ConfigMethodSwitcher;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PreAddActivity extends TitleActivity{

    /**
     * Back stack entry names. The change listener compares the newest entry's name with these to
     * choose the title.
     */
    public static final String STACK_NAME_HELP_FRAGMENT = "STACK_NAME_HELP_FRAGMENT";
    public static final String STACK_NAME_TIP_FRAGMENT = "STACK_NAME_TIP_FRAGMENT";
    public FragmentManager mFragmentManager;
    /**
     * Read from the "mProductInfo" extra and may be null. In that case the titles fall back to the
     * string resources.
     */
    public AddDeviceProductInfo productInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment_container);
        productInfo = getIntent().getParcelableExtra("mProductInfo");
        mFragmentManager = getSupportFragmentManager();
        // On recreation the restored entries are dropped, since the tip is added again below.
        if (savedInstanceState != null) {
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        setBackBlackVisible();
        addListener();
        // The tip fragment is added with its own back stack entry, so the stack starts at one
        // entry; back() and onBackPressed depend on that count.
        PreAddTipFragment fragment = PreAddTipFragment.getInstance();
        fragment.setProductInfo(productInfo);
        addFragment(fragment, STACK_NAME_TIP_FRAGMENT);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only posts a refresh event. The new intent's extras are not read, so productInfo keeps
        // the value from onCreate.
        EventBus.getDefault().post(new EventPreAddRefresh());
    }

    private void addListener(){
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
                // The entry at count-1 is the newest one. A name other than the two constants
                // leaves the title as it is.
                FragmentManager.BackStackEntry backStackEntry = mFragmentManager.getBackStackEntryAt(backStackEntryCount-1);
                if(STACK_NAME_HELP_FRAGMENT.equals(backStackEntry.getName())) {
                    showHelpTop();
                }
                if(STACK_NAME_TIP_FRAGMENT.equals(backStackEntry.getName())) {
                    showTipTop();
                }
            }
        });
    }

    /**
     * The resource title is set first and is replaced by the product's own title whenever product
     * info exists.
     */
    private void showHelpTop(){
        setTitle(BLMultiResourceFactory.text(R.string.add_device_title_reset_device));
        if(productInfo != null){
            setTitle(productInfo.getIndicator_anothermode_title());
        }
    }

    /**
     * Same fallback order as showHelpTop, using the check-device text and the product's indicator
     * title.
     */
    private void showTipTop(){
        setTitle(BLMultiResourceFactory.text(R.string.add_device_title_check_device));
        if(productInfo != null){
            setTitle(productInfo.getIndicator_title());
        }
    }

    public void addFragment(Fragment fragment, String backName) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // add keeps earlier fragments under the new one. Each call adds one back stack entry named
        // backName.
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(backName);
        transaction.commit();
    }

    @Override
    public void back() {
        // With more than one entry, the top fragment is popped. For example, help on top of tip
        // gives a count of 2, and back returns to the tip. With only the tip left, the inherited
        // back runs.
        if(mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
            return;
        }

        super.back();
    }

    /**
     * 事先检查定位权限(Android6.0 及以上平台需要)
     */
    public void checkPermission2begin() {
        // The location service is checked before the permission. If the service is off, the dialog
        // leads to the settings, and the flow stops until checkPermission2begin is called again.
        if(isLocationEnable()) {
            checkLocationPermission();
        } else {
            showLocationSetDialog();
        }
    }

    private boolean isLocationEnable() {
        //6.0以下手机不检查定位服务，以上需开启GPS
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        // Reached only when the location service lookup returns null, which counts as disabled.
        return false;
    }

    private void showLocationSetDialog() {
        //没获取定位服务权限时,提示去设置
        BLAlertDialog.Builder(this).setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
            .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null)
            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                v -> {
                    //进入gps设置页面
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
            .show();
    }

    private void checkLocationPermission() {
        // A grant, whether it was already held or given after the request, leads to beginConfig.
        if (!BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.LOCATION"})) {

            BLAppPermissionUtils.permission("android.permission-group.LOCATION")
                    .callback(new BLAppPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NotNull List<String> granted) {
                            beginConfig();
                        }

                        @Override
                        public void onDenied(@NotNull List<String> deniedForever, @NotNull List<String> denied) {
                            // Any denial shows a dialog offering this app's detail settings.
                            // Nothing else follows, so the flow restarts only through another
                            // checkPermission2begin call.
                            BLAlertDialog.Builder(PreAddActivity.this).setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                v -> {
                                    Intent intent = new Intent(
                                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                                            Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                })
                                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null).show();
                        }
                    }).request();

        } else {

            beginConfig();
        }
    }

    public void beginConfig() {
        ConfigMethodSwitcher switcher = ConfigMethodSwitcher.INSTANCE;
        // Nothing starts until ConfigMethodSwitcher has been initialised.
        if(!switcher.isInit()) {
            return;
        }
        Intent intent = new Intent();
        int firstMethod = switcher.getFirstMethod();
        // Methods 0, 1, 2 and 6 all open BeginWiFiConfigActivity, which picks its page from the
        // same number. Method 3 opens WhiteListConfigStepActivity with the gateway, sub-device id,
        // version and product info. Method 4 opens CommonSubDeviceConfigStepActivity with the
        // gateway and the add-product info. Any other number does nothing.
        switch (firstMethod){
            case 0:
            case 1:
            case 2:
            case 6:
                intent.setClass(this, BeginWiFiConfigActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(this, WhiteListConfigStepActivity.class);
                intent.putExtra("INTENT_GATEWAY", switcher.getGatewayDevice());
                intent.putExtra("INTENT_SUB_DID", switcher.getSubDid());
                intent.putExtra("INTENT_VALUE", switcher.getDeviceVersion());
                intent.putExtra("mProductInfo", switcher.getBLProductInfo());
                startActivity(intent);
                break;
            case 4:
                intent.setClass(this, CommonSubDeviceConfigStepActivity.class);
                intent.putExtra("INTENT_GATEWAY", switcher.getGatewayDevice());
                intent.putExtra("INTENT_ADD_PRODUCT_INFO", switcher.getAddProductInfo());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as back(): pop while more than one entry remains; otherwise call the inherited
        // back instead of the default back-press handling.
        if(mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
            return;
        }
        super.back();
    }


}
