/* Stand-in for the maker's common tool library (not served): holds the current family. */
package cn.com.broadlink.tool.libs.common.data_manager;

import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;

public class BLFamilyCacheHelper {

    private static CurtFamilyInfo sCurtFamilyInfo;

    /** The current family, or null. */
    public static CurtFamilyInfo curtFamilyInfo() {
        return sCurtFamilyInfo;
    }

    public static String curtFamilyID() {
        return sCurtFamilyInfo == null ? null : sCurtFamilyInfo.getFamilyId();
    }

    public static void saveCurtFamilyInfo(CurtFamilyInfo familyInfo) {
        sCurtFamilyInfo = familyInfo;
    }
}
