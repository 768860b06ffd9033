/*
 * Sends family changes and lookups to the cloud through FamilyService and, after a successful
 * modify, mirrors the family into the local DB and the current-family cache. The returned
 * Observables do nothing until subscribed, and familyInfo and joinFamilyByQrCode touch no local
 * state.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import java.util.Collections;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import io.reactivex.Observable;

/**
 * The user's families: the local DB and the cloud's family calls.
 */
public class BLFamilyDataManager {

    private final DBFamilyHelper mFamilyDBHelper = new DBFamilyHelper();

    public DBFamilyHelper getFamilyDBHelper() {
        return mFamilyDBHelper;
    }

    /** Saves the family to the cloud; once saved, also to the local DB and, if current, to the cache. */
    public Observable<BaseDataResult> modifyFamily(BLFamilyInfo familyInfo) {
        // doOnNext runs before the subscriber sees the result, and an error skips it, so the DB
        // and cache change only once the cloud has confirmed the save.
        return FamilyService.Creater.newService(false).modifyFamily(familyInfo).doOnNext(result -> {
            if (result.isSuccess()) {
                mFamilyDBHelper.createOrUpdateFamily(familyInfo);
                CurtFamilyInfo curt = BLFamilyCacheHelper.curtFamilyInfo();
                if (curt != null && curt.getFamilyId().equals(familyInfo.getFamilyId())) {
                    // Keeps the cached id and master and takes the address codes from familyInfo:
                    // saving current family f1 with city c2 changes the cached city to c2, while
                    // saving another family leaves the cache alone.
                    BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(curt.getFamilyId(), curt.getMaster(),
                            familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode()));
                }
            }
        });
    }

    public Observable<BaseDataResult<DataFamilyInfo>> familyInfo(String familyId) {
        return FamilyService.Creater.newService(false).familyInfo(Collections.singletonMap("familyId", familyId));
    }

    public Observable<BaseResult> joinFamilyByQrCode(String qrCode) {
        return FamilyService.Creater.newService(false).joinFamilyByQrCode(Collections.singletonMap("qrcode", qrCode));
    }
}
