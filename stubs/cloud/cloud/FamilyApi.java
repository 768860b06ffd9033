/* Stand-in for the app's cloud: its family calls. */
package cloud;

import java.util.TimeZone;

class FamilyApi {

    static void register(CloudServer cloud) {
        // the hours that take a zone's time now back to its standard time (its summer time undone)
        cloud.route("appfront/v1/family/timezone/offset", call -> {
            String id = call.body.getString("timezone");
            TimeZone zone = id == null ? null : TimeZone.getTimeZone(id);
            if (zone == null || !zone.getID().equals(id)) {
                return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "unknown timezone");
            }
            return CloudServer.reply(0, "offset", (zone.getRawOffset() - zone.getOffset(System.currentTimeMillis())) / 3600000);
        });
    }
}
