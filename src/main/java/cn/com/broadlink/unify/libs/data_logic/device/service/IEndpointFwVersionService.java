/*
 * Declares the firmware query as a Retrofit Call, which is run once, either with execute on the
 * calling thread or with enqueue for a callback, and builds the service through AppServiceFactory.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataFwUpgrade;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetFirmware;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's firmware versions of a product.
 */
public interface IEndpointFwVersionService {

    @POST("appfront/v1/firmware/upgrade")
    Call<DataFwUpgrade> getFirmWareUpgradeInfo(@Body ParamGetFirmware param);

    class Creator {

        public static IEndpointFwVersionService newService(boolean showError) {
            // Builds a new service on every call.
            return AppServiceFactory.create(IEndpointFwVersionService.class);
        }
    }
}
