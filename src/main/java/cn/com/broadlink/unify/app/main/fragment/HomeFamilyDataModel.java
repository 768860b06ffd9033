package cn.com.broadlink.unify.app.main.fragment;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * The current family's data the home page shows.
 */
public class HomeFamilyDataModel {

    private static final HomeFamilyDataModel sInstance = new HomeFamilyDataModel();
    private BLFamilyInfo mFamilyInfo;

    public static HomeFamilyDataModel getInstance() {
        return sInstance;
    }

    public BLFamilyInfo getFamilyInfo() {
        return mFamilyInfo;
    }

    public void setFamilyInfo(BLFamilyInfo familyInfo) {
        mFamilyInfo = familyInfo;
    }

    /** The current family's endpoints as the local DB keeps them. */
    public List<BLEndpointInfo> allEndpointList() {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        return familyId == null ? new ArrayList<>() : new DBEndpointHelper(AppDBHelper.class).endpointList(familyId);
    }
}
