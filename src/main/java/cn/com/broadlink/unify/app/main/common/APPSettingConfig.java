/*
 * Reads app settings from two places. The cloud host is the saved value if there is one, else the
 * bundled JSON file. The sign-in account list and the payment-voice product list come only from
 * the bundled file.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;

/**
 * The app's settings: the cloud host, from the bundled settings file unless one was saved.
 */
public class APPSettingConfig {

    private final SharedPreferences mPreferences = BLAppUtils.getApp().getSharedPreferences("app_setting", 0);

    /**
     * Returns a new object each call; state lives in the shared preferences and the asset, so
     * instances are interchangeable.
     */
    public static APPSettingConfig info() {
        return new APPSettingConfig();
    }

    /**
     * Reads and parses the asset on every call; nothing is cached, and a missing key makes the
     * list getters throw on null.
     */
    private static JSONObject bundled() {
        return JSON.parseObject(BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/app_setting.json"));
    }

    public String getHost() {
        String host = mPreferences.getString("host", null);
        // A saved host always wins; only an unset key falls back to the bundled one.
        return host != null ? host : bundled().getString("host");
    }

    /** The third-party accounts the app's sign-in offers, e.g. "google". */
    public List<String> getAccountWays() {
        return bundled().getJSONArray("accountWays").toJavaList(String.class);
    }

    /** The products that speak payments aloud. */
    public List<String> getPayVoiceProducts() {
        return bundled().getJSONArray("payVoiceProducts").toJavaList(String.class);
    }

    public void setHost(String host) {
        // apply writes to disk in the background, but later getHost calls already see the new
        // value.
        mPreferences.edit().putString("host", host).apply();
    }
}
