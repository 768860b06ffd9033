/*
 * Writes the chosen family's id, master and address codes to the current-family cache; reading
 * back takes the cached id and loads the family through DBFamilyHelper.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * Makes a family the current one, and reads the current one back from the local DB.
 */
public class BLFamilySwitchHelper {

    public static void switchFamilyID(BLFamilyInfo familyInfo) {
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(familyInfo.getFamilyId(), familyInfo.getMaster(),
                familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode()));
    }

    public static BLFamilyInfo familyInfo() {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        // Null when no family is current or the current one was never saved to the DB, since
        // switchFamilyID alone writes only the cache.
        return familyId == null ? null : new DBFamilyHelper().getFamily(familyId);
    }
}
