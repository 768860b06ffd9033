/* Stand-in for the app's cloud (a separate program, not app code): a small HTTP server on loopback
   that keeps users, families, rooms, endpoints and products in memory and answers the calls the
   app's services make, each answer computed from that state and the request. */
package cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class CloudServer {

    public static final int ERR_SESSION = -1012;
    public static final int ERR_PERMISSION = -30107;
    public static final int ERR_NOT_FOUND = -2014;

    /** One call: its path, JSON body and the caller's headers. */
    public static class Call {
        public String path;
        public JSONObject body;
        public String userId;
    }

    public interface Api {
        Object handle(Call call);
    }

    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> families = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> rooms = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> endpoints = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> products = new ConcurrentHashMap<>();
    /** The cities the cloud knows the weather of, by city code. */
    public final Map<String, JSONObject> areas = new ConcurrentHashMap<>();
    /** The device shares, by code: the sharing user and the endpoints. */
    public final Map<String, JSONObject> shares = new ConcurrentHashMap<>();
    /** The seed's other lists (scenes, ifttts, irDevices, messages, articles, operations), by name. */
    public final Map<String, JSONArray> lists = new ConcurrentHashMap<>();
    /** Each endpoint's private data, by tag. */
    public final Map<String, JSONObject> privateData = new ConcurrentHashMap<>();
    private final Map<String, Api> mRoutes = new HashMap<>();
    private final HttpServer mServer;

    public CloudServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::serve);
        mServer.setExecutor(Executors.newCachedThreadPool());
        FamilyApi.register(this);
        DeviceApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        WeatherApi.register(this);
        ProductApi.register(this);
        mServer.start();
    }

    public String url() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    public void route(String path, Api api) {
        mRoutes.put(path, api);
    }

    /** Replaces the state with a seed: {"users": [...], "families": [...], ...}, each record keyed by its id field. */
    public void load(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson);
        fill(users, seed.getJSONArray("users"), "userId");
        fill(families, seed.getJSONArray("families"), "familyId");
        fill(rooms, seed.getJSONArray("rooms"), "roomId");
        fill(endpoints, seed.getJSONArray("endpoints"), "endpointId");
        fill(products, seed.getJSONArray("products"), "pid");
        fill(areas, seed.getJSONArray("areas"), "code");
        privateData.clear();
        lists.clear();
        for (String key : new String[]{"scenes", "ifttts", "irDevices", "messages", "articles", "operations"}) {
            lists.put(key, seed.containsKey(key) ? seed.getJSONArray(key) : new JSONArray());
        }
        shares.clear();
    }

    private static void fill(Map<String, JSONObject> map, JSONArray records, String idKey) {
        map.clear();
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                map.put(records.getJSONObject(i).getString(idKey), records.getJSONObject(i));
            }
        }
    }

    public static JSONObject reply(int status, Object... keyValues) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            reply.put((String) keyValues[i], keyValues[i + 1]);
        }
        return reply;
    }

    /** The family the caller may manage, or null. */
    public JSONObject adminFamily(Call call, String familyId) {
        JSONObject family = familyId == null ? null : families.get(familyId);
        return family != null && call.userId.equals(family.getString("master")) ? family : null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        try (InputStream in = exchange.getRequestBody()) {
            Call call = new Call();
            call.path = exchange.getRequestURI().getPath().substring(1);
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            call.body = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            call.userId = exchange.getRequestHeaders().getFirst("userid");
            JSONObject user = call.userId == null ? null : users.get(call.userId);
            Api api = mRoutes.get(call.path);
            if (api == null) {
                answer = null;
            } else if (user == null || !user.getString("session").equals(exchange.getRequestHeaders().getFirst("loginsession"))) {
                answer = reply(ERR_SESSION, "msg", "login session expired");
            } else {
                answer = api.handle(call);
            }
        }
        byte[] bytes = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/zip" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
