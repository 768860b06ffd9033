/* Stand-in for the maker's common tool library (not served): the running Application. */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Application;
import android.content.pm.PackageManager;

public class BLAppUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getAppVersionName() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
