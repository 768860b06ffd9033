/*
 * Hands out a new AppPushRegister on each call; it reports the platform as the fixed text android
 * and the app id as this application's package name.
 */
package cn.com.broadlink.unify.push;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The push channel this app registers with.
 */
public class AppPushDelegate {

    public static AppPushRegister getAppPushRegister() {
        return new AppPushRegister();
    }

    public static class AppPushRegister {
        public String system() {
            return "android";
        }

        public String appId() {
            return BLAppUtils.getApp().getPackageName();
        }
    }
}
