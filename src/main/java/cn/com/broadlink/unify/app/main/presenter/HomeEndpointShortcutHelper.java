package cn.com.broadlink.unify.app.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import cn.com.broadlink.unify.app.device.view.activity.DeviceH5Activity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Pins a home screen shortcut that opens the device's page.
 */
public class HomeEndpointShortcutHelper {

    private static final HomeEndpointShortcutHelper sInstance = new HomeEndpointShortcutHelper();

    public static HomeEndpointShortcutHelper getInstance() {
        return sInstance;
    }

    public void openShortcut(BLEndpointInfo endpoint, Activity activity) {
        Intent intent = new Intent(activity, DeviceH5Activity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("INTENT_ENDPOINT_ID", endpoint.getEndpointId());
        ShortcutInfo shortcut = new ShortcutInfo.Builder(activity, endpoint.getEndpointId())
                .setShortLabel(endpoint.getFriendlyName()).setIntent(intent).build();
        activity.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
    }
}
