/* Stand-in for the maker's common tool library (not served): the status bar's colour. */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;

public class BLNavStatusBarUtils {

    public static void setStatusBarIntColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
