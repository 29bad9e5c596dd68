// Stand-in for the beacon content server of 007_org's SDK: a loopback JDK HTTP server answering from a data file.
package beaconserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the four calls the SDK makes: GET /wifi/beacon_update_power and POST api/rest/beacons/get_beacon_list,
 * api/rest/beacons/get_beacons_withkey, api/rest/notifications/push_message ({"args":{...}} in, envelope out).
 * Beacons are named "major-minor"; the battery levels it is sent are kept and shown as the beacons' power.
 */
public class BeaconServer {
    private final JsonObject data;
    private final Map<String, JsonObject> beacons = new HashMap<>();
    private final Map<String, Integer> batteryLevels = new ConcurrentHashMap<>();
    private HttpServer server;

    public BeaconServer(Reader dataFile) {
        data = JsonParser.parseReader(dataFile).getAsJsonObject();
        for (JsonElement b : data.getAsJsonArray("beacons")) {
            JsonObject beacon = b.getAsJsonObject();
            beacons.put(beacon.get("major").getAsInt() + "-" + beacon.get("minor").getAsInt(), beacon);
        }
    }

    /** The bundled data file (beacons.json). */
    public static BeaconServer withBundledData() {
        return new BeaconServer(new InputStreamReader(
                BeaconServer.class.getResourceAsStream("/beacons.json"), StandardCharsets.UTF_8));
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public BeaconServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wifi/beacon_update_power", this::updatePower);
        server.createContext("/api/rest/", this::api);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port, as the SDK's constructor takes it. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The last battery level sent for a beacon ("major-minor"), or null. */
    public Integer batteryLevel(String beaconId) {
        return batteryLevels.get(beaconId);
    }

    private void updatePower(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        String beaconId = query.get("major") + "-" + query.get("minor");
        int battery;
        try {
            battery = Integer.parseInt(query.get("battery"));
        } catch (NumberFormatException e) {
            reply(exchange, 400, "0");
            return;
        }
        batteryLevels.put(beaconId, battery);
        reply(exchange, 200, "1");
    }

    private void api(HttpExchange exchange) throws IOException {
        String resource = exchange.getRequestURI().getPath().substring("/api/rest/".length());
        JsonObject args;
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            args = JsonParser.parseReader(body).getAsJsonObject().getAsJsonObject("args");
        } catch (RuntimeException e) {
            args = null;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("method", exchange.getRequestMethod());
        envelope.addProperty("resource", resource);
        if (!"POST".equals(exchange.getRequestMethod()) || args == null) {
            envelope.addProperty("result", "fail");
            envelope.addProperty("error_msg", "expected a POST with a JSON body {\"args\":{...}}");
            reply(exchange, 400, new Gson().toJson(envelope));
            return;
        }
        JsonObject content = new JsonObject();
        String error;
        switch (resource) {
            case "beacons/get_beacon_list":
                error = beaconList(args, content);
                break;
            case "beacons/get_beacons_withkey":
                error = beaconsWithKey(args, content);
                break;
            case "notifications/push_message":
                error = pushMessage(args, content);
                break;
            default:
                reply(exchange, 404, "{}");
                return;
        }
        envelope.addProperty("result", error == null ? "success" : "fail");
        envelope.addProperty("error_msg", error == null ? "" : error);
        if (error == null)
            envelope.add("result_content", content);
        reply(exchange, 200, new Gson().toJson(envelope));
    }

    private String beaconList(JsonObject args, JsonObject content) {
        JsonObject account = find(data.getAsJsonArray("accounts"), "email", string(args, "email"));
        if (account == null || !account.get("password").getAsString().equals(string(args, "password")))
            return "wrong email or password";
        JsonArray list = new JsonArray();
        for (JsonElement id : account.getAsJsonArray("beacons")) {
            JsonObject beacon = beacon(id.getAsString(), "uuid", "major", "minor", "name", "address", "latitude",
                    "longitude", "description", "status", "power", "x", "y", "mapWidth", "mapHeight");
            beacon.add("airlocateUuid", beacons.get(id.getAsString()).get("proximityUuid"));
            list.add(beacon);
        }
        content.add("beacons", list);
        return null;
    }

    private String beaconsWithKey(JsonObject args, JsonObject content) {
        JsonObject appKey = find(data.getAsJsonArray("appKeys"), "key", string(args, "key"));
        if (appKey == null)
            return "unknown key";
        JsonArray list = new JsonArray();
        for (JsonElement id : appKey.getAsJsonArray("beacons"))
            list.add(beacon(id.getAsString(), "uuid", "proximityUuid", "major", "minor", "name", "address",
                    "latitude", "longitude", "power"));
        content.add("beacons", list);
        return null;
    }

    private String pushMessage(JsonObject args, JsonObject content) {
        JsonObject appKey = find(data.getAsJsonArray("appKeys"), "key", string(args, "key"));
        if (appKey == null)
            return "unknown key";
        String beaconId = string(args, "beacon_uuid");
        if (!appKey.getAsJsonArray("beacons").contains(new JsonPrimitive(String.valueOf(beaconId))))
            return "no such beacon for this key";
        JsonObject beacon = beacons.get(beaconId);
        content.add("contentType", beacon.get("contentType"));
        content.add("products", pick(data.getAsJsonArray("products"), "pid", beacon.getAsJsonArray("products")));
        content.add("coupons", pick(data.getAsJsonArray("coupons"), "cid", beacon.getAsJsonArray("coupons")));
        return null;
    }

    /** A beacon's named fields; power is the last level sent, else the data file's. */
    private JsonObject beacon(String id, String... fields) {
        JsonObject stored = beacons.get(id);
        JsonObject out = new JsonObject();
        for (String field : fields)
            out.add(field, stored.get(field));
        if (batteryLevels.containsKey(id))
            out.addProperty("power", batteryLevels.get(id));
        return out;
    }

    private static JsonArray pick(JsonArray items, String idField, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items)
            if (ids.contains(item.getAsJsonObject().get(idField)))
                out.add(item);
        return out;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items)
            if (item.getAsJsonObject().get(field).getAsString().equals(value))
                return item.getAsJsonObject();
        return null;
    }

    private static String string(JsonObject args, String field) {
        JsonElement value = args.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java -cp ... beaconserver.BeaconServer [port] [data.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BeaconServer server = args.length > 1
                ? new BeaconServer(Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8))
                : withBundledData();
        server.start(port);
        System.out.println("beacon server on " + server.address());
    }
}
