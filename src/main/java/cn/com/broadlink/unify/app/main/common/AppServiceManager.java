/*
 * Describes the app's own cloud and the device server regions. The app's cloud uses the host of
 * the configured URL, and it offers third-party sign-in whenever the bundled account list is not
 * empty. A device server's region comes from the first dot-separated label of its host.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import cn.com.broadlink.account.result.BLBindInfoResult;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

/**
 * The services the app knows: its own cloud (the host setting) and the device server regions,
 * told apart by the first label of a device server's host.
 */
public class AppServiceManager {

    private static final AppServiceManager INSTANCE = new AppServiceManager();
    /**
     * Matched to REGION_TITLES by index, so both arrays must keep the same order and length.
     */
    private static final String[] REGIONS = {"cn", "eu", "us"};
    private static final int[] REGION_TITLES = {R.string.common_region_china, R.string.common_region_europe,
            R.string.common_region_america};

    public static AppServiceManager getInstance() {
        return INSTANCE;
    }

    public ServiceBaseInfo serverInfo(Context context) {
        // Uri.getHost takes only the host part of the configured URL; the general region title is
        // used.
        ServiceBaseInfo info = new ServiceBaseInfo(Uri.parse(APPSettingConfig.info().getHost()).getHost(), R.string.common_region_general_display);
        info.setHaveThreeParty(!APPSettingConfig.info().getAccountWays().isEmpty());
        return info;
    }

    /** Some bound account is one the app's sign-in offers. */
    public boolean isAccountWaysContainsBindInfos(Context context, List<BLBindInfoResult.BindInfo> bindInfos) {
        List<String> ways = APPSettingConfig.info().getAccountWays();
        // Stops at the first bound account whose type is listed; an empty bind list gives false.
        for (BLBindInfoResult.BindInfo bindInfo : bindInfos) {
            if (ways.contains(bindInfo.type)) {
                return true;
            }
        }
        return false;
    }

    /** The device server's region; the general one for a host of no known region. */
    public ServiceBaseInfo deviceServiceInfo(Context context, String host) {
        // Example: a host starting with "eu." gives label "eu" and the Europe title; an unknown
        // label, or a null host via "", gives the general title.
        String label = host == null ? "" : host.split("\\.")[0];
        for (int i = 0; i < REGIONS.length; i++) {
            if (REGIONS[i].equals(label)) {
                return new ServiceBaseInfo(host, REGION_TITLES[i]);
            }
        }
        return new ServiceBaseInfo(host, R.string.common_region_general_display);
    }
}
