/*
 * Builds the weather request from country, province and city and returns the Retrofit Observable
 * without subscribing. Nothing is sent until the caller subscribes, and the caller also chooses
 * the threads.
 */
package cn.com.broadlink.unify.libs.data_logic.weather;

import java.util.HashMap;
import java.util.Map;

import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's weather for an area.
 */
public class BLWeatherManager {

    interface Service {

        @POST("appfront/v1/weather/get")
        Observable<GetWeatherResult> getWeather(@Body Map<String, String> param);
    }

    /**
     * The Observable is passed through untouched, so the caller checks the reply's code, including
     * the no-weather codes, before reading the weather.
     */
    public Observable<GetWeatherResult> getWeather(String country, String province, String city) {
        Map<String, String> param = new HashMap<>();
        param.put("country", country);
        param.put("province", province);
        param.put("city", city);
        return AppServiceFactory.create(Service.class).getWeather(param);
    }
}
