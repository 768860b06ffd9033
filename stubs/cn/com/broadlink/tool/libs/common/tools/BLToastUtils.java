/* Stand-in for the maker's common tool library (not served): short toasts. */
package cn.com.broadlink.tool.libs.common.tools;

import android.widget.Toast;

public class BLToastUtils {

    public static void show(String message) {
        Toast.makeText(BLAppUtils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
