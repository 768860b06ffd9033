package cn.com.broadlink.unify.app.main.common;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;

/**
 * The app's settings: the cloud host, from the bundled settings file unless one was saved.
 */
public class APPSettingConfig {

    private final SharedPreferences mPreferences = BLAppUtils.getApp().getSharedPreferences("app_setting", 0);

    public static APPSettingConfig info() {
        return new APPSettingConfig();
    }

    public String getHost() {
        String host = mPreferences.getString("host", null);
        return host != null ? host : JSON.parseObject(BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/app_setting.json")).getString("host");
    }

    public void setHost(String host) {
        mPreferences.edit().putString("host", host).apply();
    }
}
