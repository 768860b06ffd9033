/* Stand-in for the app's cloud: its family calls. */
package cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
        cloud.route("appfront/v1/family/modify", call -> {
            JSONObject family = cloud.adminFamily(call, call.body.getString("familyId"));
            if (family == null) {
                return CloudServer.reply(CloudServer.ERR_PERMISSION, "msg", "no permission");
            }
            for (String key : new String[]{"name", "countryCode", "provinceCode", "cityCode", "extendInfo"}) {
                if (call.body.containsKey(key)) {
                    family.put(key, call.body.get(key));
                }
            }
            return CloudServer.reply(0);
        });
        // a member's family, or one with an open invitation
        cloud.route("appfront/v1/family/info", call -> {
            JSONObject family = cloud.families.get(String.valueOf(call.body.getString("familyId")));
            if (family == null || !family.getJSONArray("members").contains(call.userId) && !family.containsKey("qrcode")) {
                return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such family");
            }
            JSONObject info = (JSONObject) family.clone();
            info.remove("qrcode");
            return CloudServer.reply(0, "data", new JSONObject().fluentPut("familyInfo", info));
        });
        cloud.route("appfront/v1/family/qrcode/join", call -> {
            for (JSONObject family : cloud.families.values()) {
                if (family.getString("qrcode") != null && family.getString("qrcode").equals(call.body.getString("qrcode"))) {
                    JSONArray members = family.getJSONArray("members");
                    if (!members.contains(call.userId)) {
                        members.add(call.userId);
                    }
                    return CloudServer.reply(0, "familyId", family.getString("familyId"));
                }
            }
            return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such invitation");
        });
        cloud.route("appfront/v1/endpoint/add", call -> {
            String familyId = call.body.getString("familyId");
            if (cloud.adminFamily(call, familyId) == null) {
                return CloudServer.reply(CloudServer.ERR_PERMISSION, "msg", "no permission");
            }
            JSONArray endpoints = call.body.getJSONArray("endpoints");
            for (int i = 0; i < endpoints.size(); i++) {
                JSONObject endpoint = endpoints.getJSONObject(i).fluentPut("familyId", familyId);
                cloud.endpoints.put(endpoint.getString("endpointId"), endpoint);
            }
            return CloudServer.reply(0);
        });
    }
}
