/*
 * Declares the cloud's account endpoints as a Retrofit interface and adapts their common data
 * wrapper into the account SDK's result objects. Each call builds a fresh service through
 * AppServiceFactory, so the signed-in user, the session and the family travel as headers. The
 * wrapper's status goes into the result's error and its list into the result's payload.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's account calls, answered as the account SDK's results.
 */
public class BLAccountService {

    interface Service {

        @POST("appfront/v1/user/info")
        Observable<BaseDataResult<List<BLGetUserInfoResult.UserInfo>>> userInfo(@Body Map<String, List<String>> param);

        @POST("appfront/v1/user/oauth/bindinfo")
        Observable<BaseDataResult<List<BLBindInfoResult.BindInfo>>> bindInfo();
    }

    /** The third-party accounts bound to the signed-in user. */
    public Observable<BLBindInfoResult> queryOauthBindInfo() {
        // The status is copied unchanged as the error code. map runs only on a parsed response, so
        // network failures reach the subscriber as onError, not as a result.
        return AppServiceFactory.create(Service.class).bindInfo().map(data -> {
            BLBindInfoResult result = new BLBindInfoResult();
            result.setError(data.getStatus());
            result.setBindInfos(data.getData());
            return result;
        });
    }

    /** The users' public info. */
    public Observable<BLGetUserInfoResult> getUserInfo(List<String> userIds) {
        return AppServiceFactory.create(Service.class).userInfo(Collections.singletonMap("userIds", userIds)).map(data -> {
            BLGetUserInfoResult result = new BLGetUserInfoResult();
            result.setError(data.getStatus());
            result.setInfo(data.getData());
            return result;
        });
    }
}
