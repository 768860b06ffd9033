package cn.com.broadlink.unify.libs.data_logic.family.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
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

    @POST("appfront/v1/family/timezone/offset")
    Observable<TimezoneOffset> familyTimeZoneOffset(@Body DataTimeZone data);

    class Creater {

        public static FamilyService newService() {
            return newService(true);
        }

        public static FamilyService newService(boolean showError) {
            return AppServiceFactory.create(FamilyService.class);
        }
    }
}
