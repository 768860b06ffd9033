package cn.com.broadlink.unify.app.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import io.reactivex.schedulers.Schedulers;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

/**
 * Keeps the last weather fetched for each family, in the app's preferences "weather".
 */
public class WeatherCacheHelper {

    private static final WeatherCacheHelper sInstance = new WeatherCacheHelper();

    public static WeatherCacheHelper getInstance() {
        return sInstance;
    }

    /** Stores the family's weather; null clears it. */
    public void cacheWeather(BLFamilyInfo familyInfo, GetWeatherResult.Weather weather) {
        SharedPreferences.Editor editor = BLAppUtils.getApp().getSharedPreferences("weather", Context.MODE_PRIVATE).edit();
        if (weather == null) {
            editor.remove(familyInfo.getFamilyId());
        } else {
            editor.putString(familyInfo.getFamilyId(), new Gson().toJson(weather));
        }
        editor.apply();
    }

    /** Fetches the family's weather and keeps it (none when the cloud has none). */
    public void updateWeatherInfo(BLFamilyInfo familyInfo) {
        if (!AppFunctionConfigs.weather) {
            return;
        }
        new BLWeatherManager().getWeather(familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> cacheWeather(familyInfo, result.isSuccess() ? result.getWeather() : null), e -> { });
    }
}
