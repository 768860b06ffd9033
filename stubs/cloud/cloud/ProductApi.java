/* Stand-in for the app's cloud: its product calls. */
package cloud;

import com.alibaba.fastjson.JSONObject;

class ProductApi {

    static void register(CloudServer cloud) {
        cloud.route("appfront/v1/product/detail", call -> {
            JSONObject product = cloud.products.get(String.valueOf(call.body.getString("pid")));
            return product == null ? CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such product")
                    : CloudServer.reply(0, "productinfo", product);
        });
    }
}
