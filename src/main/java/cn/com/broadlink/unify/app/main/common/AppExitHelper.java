/*
 * Handles the back press on the home page. A first press shows a hint and records the time. A
 * second press within 2000 ms sends the user to the phone's home screen. The timestamp is static
 * and shared by every caller.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Intent;
import android.os.SystemClock;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Back on the home page: the first press asks for a second, which within two seconds leaves the
 * app for the phone's home screen.
 */
public class AppExitHelper {

    /**
     * 0 means no press is pending; the elapsed-time clock only counts up from boot.
     */
    private static long sLastPress;

    public static void exit() {
        long now = SystemClock.elapsedRealtime();
        // Example: presses at 10000 and 11500 ms are 1500 ms apart, so the app leaves; a second
        // press at 12500 would only restart the wait.
        if (sLastPress != 0 && now - sLastPress < 2000) {
            // Reset so the next press starts over with the hint.
            sLastPress = 0;
            // Started from the application context, which needs NEW_TASK to launch an activity.
            BLAppUtils.getApp().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            sLastPress = now;
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.home_exit_press_again));
        }
    }
}
