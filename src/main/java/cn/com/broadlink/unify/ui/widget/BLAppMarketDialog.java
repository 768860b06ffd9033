/*
 * needMark arms a flag kept in memory. triggerMarket shows the rating dialog only when that flag
 * is set and the saved app_market_asked preference is still false. Showing it disarms the flag and
 * saves the preference before the dialog appears, so the dialog is shown at most once, even across
 * restarts, whatever the user picks.
 */
package cn.com.broadlink.unify.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Once the user has used a device, asks them once to rate the app in the app market.
 */
public class BLAppMarketDialog {

    private static boolean sNeedMark;

    public static void needMark(boolean needMark) {
        sNeedMark = needMark;
    }

    public static void triggerMarket(Context context) {
        if (!sNeedMark || BLPreferencesUtils.getBoolean(context, "app_market_asked", false)) {
            return;
        }
        sNeedMark = false;
        BLPreferencesUtils.putBoolean(context, "app_market_asked", true);
        // OK opens the market page for this app's own package; Cancel only closes the dialog.
        BLAlertDialog.Builder(context).setMessage(BLMultiResourceFactory.text(R.string.home_market_rate))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), button -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))))
                .show();
    }
}
