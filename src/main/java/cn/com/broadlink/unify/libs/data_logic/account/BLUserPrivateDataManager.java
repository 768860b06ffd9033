/*
 * Queries the cloud for users' private data, sending the ids as a userIds list through a service
 * that AppServiceFactory builds for each call.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The users' private settings kept in the cloud.
 */
public class BLUserPrivateDataManager {

    interface Service {
        @POST("appfront/v1/user/privatedata/query")
        Observable<ResultQueryUserPrivateData> query(@Body Map<String, List<String>> param);
    }

    public Observable<ResultQueryUserPrivateData> queryUserPrivateDataManager(List<String> userIds) {
        // The cloud's result is returned as is, with no mapping; network errors surface as
        // onError.
        return AppServiceFactory.create(Service.class).query(Collections.singletonMap("userIds", userIds));
    }
}
