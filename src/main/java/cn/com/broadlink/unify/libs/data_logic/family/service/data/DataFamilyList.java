/*
 * Wraps the reply's family list. getFamilyList hands out the held list itself, not a copy, and
 * returns null if the reply had none.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import java.util.List;

import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * The data of the cloud's reply listing the signed-in user's families.
 */
public class DataFamilyList {

    private List<BLFamilyInfo> familyList;

    public List<BLFamilyInfo> getFamilyList() {
        return familyList;
    }
}
