package com.cynelio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for every server the driver app talks to (its backend, the location SDK's open API, the
 * ministry reporting, the business search, the message WebSocket, file upload/download). Test code only,
 * never part of the app: tests and the start command run it in-process on a free 127.0.0.1 port and
 * point the app's settings at it.
 */
public class StubServer {

    /** Settings (system properties) the app reads its server addresses from. */
    public static final String URL_BASE = "driver.url_base";
    /** The location SDK's open-API root (base.InitUtil.MDP_URL) and the ministry platform (report.JTTProcess.JTT_URL). */
    public static final String MDP_URL = "driver.mdp_url";
    public static final String JTT_URL = "driver.jtt_url";
    /** The feedback page WebActivity posts the driver to (title "咨询建议"). */
    public static final String FEEDBACK_URL = "driver.feedback_url";
    /** The merchant search host (request.BusinessRequest, openapi.dianping.com). */
    public static final String DIANPING_URL = "driver.dianping_url";
    /** The message WebSocket MsgActivity connects to (ui.msg.MsgActivity), served by ChatSocket. */
    public static final String WS_URL = "driver.ws_url";

    /** One handler per path (a path ending in "/" serves what lies below it): gets the call, returns the reply (a String is sent as it is, anything else as JSON). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** What a handler sees of a request. */
    public static class Call {
        public final HttpExchange exchange;
        public final String path;
        public final byte[] body;
        public int status = 200;
        public String contentType = "application/json;charset=utf-8";

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
        }

        public String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A multipart/form-data body: text fields as String, the file field as byte[] (its name under "<field>.name"). */
        public Map<String, Object> form() {
            Map<String, Object> m = new java.util.HashMap<>();
            String ct = header("Content-Type");
            String sep = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
                int end = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (end < 0 || !n.find()) {
                    continue;
                }
                byte[] v = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (n.group(3) != null) {
                    m.put(n.group(1), v);
                    m.put(n.group(1) + ".name", n.group(3));
                } else {
                    m.put(n.group(1), new String(v, StandardCharsets.UTF_8));
                }
            }
            return m;
        }

        /** The JSON body as an object ({} when empty). */
        public JsonObject json() {
            String t = text().trim();
            return t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    /** The backend's state (drivers, vehicles, goods, waybills, cards, messages, uploads), fresh from the seed. */
    public Store store;
    /** The message WebSocket. */
    public ChatSocket chat;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the server on a free loopback port and points the app's settings at it. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.store = Store.seed(s.url());
        Backend.register(s);
        s.http.start();
        System.setProperty(URL_BASE, s.url());
        System.setProperty(MDP_URL, s.url());
        System.setProperty(JTT_URL, s.url() + JttPlatform.ROOT);
        MdpApi.register(s);
        JttPlatform.register(s);
        System.setProperty(FEEDBACK_URL, s.url() + Feedback.PATH);
        Feedback.register(s);
        Login.register(s);
        System.setProperty(DIANPING_URL, s.url());
        Dianping.register(s);
        try {
            s.chat = ChatSocket.listen();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return s;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The envelope every reply of the backend has. */
    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("success", code == 200);
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        Call call;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            call = new Call(ex, buf.toByteArray());
        }
        Route route = routes.get(call.path);
        if (route == null) {
            route = routes.get(call.path.substring(0, call.path.lastIndexOf('/') + 1));
        }
        try {
            if (route == null) {
                call.status = 404;
                out = GSON.toJson(reply(404, "no such path " + call.path, null)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object r = route.handle(call);
                out = r instanceof byte[] ? (byte[]) r
                        : (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            call.status = 500;
            out = GSON.toJson(reply(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", call.contentType);
        ex.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
