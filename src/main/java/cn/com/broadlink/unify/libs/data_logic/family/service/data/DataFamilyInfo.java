/*
 * Wraps one BLFamilyInfo from a reply; getFamilyInfo returns null when the reply carries none.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * The cloud's family details.
 */
public class DataFamilyInfo {

    private BLFamilyInfo familyInfo;

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }
}
