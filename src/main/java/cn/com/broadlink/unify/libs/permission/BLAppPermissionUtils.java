/*
 * permission() builds a request, callback() attaches a FullCallback, and request() stores the
 * request in the static sRequest before starting PermissionActivity in a new task. The activity
 * reads sRequest in onCreate to ask the system. In onRequestPermissionsResult it takes and clears
 * sRequest, finishes, rechecks every expanded permission and calls exactly one callback method.
 * Only one static slot exists, so a later request() overwrites the stored request. isGranted
 * checks without asking, using the same expansion of the location group.
 */
package cn.com.broadlink.unify.libs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Checks and requests runtime permissions (the location group stands for its permissions); a
 * request runs in the transparent PermissionActivity and answers through its FullCallback.
 */
public class BLAppPermissionUtils {

    public interface FullCallback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }

    /**
     * The request under way: request() sets it, and PermissionActivity reads it and then clears
     * it.
     */
    private static BLAppPermissionUtils sRequest;
    private final String[] mPermissions;
    private FullCallback mCallback;

    private BLAppPermissionUtils(String[] permissions) {
        mPermissions = expand(permissions);
    }

    /**
     * Replaces the location group with its fine and coarse permissions and keeps every other entry
     * in order; for example {LOCATION, CAMERA} becomes {ACCESS_FINE_LOCATION,
     * ACCESS_COARSE_LOCATION, CAMERA}.
     */
    private static String[] expand(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission_group.LOCATION.equals(permission)) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Checks against the application context from BLAppUtils, so it needs no Activity.
     */
    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(BLAppUtils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only if every expanded permission is granted; with no arguments the loop never runs and
     * the result is true.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : expand(permissions)) {
            if (!granted(permission)) {
                return false;
            }
        }
        return true;
    }

    public static BLAppPermissionUtils permission(String... permissions) {
        return new BLAppPermissionUtils(permissions);
    }

    public BLAppPermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        sRequest = this;
        Context app = BLAppUtils.getApp();
        // The new-task flag is needed because the application context is not an Activity.
        app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the system for the permissions of the request under way, then answers its callback. */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Relies on request() having set sRequest before this activity started.
            requestPermissions(sRequest.mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            BLAppPermissionUtils request = sRequest;
            // Cleared before the callbacks run, so a callback can start a new request without that
            // request being wiped afterwards.
            sRequest = null;
            finish();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            // Rechecks each permission instead of reading grantResults. A denied permission with
            // no rationale to show also counts as denied forever, so deniedForever is always a
            // subset of denied.
            for (String permission : request.mPermissions) {
                if (!granted(permission)) {
                    denied.add(permission);
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        deniedForever.add(permission);
                    }
                }
            }
            if (denied.isEmpty()) {
                // Passes the whole expanded list, not just the permissions granted in this round.
                request.mCallback.onGranted(Arrays.asList(request.mPermissions));
            } else {
                request.mCallback.onDenied(deniedForever, denied);
            }
        }
    }
}
