package com.cynelio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend's state, in plain maps of records (a record = Map<String, Object> with the JSON names the app
 * reads), loaded from seed.json beside this class; "{base}" there is the server's own URL.
 */
public class Store {
    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final String base;
    public final Map<String, Map<String, Object>> drivers = new LinkedHashMap<>();   // by phone
    public final Map<String, String> tokens = new LinkedHashMap<>();                 // token -> phone
    public final Map<Long, Map<String, Object>> vehicles = new LinkedHashMap<>();    // by carId (owner under "phone")
    public final Map<Long, Long> licenses = new LinkedHashMap<>();                   // vehicle-licence back id -> carId
    public final Map<Long, Map<String, Object>> goods = new LinkedHashMap<>();       // by orderId, way-points under "points"
    public final Map<Long, Map<String, Object>> waybills = new LinkedHashMap<>();    // by waybillId (= the goods' orderId)
    public final Map<Long, Map<String, Object>> cards = new LinkedHashMap<>();       // bank cards by id
    public final Map<Long, Map<String, Object>> messages = new LinkedHashMap<>();    // by id (addressee under "phone")
    public final Map<Long, Map<String, Object>> changes = new LinkedHashMap<>();     // settlement changes by changeId
    public final List<Map<String, Object>> records = new ArrayList<>();              // balance changes (withdrawals too)
    public final Map<Long, Map<String, Object>> uploads = new LinkedHashMap<>();     // by id: id, url, name
    public final Map<String, byte[]> files = new LinkedHashMap<>();                  // served at /files/<name>
    public final Map<String, String> pages = new LinkedHashMap<>();                  // served at /pages/<name>
    public List<Map<String, Object>> images;                                         // banners (type 1), about (type 3)
    public Map<String, Object> config;
    public Map<String, Object> version;
    private long next = 1000;

    private Store(String base) {
        this.base = base;
    }

    /** A fresh store from seed.json. */
    @SuppressWarnings("unchecked")
    public static Store seed(String base) throws IOException {
        Store st = new Store(base);
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
        }
        Map<String, Object> s = GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
        for (Map<String, Object> d : (List<Map<String, Object>>) s.get("drivers")) {
            st.drivers.put((String) d.get("phone"), d);
        }
        st.load(s, "vehicles", st.vehicles, "carId");
        st.load(s, "goods", st.goods, "orderId");
        st.load(s, "cards", st.cards, "id");
        st.load(s, "messages", st.messages, "id");
        for (Map<String, Object> g : st.goods.values()) {
            for (Map<String, Object> p : (List<Map<String, Object>>) g.get("points")) {
                p.put("id", st.next());
            }
        }
        ((Map<String, String>) s.get("files")).forEach((k, v) -> st.files.put(k, Base64.getDecoder().decode(v)));
        st.pages.putAll((Map<String, String>) s.get("pages"));
        st.images = (List<Map<String, Object>>) s.get("images");
        st.config = (Map<String, Object>) s.get("config");
        st.version = (Map<String, Object>) s.get("version");
        return st;
    }

    @SuppressWarnings("unchecked")
    private void load(Map<String, Object> s, String name, Map<Long, Map<String, Object>> into, String key) {
        for (Map<String, Object> r : (List<Map<String, Object>>) s.get(name)) {
            into.put(((Number) r.get(key)).longValue(), r);
        }
    }

    public synchronized long next() {
        return ++next;
    }

    /** Logs a driver in by phone (a new account on the first login) and returns a fresh token. */
    public synchronized String login(String phone) {
        Map<String, Object> d = drivers.computeIfAbsent(phone, p -> rec("phone", p, "id", next(), "uname", p,
                "rname", "", "auditStatus", 100001, "account", "0.00", "headportraitUrl", "", "partyMemberStatus", 1,
                "partyMemberUrl", base + "/pages/party", "realAuthentication", "0"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        d.put("token", token);
        return token;
    }

    /** The driver a token belongs to, or null. */
    public Map<String, Object> driver(String token) {
        String phone = tokens.get(token);
        return phone == null ? null : drivers.get(phone);
    }

    /** Keeps an uploaded file, served back at its url. */
    public synchronized Map<String, Object> upload(byte[] data, String fileName) {
        long id = next();
        String name = id + (fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        files.put(name, data);
        Map<String, Object> u = rec("id", id, "url", base + "/files/" + name, "name", fileName);
        uploads.put(id, u);
        return u;
    }

    /** The url of an upload by its id ("" when there is none). */
    public String url(Object id) {
        Map<String, Object> u = id == null || "".equals(String.valueOf(id)) ? null : uploads.get(Backend.num(id));
        return u == null ? "" : (String) u.get("url");
    }

    /** A record from key/value pairs. */
    public static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
