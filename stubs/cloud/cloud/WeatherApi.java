/* Stand-in for the app's cloud: its weather calls, computed from the cities it knows. */
package cloud;

import com.alibaba.fastjson.JSONObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

class WeatherApi {

    static final int ERR_NO_AREA = -14002;
    static final int ERR_NO_CITY = -14013;

    static void register(CloudServer cloud) {
        cloud.route("appfront/v1/weather/get", call -> {
            String city = call.body.getString("city");
            if (city == null || city.isEmpty()) {
                return CloudServer.reply(ERR_NO_CITY, "msg", "weather is given for cities only");
            }
            JSONObject area = cloud.areas.get(city);
            if (area == null) {
                return CloudServer.reply(ERR_NO_AREA, "msg", "no weather for this area");
            }
            ZonedDateTime now = ZonedDateTime.now(ZoneId.of(area.getString("timezone")));
            return CloudServer.reply(0, "weather", new JSONObject().fluentPut("city", city)
                    .fluentPut("name", area.getString("name"))
                    .fluentPut("localTime", now.format(DateTimeFormatter.ofPattern("HH:mm")))
                    .fluentPut("daytime", now.getHour() >= 6 && now.getHour() < 18));
        });
    }
}
