/*
 * Creates a Retrofit service on each create call, backed by a fresh OkHttp client whose
 * interceptor stamps user and family headers onto every request. Responses are converted through
 * Gson, and calls return RxJava 2 types.
 */
package cn.com.broadlink.unify.libs.data_logic.common;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.BLUserInfo;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's cloud services on the host setting; each request carries the signed-in user,
 * its session and the current family.
 */
public class AppServiceFactory {

    public static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The headers are read from the caches when each request is sent, not when the service
            // is created, so a kept service object follows later sign-ins or family switches.
            Request.Builder request = chain.request().newBuilder();
            BLUserInfo userInfo = BLAccountCacheHelper.userInfo();
            // Without a cached user the request goes out without user headers; likewise, the
            // family header is left out when there is no current family.
            if (userInfo != null) {
                request.header("userid", userInfo.getUserId()).header("loginsession", userInfo.getSession());
            }
            String familyId = BLFamilyCacheHelper.curtFamilyID();
            if (familyId != null) {
                request.header("familyid", familyId);
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder().baseUrl(APPSettingConfig.info().getHost()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }
}
