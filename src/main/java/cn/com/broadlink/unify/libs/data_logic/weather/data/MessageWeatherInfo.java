package cn.com.broadlink.unify.libs.data_logic.weather.data;

/**
 * Posted when the weather shown should be read again.
 */
public class MessageWeatherInfo {
}
