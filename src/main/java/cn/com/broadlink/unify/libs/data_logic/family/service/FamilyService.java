/*
 * Declares the cloud's family requests for Retrofit, each a POST to a path relative to the
 * service's base URL that returns an Observable of the reply. Bodies are either a string map or a
 * whole object serialized as JSON, and familyList sends none. Creater builds the service through
 * AppServiceFactory.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service;

import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyAllInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataTimeZone;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's family calls.
 */
public interface FamilyService {

    @POST("appfront/v1/family/list")
    Observable<BaseDataResult<DataFamilyList>> familyList();

    @POST("appfront/v1/family/alldata")
    Observable<BaseDataResult<DataFamilyAllInfo>> familyAllData(@Body Map<String, String> param);

    @POST("appfront/v1/family/timezone/offset")
    Observable<TimezoneOffset> familyTimeZoneOffset(@Body DataTimeZone data);

    /**
     * The whole BLFamilyInfo, extendInfo included, is the body, so every field it holds is sent.
     */
    @POST("appfront/v1/family/modify")
    Observable<BaseDataResult> modifyFamily(@Body BLFamilyInfo familyInfo);

    /**
     * The body is {"familyId": id}, as BLFamilyDataManager.familyInfo builds it.
     */
    @POST("appfront/v1/family/info")
    Observable<BaseDataResult<DataFamilyInfo>> familyInfo(@Body Map<String, String> param);

    @POST("appfront/v1/family/qrcode/join")
    Observable<BaseResult> joinFamilyByQrCode(@Body Map<String, String> param);

    class Creater {

        public static FamilyService newService() {
            // Same as newService(true); every call builds a new service.
            return newService(true);
        }

        public static FamilyService newService(boolean showError) {
            return AppServiceFactory.create(FamilyService.class);
        }
    }
}
