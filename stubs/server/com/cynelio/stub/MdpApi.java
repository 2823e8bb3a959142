package com.cynelio.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The location SDK's (com.beltara.mdp) open API: driver login and token refresh, the driver's invoices,
 * position batches, app status, SDK logs, and the waybill milestones with their photos. Answers carry
 * errorCode/errorMessage when refused; a missing or expired token gets HTTP 401.
 */
public final class MdpApi {

    static final String ROOT = "/api/v1/openapi";
    static final long TOKEN_TTL = 2 * 3600_000L;
    static final long REFRESH_TTL = 30 * 24 * 3600_000L;
    static final int MAX_LOG_BYTES = 1024 * 1024;

    /** token -> {accountId, driverIdentification, enterpriseCode, expiresAt, refreshExpiresAt} */
    public static final Map<String, Object[]> TOKENS = new ConcurrentHashMap<>();
    public static final List<JsonObject> LOCATIONS = new CopyOnWriteArrayList<>();
    public static final List<JsonObject> STATUSES = new CopyOnWriteArrayList<>();
    public static final List<String> LOGS = new CopyOnWriteArrayList<>();
    /** Each milestone or photo as received, with its "action" (pickup, unload-images ...). */
    public static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> INVOICES = new CopyOnWriteArrayList<>();
    /** When set, uploads of positions are refused. */
    public static volatile boolean refuseUploads;

    private MdpApi() {
    }

    public static void register(StubServer s) {
        TOKENS.clear();
        LOCATIONS.clear();
        STATUSES.clear();
        LOGS.clear();
        REPORTS.clear();
        INVOICES.clear();
        refuseUploads = false;
        s.route(ROOT + "/apps/login", call -> login(s, call));
        s.route(ROOT + "/apps/driver", call -> authorized(call, t -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("driverIdentification", t[1]);
            return m;
        }));
        s.route(ROOT + "/invoices", call -> authorized(call, t -> invoices(call, t)));
        s.route(ROOT + "/locations", call -> authorized(call, t -> {
            if (refuseUploads) {
                return error("SS000001", "upload refused");
            }
            for (com.google.gson.JsonElement e : call.json().getAsJsonArray("locations")) {
                LOCATIONS.add(e.getAsJsonObject());
            }
            return new JsonObject();
        }));
        s.route(ROOT + "/app-status", call -> authorized(call, t -> {
            STATUSES.add(call.json());
            return new JsonObject();
        }));
        s.route(ROOT + "/logs", call -> authorized(call, t -> {
            String data = call.json().get("fileData").getAsString();
            byte[] log = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
            if (log.length > MAX_LOG_BYTES) {
                return error("SS000002", "log file too large");
            }
            LOGS.add(new String(log, StandardCharsets.UTF_8));
            return new JsonObject();
        }));
        for (String action : new String[]{"pickup", "unload", "sign", "pod", "pickup-images", "unload-images", "pod-images"}) {
            s.route(ROOT + "/shipments/" + action, call -> authorized(call, t -> report(call, t, action)));
        }
        s.route(ROOT + "/shipments/unload-images/delete", call -> authorized(call, t -> {
            JsonObject body = call.json();
            boolean removed = REPORTS.removeIf(r -> "unload-images".equals(r.get("action").getAsString())
                    && r.get("shipmentCode").getAsString().equals(body.get("shipmentCode").getAsString())
                    && r.getAsJsonObject("image").get("fileName").getAsString().equals(body.get("fileName").getAsString()));
            return removed ? new JsonObject() : error("SS000404", "no such image");
        }));
    }

    /** Lets the test age a token: its access (and, when refreshToo, its refresh) runs out now. */
    public static void expire(String token, boolean refreshToo) {
        Object[] t = TOKENS.get(token);
        t[3] = 0L;
        if (refreshToo) {
            t[4] = 0L;
        }
    }

    private static Object login(StubServer s, StubServer.Call call) {
        JsonObject body = call.json();
        String driver = body.has("driverIdentification") ? body.get("driverIdentification").getAsString() : "";
        String enterprise = body.has("enterpriseCode") ? body.get("enterpriseCode").getAsString() : "";
        if (driver.isEmpty() || enterprise.isEmpty()) {
            return error("AU000001", "unknown driver or enterprise");
        }
        String accountId = enterprise + "-" + driver;
        s.route(ROOT + "/apps/refresh-token/" + accountId, c -> refresh(c, accountId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", issue(accountId, driver, enterprise, System.currentTimeMillis() + REFRESH_TTL));
        m.put("accountId", accountId);
        m.put("mdpServerUrl", s.url());
        return m;
    }

    private static String issue(String accountId, String driver, String enterprise, long refreshExpiresAt) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, new Object[]{accountId, driver, enterprise, System.currentTimeMillis() + TOKEN_TTL, refreshExpiresAt});
        return token;
    }

    /** A new token for the old one of the account, while the old one's refresh has not run out. */
    private static Object refresh(StubServer.Call call, String accountId) {
        Object[] old = TOKENS.get(bearer(call));
        if (old == null || !accountId.equals(old[0]) || (long) old[4] < System.currentTimeMillis()) {
            call.status = 401;
            return error("AU000401", "refresh token expired");
        }
        TOKENS.remove(bearer(call));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", issue(accountId, (String) old[1], (String) old[2], (long) old[4]));
        return m;
    }

    private interface Handler {
        Object handle(Object[] token) throws Exception;
    }

    private static Object authorized(StubServer.Call call, Handler handler) throws Exception {
        Object[] t = TOKENS.get(bearer(call));
        if (t == null || (long) t[3] < System.currentTimeMillis()) {
            call.status = 401;
            return error("AU000401", "token expired");
        }
        return handler.handle(t);
    }

    private static String bearer(StubServer.Call call) {
        return call.header("Authorization").replaceFirst("^Bearer ", "");
    }

    private static Object invoices(StubServer.Call call, Object[] t) {
        Map<String, String> q = new LinkedHashMap<>();
        String query = call.exchange.getRequestURI().getQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        int index = Integer.parseInt(q.getOrDefault("pageIndex", "1"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> invoice : INVOICES) {
            if (t[1].equals(invoice.get("driverIdentification"))) {
                mine.add(invoice);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", mine.size());
        m.put("invoices", mine.subList(Math.min(mine.size(), (index - 1) * size), Math.min(mine.size(), index * size)));
        return m;
    }

    private static Object report(StubServer.Call call, Object[] t, String action) {
        JsonObject body = call.json();
        if (!body.has("shipmentCode") || body.get("shipmentCode").getAsString().isEmpty()) {
            return error("SS000003", "no shipment code");
        }
        body.addProperty("action", action);
        body.addProperty("enterpriseCode", (String) t[2]);
        REPORTS.add(body);
        return new JsonObject();
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMessage", message);
        return m;
    }
}
