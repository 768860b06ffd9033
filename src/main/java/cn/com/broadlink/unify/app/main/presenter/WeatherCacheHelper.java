/*
 * Stores one weather record per family as Gson JSON in a private preferences file keyed by family
 * ID, and refreshes it from the weather service. updateWeatherInfo fetches on an IO thread and
 * passes the outcome to cacheWeather. cacheWeather writes or removes the entry, then posts
 * MessageWeatherInfo on the default EventBus so listeners can call weather() to read the new
 * value. A result that is not a success clears the stored entry, so readers then see null. An
 * error from the request leaves the entry as it was and posts nothing.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import io.reactivex.schedulers.Schedulers;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

/**
 * Keeps the last weather fetched for each family, in the app's preferences "weather".
 */
public class WeatherCacheHelper {

    /**
     * Created eagerly when the class loads. The helper holds no fields, so callers share state
     * only through the preferences file.
     */
    private static final WeatherCacheHelper sInstance = new WeatherCacheHelper();

    public static WeatherCacheHelper getInstance() {
        return sInstance;
    }

    /**
     * Looked up on every call rather than held, so the application from BLAppUtils has to be
     * available whenever any method runs.
     */
    private static SharedPreferences preferences() {
        return BLAppUtils.getApp().getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    /** The family's kept weather, or null. */
    public GetWeatherResult.Weather weather(BLFamilyInfo familyInfo) {
        // A missing key gives null, which is returned straight away without parsing.
        String json = preferences().getString(familyInfo.getFamilyId(), null);
        return json == null ? null : new Gson().fromJson(json, GetWeatherResult.Weather.class);
    }

    /** Stores the family's weather (null clears it) and tells the screens to read it again. */
    public void cacheWeather(BLFamilyInfo familyInfo, GetWeatherResult.Weather weather) {
        SharedPreferences.Editor editor = preferences().edit();
        if (weather == null) {
            editor.remove(familyInfo.getFamilyId());
        } else {
            editor.putString(familyInfo.getFamilyId(), new Gson().toJson(weather));
        }
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a listener reacting to the event below already reads the new value.
        editor.apply();
        // The event carries no data: listeners read the stored weather themselves through
        // weather().
        EventBus.getDefault().post(new MessageWeatherInfo());
    }

    /** Fetches the family's weather and keeps it (none when the cloud has none). */
    public void updateWeatherInfo(BLFamilyInfo familyInfo) {
        // With the weather feature off, nothing is fetched and any stored entry stays as it is.
        if (!AppFunctionConfigs.weather) {
            return;
        }
        new BLWeatherManager().getWeather(familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> cacheWeather(familyInfo, result.isSuccess() ? result.getWeather() : null), e -> { });
    }
}
