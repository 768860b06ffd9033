/* Stand-in for the app's cloud: the home page's calls (a family's data, the user's settings and
   bound accounts, unread messages, new articles, activities and the products of a country). */
package cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;

class HomeApi {

    /** The records whose field has the value. */
    private static JSONArray where(Collection<?> records, String key, Object value) {
        JSONArray list = new JSONArray();
        for (Object record : records) {
            if (value != null && value.equals(((JSONObject) record).get(key))) {
                list.add(record);
            }
        }
        return list;
    }

    static void register(CloudServer cloud) {
        cloud.route("appfront/v1/family/alldata", call -> {
            String familyId = call.body.getString("familyId");
            JSONObject family = familyId == null ? null : cloud.families.get(familyId);
            if (family == null || !family.getJSONArray("members").contains(call.userId)) {
                return CloudServer.reply(CloudServer.ERR_PERMISSION, "msg", "no permission");
            }
            JSONArray rooms = new JSONArray();
            for (Object room : where(cloud.rooms.values(), "familyId", familyId)) {
                rooms.add(new JSONObject().fluentPut("roomid", ((JSONObject) room).get("roomId")).fluentPut("name", ((JSONObject) room).get("name")));
            }
            return CloudServer.reply(0, "data", new JSONObject().fluentPut("roomList", rooms)
                    .fluentPut("endpointList", where(cloud.endpoints.values(), "familyId", familyId))
                    .fluentPut("sceneList", where(cloud.lists.get("scenes"), "familyId", familyId))
                    .fluentPut("iftttList", where(cloud.lists.get("ifttts"), "familyId", familyId))
                    .fluentPut("irDeviceList", where(cloud.lists.get("irDevices"), "familyId", familyId)));
        });
        cloud.route("appfront/v1/user/privatedata/query", call -> {
            JSONArray data = new JSONArray();
            for (Object userId : call.body.getJSONArray("userIds")) {
                JSONObject user = cloud.users.get(String.valueOf(userId));
                if (user != null && user.containsKey("privateData")) {
                    data.add(new JSONObject().fluentPut("userId", userId).fluentPut("data", user.get("privateData")));
                }
            }
            return CloudServer.reply(0, "data", data);
        });
        cloud.route("appfront/v1/user/oauth/bindinfo", call -> {
            JSONArray bindInfos = cloud.users.get(call.userId).getJSONArray("bindInfos");
            return CloudServer.reply(0, "data", bindInfos == null ? new JSONArray() : bindInfos);
        });
        cloud.route("appfront/v1/push/unread", call -> CloudServer.reply(0, "data",
                where(where(cloud.lists.get("messages"), "familyId", call.body.getString("familyId")), "read", false).size()));
        cloud.route("appfront/v1/life/article/new", call -> CloudServer.reply(0, "data",
                where(cloud.lists.get("articles"), "countryCode", call.body.getString("countryCode")).size()));
        cloud.route("appfront/v1/operation/list", call -> CloudServer.reply(0, "data",
                where(cloud.lists.get("operations"), "countryCode", call.body.getString("countryCode"))));
        cloud.route("appfront/v1/product/list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject product : cloud.products.values()) {
                JSONArray countries = product.getJSONArray("countries");
                if (countries == null || countries.contains(call.body.getString("countryCode"))) {
                    list.add(product);
                }
            }
            return CloudServer.reply(0, "data", list);
        });
    }
}
