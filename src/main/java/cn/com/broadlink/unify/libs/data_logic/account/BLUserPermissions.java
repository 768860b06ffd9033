/*
 * Decides admin rights by comparing a family's master user id with the cached signed-in user's id;
 * both checks go through isUser.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.BLUserInfo;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * What the signed-in user may do in the current family.
 */
public class BLUserPermissions {

    /** The signed-in user is the current family's admin. */
    public static boolean isAdmin() {
        CurtFamilyInfo familyInfo = BLFamilyCacheHelper.curtFamilyInfo();
        return familyInfo != null && isUser(familyInfo.getMaster());
    }

    /**
     * Unlike isAdmin, takes the family from the caller; familyInfo must not be null.
     */
    public static boolean isFamilyAdmin(BLFamilyInfo familyInfo) {
        return isUser(familyInfo.getMaster());
    }

    private static boolean isUser(String userId) {
        BLUserInfo userInfo = BLAccountCacheHelper.userInfo();
        // With no cached user or no user id the answer is false. A null master never matches,
        // since equals on a non-null id returns false for null.
        return userInfo != null && userInfo.getUserId() != null && userInfo.getUserId().equals(userId);
    }
}
