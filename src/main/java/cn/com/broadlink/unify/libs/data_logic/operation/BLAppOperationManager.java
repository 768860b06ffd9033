/*
 * Keeps one process-wide list of operation entries as raw JSON, filled by a background POST keyed
 * by country code. queryOperationInfo adds to the list without clearing it, so callers run
 * clearOperation first when the country changes; otherwise the entries of both countries end up
 * mixed. Failed requests and unsuccessful replies leave the list as it was.
 */
package cn.com.broadlink.unify.libs.data_logic.operation;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's current activities (operations) in the family's country, as the cloud lists them.
 */
public class BLAppOperationManager {

    private static final BLAppOperationManager sInstance = new BLAppOperationManager();
    /**
     * Synchronized so the io-thread addAll and readers on other threads do not race; iterating it
     * still needs a lock held on the list.
     */
    public final List<JSONObject> mOperations = Collections.synchronizedList(new ArrayList<>());

    interface Service {
        @POST("appfront/v1/operation/list")
        Observable<BaseDataResult<List<JSONObject>>> operations(@Body Map<String, String> param);
    }

    public static BLAppOperationManager getInstance() {
        return sInstance;
    }

    public void clearOperation() {
        mOperations.clear();
    }

    /**
     * Returns at once; the request runs on an io thread after subscription.
     */
    public void queryOperationInfo(String countryCode) {
        AppServiceFactory.create(Service.class).operations(Collections.singletonMap("countryCode", countryCode))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        mOperations.addAll(result.getData());
                    }
                }, e -> { });
    }
}
