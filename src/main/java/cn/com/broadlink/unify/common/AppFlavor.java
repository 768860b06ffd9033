/*
 * Tells whether the bundled app settings name the china flavor, reading and parsing the settings
 * asset anew on every call; a missing flavor key gives false.
 */
package cn.com.broadlink.unify.common;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;

/**
 * The app's build flavor, from the bundled settings file.
 */
public class AppFlavor {

    public static boolean isChina() {
        return "china".equals(JSON.parseObject(BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/app_setting.json")).getString("flavor"));
    }
}
