/* Stand-in for the app's cloud: its endpoint calls. */
package cloud;

import com.alibaba.fastjson.JSONObject;

class DeviceApi {

    static void register(CloudServer cloud) {
        cloud.route("appfront/v1/endpoint/modify", call -> {
            JSONObject endpoint = call.body.getJSONObject("endpoint");
            String familyId = call.body.getString("familyId");
            if (cloud.adminFamily(call, familyId) == null) {
                return CloudServer.reply(CloudServer.ERR_PERMISSION, "msg", "no permission");
            }
            JSONObject stored = cloud.endpoints.get(endpoint.getString("endpointId"));
            if (stored == null || !familyId.equals(stored.getString("familyId"))) {
                return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such endpoint");
            }
            stored.putAll(endpoint);
            return CloudServer.reply(0);
        });
        cloud.route("appfront/v1/endpoint/privatedata/add", call -> {
            JSONObject stored = cloud.endpoints.get(call.body.getString("endpointId"));
            if (stored == null) {
                return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such endpoint");
            }
            if (cloud.adminFamily(call, stored.getString("familyId")) == null) {
                return CloudServer.reply(CloudServer.ERR_PERMISSION, "msg", "no permission");
            }
            cloud.privateData.computeIfAbsent(stored.getString("endpointId"), id -> new JSONObject())
                    .put(call.body.getString("mtag"), call.body.getString("data"));
            return CloudServer.reply(0, "endpoint", stored);
        });
    }
}
