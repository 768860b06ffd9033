/* Stand-in for the maker's common tool library (not served): the running Application. */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Application;

public class BLAppUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
