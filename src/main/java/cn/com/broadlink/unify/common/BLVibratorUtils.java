/*
 * Gives a single 50 ms vibration through the system vibrator service, reached via a shared
 * instance.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration that confirms a control.
 */
public class BLVibratorUtils {

    private static final BLVibratorUtils sInstance = new BLVibratorUtils();

    public static BLVibratorUtils instance() {
        return sInstance;
    }

    public void vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // When the service lookup returns null, nothing happens.
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }
}
