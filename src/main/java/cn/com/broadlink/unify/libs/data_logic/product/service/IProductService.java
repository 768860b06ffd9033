/*
 * Retrofit description of the cloud's product-detail POST: the body is a ParamGetProductDetail
 * naming the pid, and the reply is parsed into ProductInfoResult, which holds the product.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's product calls.
 */
public interface IProductService {

    @POST("appfront/v1/product/detail")
    Observable<ProductInfoResult> productDetail(@Body ParamGetProductDetail param);

    class Creater {

        /**
         * Returns the service that AppServiceFactory builds for this interface.
         */
        public static IProductService newService(boolean showError) {
            return AppServiceFactory.create(IProductService.class);
        }
    }
}
