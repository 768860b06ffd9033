/*
 * Lists the home tab tags in display order. The life tab appears only when that feature is
 * enabled, e.g. HOMEPAGE, SCENE, LINKAGE, ME without it.
 */
package cn.com.broadlink.unify.app.main.common;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.unify.common.AppFunctionConfigs;

/**
 * The home page's tabs, by tag, as the app's features allow.
 */
public class HomeMenu {

    public static List<String> refreshMenus() {
        List<String> menus = new ArrayList<>();
        menus.add("TAB_HOMEPAGE");
        menus.add("TAB_SCENE");
        menus.add("TAB_LINKAGE");
        if (AppFunctionConfigs.smartLife.isEnable()) {
            menus.add("TAB_LIFE");
        }
        menus.add("TAB_ME");
        return menus;
    }
}
