/* Stand-in for the app's cloud: its endpoint calls, and the product and family calls the device
   screens make. */
package cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class DeviceApi {

    /** The endpoint is on no server. */
    static final int ERR_NO_SERVER = -4000;

    /** The endpoint, if it is in a family the caller belongs to. */
    private static JSONObject memberEndpoint(CloudServer cloud, CloudServer.Call call, String endpointId) {
        JSONObject endpoint = endpointId == null ? null : cloud.endpoints.get(endpointId);
        JSONObject family = endpoint == null ? null : cloud.families.get(endpoint.getString("familyId"));
        return family != null && family.getJSONArray("members").contains(call.userId) ? endpoint : null;
    }

    private static JSONObject notFound() {
        return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such endpoint");
    }

    /** The product's UI package, zipped: its pages, script, version and default title bar. */
    private static byte[] uiPackage(JSONObject product) {
        String pid = product.getString("pid");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String page : new String[]{"index", "param", "ifttt"}) {
                put(zip, page + ".html", "<!DOCTYPE html><html><head><title>" + product.getString("name")
                        + "</title><script src=\"../cordova.js\"></script><script src=\"" + pid + ".js\"></script></head>"
                        + "<body data-page=\"" + page + "\"></body></html>");
            }
            put(zip, pid + ".js", "var product = " + product.toJSONString() + ";");
            if (product.containsKey("uiVersion")) {
                put(zip, "version.txt", product.getString("uiVersion"));
            }
            if (product.containsKey("navBar")) {
                put(zip, "nav.json", product.getJSONObject("navBar").toJSONString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    static void register(CloudServer cloud) {
        cloud.route("appfront/v1/family/list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject family : cloud.families.values()) {
                if (family.getJSONArray("members").contains(call.userId)) {
                    JSONObject info = (JSONObject) family.clone();
                    info.remove("qrcode");
                    list.add(info);
                }
            }
            return CloudServer.reply(0, "data", new JSONObject().fluentPut("familyList", list));
        });
        cloud.route("appfront/v1/endpoint/share/qrcode", call -> {
            JSONArray list = call.body.getJSONArray("endpoints");
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONObject endpoint = memberEndpoint(cloud, call, item.getString("endpointId"));
                String gatewayId = item.getString("gatewayId");
                if (endpoint == null || gatewayId != null && !gatewayId.equals(endpoint.getString("gatewayId"))) {
                    return notFound();
                }
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            cloud.shares.put(code, new JSONObject().fluentPut("userId", call.userId).fluentPut("endpoints", list));
            return CloudServer.reply(0, "data", new JSONObject().fluentPut("qrcode", code));
        });
        cloud.route("appfront/v1/endpoint/service", call -> {
            JSONObject endpoint = memberEndpoint(cloud, call, call.body.getString("endpointId"));
            if (endpoint == null) {
                return notFound();
            }
            JSONArray servers = endpoint.getJSONArray("servers");
            return servers == null || servers.isEmpty() ? CloudServer.reply(ERR_NO_SERVER, "msg", "on no server")
                    : CloudServer.reply(0, "data", new JSONObject().fluentPut("serverlist", servers));
        });
        cloud.route("appfront/v1/endpoint/online", call -> {
            JSONObject endpoint = memberEndpoint(cloud, call, call.body.getString("endpointId"));
            return endpoint == null ? notFound() : CloudServer.reply(0, "data", endpoint.getBooleanValue("online") ? 1 : 0);
        });
        cloud.route("appfront/v1/firmware/upgrade", call -> {
            JSONObject product = cloud.products.get(String.valueOf(call.body.get("pid")));
            if (product == null) {
                return CloudServer.reply(CloudServer.ERR_NOT_FOUND, "msg", "no such product");
            }
            JSONArray firmwares = product.getJSONArray("firmwares");
            return CloudServer.reply(0, "data", firmwares == null ? new JSONArray() : firmwares);
        });
        cloud.route("appfront/v1/product/uiscript", call -> {
            JSONObject product = cloud.products.get(String.valueOf(call.body.get("pid")));
            return product == null ? null : uiPackage(product);
        });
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
