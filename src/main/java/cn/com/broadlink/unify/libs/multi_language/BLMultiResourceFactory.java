/*
 * Formats a string resource through the app's Context, so the text follows the app's current
 * locale.
 */
package cn.com.broadlink.unify.libs.multi_language;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The app's texts in the current language.
 */
public class BLMultiResourceFactory {

    public static String text(int resId, Object... formatArgs) {
        return BLAppUtils.getApp().getString(resId, formatArgs);
    }
}
