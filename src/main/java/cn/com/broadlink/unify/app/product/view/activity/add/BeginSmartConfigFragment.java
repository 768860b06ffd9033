/*
 * Shows the first page of a method-2 device setup: a picture, a tip, an optional extra hint taken
 * from the product info held by ConfigMethodSwitcher, and a next button. While the fragment is
 * resumed, it listens for connectivity broadcasts and enables the button only while Wi-Fi is
 * connected. The receiver is registered in onResume and removed in onPause. Pressing next first
 * checks whether the current Wi-Fi is 5 GHz and shows a warning dialog if it is. Otherwise it
 * makes sure the location permission group is granted, asking for it when needed, and then opens
 * SmartConfigWiFiInputActivity.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.smartconfig.AlertSmartConfig5GTip;
import cn.com.broadlink.unify.app.product.view.activity.smartconfig.SmartConfigWiFiInputActivity;
import cn.com.broadlink.unify.libs.data_logic.product.data.ConfigMethodSwitcher;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceConfigInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import java.util.List;

public class BeginSmartConfigFragment extends BaseFragment {

    @BLViewInject(id = R.id.iv_pic)
    public ImageView       mIvPic;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.add_device_ap_button)
    public Button          mBtnNext;
    @BLViewInject(id = R.id.tv_tip, textKey = R.string.add_device_smart_tip1)
    public TextView        mTvTip;
    @BLViewInject(id = R.id.tv_tip_more)
    public TextView        mTvTipMore;
    @BLViewInject(id = R.id.tv_ssid)
    public TextView        mTvSSID;

    /**
     * Non-null only between registerBroadcastReceiver and unregisterBroadcastReceiver. The null
     * checks there stop a second register or a second unregister from running for the same
     * receiver.
     */
    public WiFiBroadcastReceiver mWifiBroadcastReceiver;

    /**
     * Creates an instance with no arguments. All page data is read from ConfigMethodSwitcher when
     * the view is created.
     */
    public static BeginSmartConfigFragment getInstance() {
        return new BeginSmartConfigFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_begin_add_device;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        addListener();
    }

    private void addListener() {
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                check5G();
            }
        });
    }

    private void initView(){
        mIvPic.setImageResource(R.mipmap.pic_distributionnetwork_3);
        // The SSID label is hidden on this page, and nothing in this fragment shows it again.
        mTvSSID.setVisibility(View.GONE);
        AddDeviceProductInfo addProductInfo = ConfigMethodSwitcher.INSTANCE.getAddProductInfo();
        if(addProductInfo != null){
            // Looks through the product's config methods for an entry whose method number is 2,
            // the same number BeginWiFiConfigActivity maps to this fragment. Its special
            // description is shown under the tip. When there is no product info, no such entry, or
            // an empty description, the extra tip keeps its layout state.
            for(AddDeviceConfigInfo info : addProductInfo.getConfigmethod()){
                if(info.getConfigmethodname() == 2){
                    String specialdesc = info.getSpecialdesc();
                    if(!TextUtils.isEmpty(specialdesc)){
                        mTvTipMore.setVisibility(View.VISIBLE);
                        mTvTipMore.setText(specialdesc);
                    }
                    // Stops at the first method-2 entry even when its description is empty, so a
                    // later entry that has text is never used.
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcastReceiver();
    }

    public void registerBroadcastReceiver() {
        Activity activity = getActivity();
        if (activity != null && mWifiBroadcastReceiver == null) {
            mWifiBroadcastReceiver = new WiFiBroadcastReceiver();
            // The filter matches only CONNECTIVITY_ACTION, so every network change reaches
            // onReceive and re-evaluates the button.
            IntentFilter filterWifiScanResult = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(mWifiBroadcastReceiver, filterWifiScanResult);
        }
    }

    public void unregisterBroadcastReceiver() {
        if (getActivity() != null && mWifiBroadcastReceiver != null) {
            // Cleared after unregistering, so the next onResume builds and registers a fresh
            // receiver.
            getActivity().unregisterReceiver(mWifiBroadcastReceiver);
            mWifiBroadcastReceiver = null;
        }
    }

    /**
     * Non-static so it can reach mBtnNext of the enclosing fragment. The private constructor means
     * only this fragment creates it.
     */
    public class WiFiBroadcastReceiver extends BroadcastReceiver {

        private WiFiBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Enables next while Wi-Fi is connected and disables it otherwise. For example,
            // switching to mobile data greys the button out until Wi-Fi returns.
            mBtnNext.setEnabled(BLNetworkUtils.isWifiConnect(context));
        }
    }

    private void check5G() {
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // On a 5 GHz network the flow stops at the warning dialog. The permission check and
            // the next page are reached only when wifiIs5G reports false. Nothing happens if the
            // fragment is detached.
            boolean wifiIs5G = BLNetworkUtils.wifiIs5G(activity);
            if (wifiIs5G) {
                AlertSmartConfig5GTip alert = new AlertSmartConfig5GTip();
                alert.showDialog(activity.getSupportFragmentManager());
            } else {
                checkLocationPermission();
            }
        }
    }

    private void checkLocationPermission() {
        // Checks the location permission group. When it is already granted, the input page opens
        // at once; otherwise the result of the request decides.
        if (!BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.LOCATION"})) {

            BLAppPermissionUtils.permission("android.permission-group.LOCATION")
                    .callback(new BLAppPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NotNull List<String> granted) {
                            toSmartConfigWiFiInputPage();
                        }

                        @Override
                        public void onDenied(@NotNull List<String> deniedForever, @NotNull List<String> denied) {
                            // On any denial, including a permanent one, a dialog offers to open
                            // this app's settings screen. Cancel only closes it, and the user
                            // stays on this page.
                            BLAlertDialog.Builder(getActivity()).setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                            v -> {
                                                // The "package:" URI built from the application's
                                                // own package name points the system settings at
                                                // this app's detail screen.
                                                Intent intent = new Intent(
                                                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                                                        Uri.parse("package:" + BLAppUtils.getApp().getPackageName()));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            })
                                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null).show();
                        }
                    }).request();

        } else {

            toSmartConfigWiFiInputPage();
        }
    }

    private void toSmartConfigWiFiInputPage() {
        Intent intent = new Intent();
        // The current activity is not finished, so back from the input page returns here.
        intent.setClass(getActivity(), SmartConfigWiFiInputActivity.class);
        startActivity(intent);
    }
}
