package com.cynelio.stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ministry's (部网络货运) reporting platform: an app authenticates, then reports each waybill's start
 * (loading) and stop (unloading). Answers in the backend envelope {code,msg,data}.
 */
public final class JttPlatform {

    static final String ROOT = "/jtt";

    public static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    /** Running waybills by shipping note number, as reported at start. */
    public static final Map<String, JsonObject> STARTED = new ConcurrentHashMap<>();
    public static final Map<String, JsonObject> STOPPED = new ConcurrentHashMap<>();

    private JttPlatform() {
    }

    public static void register(StubServer s) {
        TOKENS.clear();
        STARTED.clear();
        STOPPED.clear();
        s.route(ROOT + "/auth", call -> {
            JsonObject body = call.json();
            if (!body.has("appId") || body.get("appId").getAsString().isEmpty()) {
                return StubServer.reply(400, "appId missing", null);
            }
            String token = UUID.randomUUID().toString();
            TOKENS.add(token);
            return StubServer.reply(200, "ok", Map.of("token", token));
        });
        s.route(ROOT + "/start", call -> note(call, true));
        s.route(ROOT + "/stop", call -> note(call, false));
    }

    private static Object note(StubServer.Call call, boolean start) {
        if (!TOKENS.contains(call.header("Authorization"))) {
            return StubServer.reply(401, "not authenticated", null);
        }
        JsonObject note = call.json();
        String number = note.has("shippingNoteNumber") ? note.get("shippingNoteNumber").getAsString() : "";
        if (number.isEmpty() || (!start && !STARTED.containsKey(number))) {
            return StubServer.reply(400, "unknown waybill " + number, null);
        }
        if (start) {
            STARTED.put(number, note);
        } else {
            STOPPED.put(number, STARTED.remove(number));
        }
        return StubServer.reply(200, "ok", null);
    }
}
