/*
 * Process-wide singleton that looks up a city's time zone in a bundled JSON asset and keeps
 * successful results in a map keyed by country, province and city codes. A lookup that misses the
 * map parses the whole asset and walks countries, then provinces, then cities until all three
 * codes match. It also stores an integer offset for the current family, which reads INVALID_OFFSET
 * until setCurrentFamilyOffset is called; the class only stores that value and never computes it.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.app.main.common.data.TimeZoneCity;
import cn.com.broadlink.unify.app.main.common.data.TimeZoneCountry;
import cn.com.broadlink.unify.app.main.common.data.TimeZoneProvince;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

public class TimezoneCityCache {

    /**
     * Sentinel returned by getCurrentFamilyOffset until an offset has been set.
     */
    public static final int INVALID_OFFSET = -999;

    public         int                 mCurrentFamilyOffset = INVALID_OFFSET;
    public         HashMap<String, String> mCacheTimezoneMap    = new HashMap<>();

    public static TimezoneCityCache getInstance() {
        return TimezoneCityCacheHolder.instance;
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialization makes that happen exactly once.
     */
    public static final class TimezoneCityCacheHolder {
        public static final TimezoneCityCache instance = new TimezoneCityCache();
    }

    private TimezoneCityCache() {

    }

    /**
     * Example: country CN, province 44 and city 1 give the key CN-44-1.
     */
    private String getKey(String countryId, String cityParentId, String cityCode) {
        return countryId + "-" + cityParentId + "-" + cityCode;
    }

    public int getCurrentFamilyOffset() {
        return mCurrentFamilyOffset;
    }

    public String getFamilyTimezone(String countryId, String cityParentId, String cityCode) {
        // Only non-empty time zones are stored, so a code that is not found parses the asset again
        // on every call.
        if (!TextUtils.isEmpty(mCacheTimezoneMap.get(getKey(countryId, cityParentId, cityCode)))) {
            return mCacheTimezoneMap.get(getKey(countryId, cityParentId, cityCode));
        }
        String result = null;
        List<TimeZoneCountry> timezoneList = JSON.parseArray(BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/i18n/city-timezone/city-timezone-english.json"), TimeZoneCountry.class);
        if (timezoneList != null) {
            for (TimeZoneCountry timeZoneCountry : timezoneList) {
                // Codes are compared with equals, so matching is exact and case-sensitive, and a
                // null argument never matches.
                if (timeZoneCountry.code.equals(countryId)) {
                    List<TimeZoneProvince> provinceList = timeZoneCountry.children;
                    if (provinceList != null) {
                        for (TimeZoneProvince timezoneProvinceInfo : provinceList) {
                            if (timezoneProvinceInfo.code.equals(cityParentId)) {
                                List<TimeZoneCity> cityList = timezoneProvinceInfo.subchildren;
                                if (cityList != null) {
                                    for (TimeZoneCity timezoneCityInfo : cityList) {
                                        if (timezoneCityInfo.code.equals(cityCode)) {
                                            result = timezoneCityInfo.timezone;
                                            break;
                                        }
                                    }
                                    if (result != null) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (result != null) {
                            break;
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(result)) {
            // Builds the same key format as getKey.
            mCacheTimezoneMap.put(countryId + "-" + cityParentId + "-" + cityCode, result);
        }
        return result;
    }

    public void setCurrentFamilyOffset(int currentFamilyOffset) {
        this.mCurrentFamilyOffset = currentFamilyOffset;
    }

}
