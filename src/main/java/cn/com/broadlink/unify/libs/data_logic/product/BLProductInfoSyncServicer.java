/*
 * Fetches a country's product list with a background POST and hands each product to
 * ProductDataCacheProvider, which keys it by pid. Nothing here deletes rows, so products the cloud
 * no longer lists stay in the table. Errors and unsuccessful replies are dropped silently and
 * leave the cache unchanged; callers get no signal either way.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Keeps the local product list in line with the products the cloud offers in a country.
 */
public class BLProductInfoSyncServicer {

    private static final BLProductInfoSyncServicer sInstance = new BLProductInfoSyncServicer();

    interface Service {
        @POST("appfront/v1/product/list")
        Observable<BaseDataResult<List<BLProductInfo>>> productList(@Body Map<String, String> param);
    }

    public static BLProductInfoSyncServicer getInstance() {
        return sInstance;
    }

    /**
     * Returns at once; the request runs on an io thread after subscription, and saving happens on
     * that thread too.
     */
    public void syncProductList(String countryCode) {
        AppServiceFactory.create(Service.class).productList(Collections.singletonMap("countryCode", countryCode))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        ProductDataCacheProvider.getInstance().saveProducts(result.getData());
                    }
                }, e -> { });
    }
}
