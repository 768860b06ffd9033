/* Stand-in for the maker's common tool library (not served): holds the signed-in user, which the
   sign-in (or the host part) sets. */
package cn.com.broadlink.tool.libs.common.data_manager;

import cn.com.broadlink.tool.libs.common.data_manager.data.BLUserInfo;

public class BLAccountCacheHelper {

    private static BLUserInfo sUserInfo;

    /** The signed-in user, or null. */
    public static BLUserInfo userInfo() {
        return sUserInfo;
    }

    public static void saveUserInfo(BLUserInfo userInfo) {
        sUserInfo = userInfo;
    }
}
