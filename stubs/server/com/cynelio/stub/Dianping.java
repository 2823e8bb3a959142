package com.cynelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Dianping open platform's merchant search (openapi.dianping.com /router/poiinfo/commonsearch
 * and /detailinfo): checks the signed query, then answers from the merchants of dianping.json beside this class,
 * those within RADIUS of the given position whose name holds the keyword (or whose category is it), nearest first.
 */
public class Dianping {
    /** The app's signing secret (ui.business.Md5Util.SECRET, which is empty). */
    static final String SECRET = "";
    static final double RADIUS = 10_000;

    static void register(StubServer s) throws IOException {
        JsonArray seed;
        // Search and detail answers come only from the fixed merchant list read once here from
        // dianping.json, unlike the live Dianping open platform, which answers from its own
        // merchant data.
        try (InputStream in = Dianping.class.getResourceAsStream("dianping.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        s.route("/router/poiinfo/commonsearch", call -> {
            Map<String, String> q = query(call);
            if (!signed(q)) {
                return StubServer.reply(401, "签名错误", null);
            }
            double lat = Double.parseDouble(q.get("latitude"));
            double lng = Double.parseDouble(q.get("longitude"));
            String kw = q.getOrDefault("keyword", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : seed) {
                JsonObject poi = e.getAsJsonObject().deepCopy();
                double d = metres(lat, lng, poi.get("latitude").getAsDouble(), poi.get("longitude").getAsDouble());
                if (d <= RADIUS && (poi.get("name").getAsString().contains(kw) || poi.get("category").getAsString().equals(kw))) {
                    poi.addProperty("distance", Math.round(d));
                    found.add(poi);
                }
            }
            found.sort(Comparator.comparingLong(p -> p.get("distance").getAsLong()));
            return StubServer.reply(200, "success", found);
        });
        s.route("/router/poiinfo/detailinfo", call -> {
            Map<String, String> q = query(call);
            if (!signed(q)) {
                return StubServer.reply(401, "签名错误", null);
            }
            for (JsonElement e : seed) {
                if (e.getAsJsonObject().get("id").getAsString().equals(q.get("id"))) {
                    return StubServer.reply(200, "success", e);
                }
            }
            return StubServer.reply(404, "商户不存在", null);
        });
    }

    private static Map<String, String> query(StubServer.Call call) {
        Map<String, String> q = new TreeMap<>();
        String raw = call.exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** sign = upper-case MD5 of secret + every other parameter's name and value by name + secret. */
    private static boolean signed(Map<String, String> q) throws Exception {
        StringBuilder sb = new StringBuilder(SECRET);
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        sb.append(SECRET);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5)).equals(q.get("sign")) && q.containsKey("timestamp");
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(a));
    }
}
