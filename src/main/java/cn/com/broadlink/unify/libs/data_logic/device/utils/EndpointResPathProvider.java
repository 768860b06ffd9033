/*
 * Builds file paths under the app's private files dir for a product's UI package, then reads the
 * package's version and title-bar files from there. Paths are only joined as strings, and none is
 * checked for existence.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

/**
 * Where each product's UI files are: one folder a product under the app's files dir, as its UI
 * package unpacks (pages, script, version.txt, nav.json).
 */
public class EndpointResPathProvider {

    public static String uiBaseFolder() {
        return BLAppUtils.getApp().getFilesDir() + "/DeviceUI";
    }

    public static String productFolder(String pid) {
        return uiBaseFolder() + "/" + pid;
    }

    public static String h5IndexPath(String pid) {
        return productFolder(pid) + "/index.html";
    }

    public static String deviceParamPath(String pid) {
        return productFolder(pid) + "/param.html";
    }

    public static String deviceIftttPath(String pid) {
        return productFolder(pid) + "/ifttt.html";
    }

    public static String scriptPath(String pid) {
        // For pid "abc" this is <filesDir>/DeviceUI/abc/abc.js, since the script is named after
        // the product.
        return productFolder(pid) + "/" + pid + ".js";
    }

    /** The UI package's version, empty when there is none. */
    public static String uiVersion(String pid) {
        String version = BLFileUtils.readFile(productFolder(pid) + "/version.txt");
        // A file that reads as null turns into "", and trim drops any trailing newline.
        return version == null ? "" : version.trim();
    }

    /** The product's default title bar, or null when it has none. */
    public static NativeTitleInfo navBarDefaultConfig(String pid) {
        String json = BLFileUtils.readFile(productFolder(pid) + "/nav.json");
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, NativeTitleInfo.class);
    }
}
