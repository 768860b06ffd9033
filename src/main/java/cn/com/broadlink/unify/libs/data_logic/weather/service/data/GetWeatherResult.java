/*
 * Weather reply: BaseResult plus one Weather, which is null when the reply has none, so callers
 * check the code before reading it.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The cloud's weather for an area; -14002 and -14013 mean it shows none there.
 */
public class GetWeatherResult extends BaseResult {

    private Weather weather;

    public Weather getWeather() {
        return weather;
    }

    /** The weather of a city: its name, local time and whether it is day there. */
    public static class Weather {

        /**
         * city has no getter, so only name, local time and daytime are read from outside.
         */
        private String city;
        private String name;
        private String localTime;
        private boolean daytime;

        public String getName() {
            return name;
        }

        public String getLocalTime() {
            return localTime;
        }

        public boolean isDaytime() {
            return daytime;
        }
    }
}
