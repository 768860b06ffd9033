/* Stand-in for the app's cloud: its account calls. */
package cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountApi {

    static void register(CloudServer cloud) {
        // the public info of the users known
        cloud.route("appfront/v1/user/info", call -> {
            JSONArray info = new JSONArray();
            for (Object userId : call.body.getJSONArray("userIds")) {
                JSONObject user = cloud.users.get(String.valueOf(userId));
                if (user != null) {
                    info.add(new JSONObject().fluentPut("userId", userId).fluentPut("nickname", user.getString("nickname")));
                }
            }
            return CloudServer.reply(0, "data", info);
        });
    }
}
