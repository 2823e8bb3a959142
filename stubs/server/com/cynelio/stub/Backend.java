package com.cynelio.stub;

import static com.cynelio.stub.StubServer.reply;
import static com.cynelio.stub.Store.rec;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's backend: every path of request.RequestConstant (UserRequset's and XiaoXiRequest's too) on the
 * Store. A call of a logged-in screen needs a valid "token" header, else it gets code 401 with a msg; the
 * config, banners, version check, goods hall and deal list answer anybody. OCR is not rebuilt: the photo is
 * kept and its id/url answered with the text fields empty.
 */
public class Backend {
    private static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();

    /** A handler with the call's fields (JSON body or multipart form) and the calling driver (null on open paths). */
    interface Op {
        Object run(Map<String, Object> in, Map<String, Object> d) throws Exception;
    }

    private final StubServer s;
    private final Store st;

    private Backend(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    public static void register(StubServer s) {
        new Backend(s).routes();
    }

    private void open(String path, Op op) {
        s.route(path, c -> op.run(in(c), st.driver(c.header("token"))));
    }

    private void auth(String path, Op op) {
        s.route(path, c -> {
            Map<String, Object> d = st.driver(c.header("token"));
            return d == null ? reply(401, "登录已失效，请重新登录", null) : op.run(in(c), d);
        });
    }

    private static Map<String, Object> in(StubServer.Call c) {
        if (c.header("Content-Type").startsWith("multipart/")) {
            return c.form();
        }
        Map<String, Object> m = Store.GSON.fromJson(c.text().trim().isEmpty() ? "{}" : c.text(), MAP);
        return m == null ? rec() : m;
    }

    static Map<String, Object> ok(Object data) {
        return reply(200, "操作成功", data);
    }

    static Map<String, Object> fail(String msg) {
        return reply(500, msg, null);
    }

    static long num(Object o) {
        String t = o == null ? "" : String.valueOf(o).trim();
        return t.isEmpty() ? 0 : o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(t);
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o % 1 == 0 ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    /** Copies the named fields of the input into the record. */
    static void put(Map<String, Object> r, Map<String, Object> in, String... keys) {
        for (String k : keys) {
            r.put(k, in.get(k));
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, Object> in) {
        int limit = (int) Math.max(1, num(in.getOrDefault("limit", 10L)));
        int from = (int) Math.max(0, (num(in.getOrDefault("page", 1L)) - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private boolean mine(Map<String, Object> r, Map<String, Object> d) {
        return r != null && d.get("phone").equals(r.get("phone"));
    }

    private Map<String, Object> car(Map<String, Object> d, Object carId) {
        Map<String, Object> v = st.vehicles.get(num(carId));
        return mine(v, d) ? v : null;
    }

    private List<Map<String, Object>> waybills(Map<String, Object> d) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> w : st.waybills.values()) {
            if (mine(w, d)) {
                l.add(0, w);
            }
        }
        return l;
    }

    private List<Map<String, Object>> points(Map<String, Object> w, int type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : list(w.get(w.containsKey("points") ? "points" : "wayChildren"))) {
            if (num(p.get("type")) == type) {
                l.add(p);
            }
        }
        return l;
    }

    /** {waybill, way-point} of the driver's way-point with that id, or null. */
    private Object[] point(Map<String, Object> d, Object id) {
        for (Map<String, Object> w : waybills(d)) {
            for (Map<String, Object> p : list(w.get("wayChildren"))) {
                if (num(p.get("id")) == num(id)) {
                    return new Object[]{w, p};
                }
            }
        }
        return null;
    }

    private List<String> urls(Object ids) {
        List<String> l = new ArrayList<>();
        for (Object id : ids == null ? Collections.emptyList() : (List<?>) ids) {
            l.add(st.url(id));
        }
        return l;
    }

    private void message(Object phone, int type, String title, String content) {
        long id = st.next();
        st.messages.put(id, rec("id", id, "phone", phone, "type", type, "title", title, "content", content,
                "createTime", Store.now(), "isRead", 0));
    }

    private Map<String, Object> file(Map<String, Object> in) {
        return st.upload((byte[]) in.get("file"), (String) in.get("file.name"));
    }

    private void routes() {
        // files and pages of the stub server itself
        s.route("/files/", c -> {
            byte[] b = st.files.get(c.path.substring("/files/".length()));
            c.contentType = c.path.endsWith(".png") ? "image/png" : c.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            if (b == null) {
                c.status = 404;
                return new byte[0];
            }
            return b;
        });
        s.route("/pages/", c -> {
            c.contentType = "text/html;charset=utf-8";
            String p = st.pages.get(c.path.substring("/pages/".length()));
            c.status = p == null ? 404 : 200;
            return p == null ? "" : p;
        });
        open("/config", (in, d) -> ok(st.config));
        open("/config/images", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> i : st.images) {
                if (num(i.get("type")) == num(in.get("type"))) {
                    l.add(i);
                }
            }
            return ok(l);
        });
        open("/app/version/check", (in, d) ->
                ok(num(in.get("versionCode")) < num(st.version.get("code")) ? st.version : null));
        auth("/file/upload", (in, d) -> ok(file(in)));
        goods();
        waybill();
        driver();
        vehicles();
        ocr();
        wallet();
        messages();
    }

    private void goods() {
        open("/goods/hall", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : st.goods.values()) {
                if ("hall".equals(g.get("status"))) {
                    l.add(addresses(g));
                }
            }
            return ok(rec("records", page(l, in), "total", l.size()));
        });
        open("/goods/dealList", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>(st.waybills.values());
            Collections.reverse(l);
            return ok(rec("records", page(l, in), "total", l.size()));
        });
        auth("/goods/detail", (in, d) -> {
            Map<String, Object> g = st.goods.get(num(in.get("orderId")));
            if (g == null) {
                return fail("货源不存在");
            }
            Map<String, Object> r = rec("sendInfo", points(g, 1), "putInfo", points(g, 2));
            r.putAll(g);
            return ok(r);
        });
        auth("/order/agree", (in, d) -> {
            Map<String, Object> g = st.goods.get(num(in.get("orderId")));
            Map<String, Object> v = car(d, in.get("carId"));
            if (g == null || !"hall".equals(g.get("status"))) {
                return fail("此运单已被抢单，下次努力");
            }
            if (num(d.get("auditStatus")) != 100003) {
                return fail("您还没有通过认证");
            }
            if (v == null) {
                return fail("请选择车辆");
            }
            addresses(g).put("status", "taken");
            long id = num(g.get("orderId"));
            List<Map<String, Object>> way = new ArrayList<>();
            for (Map<String, Object> p : list(g.get("points"))) {
                Map<String, Object> w = rec("orderId", id, "shippingNoteNumber", "SN" + id, "displayOrder", str(way.size() + 1),
                        "status", 0, "updateTime", null, "realNum", 0);
                w.putAll(p);
                way.add(w);
            }
            st.waybills.put(id, rec("waybillId", id, "orderId", id, "phone", d.get("phone"), "carId", v.get("carId"),
                    "carNumber", v.get("carNumber"), "carType", v.get("type"), "driverName", d.get("rname"),
                    "driverPhone", d.get("phone"), "receiveCarNum", v.get("carNumber"), "acceptTime", Store.now(),
                    "receiveTime", Store.now(), "orderTime", Store.now(), "waybillStatus", 200002,
                    "serialNumber", "YD" + id, "waybillNum", "YD" + id, "shippingNoteNumber", "SN" + id,
                    "report", g.getOrDefault("report", 0L), "reportAlct", g.getOrDefault("reportAlct", 0L),
                    "totalAmount", g.get("totalFreight"), "totalFreight", g.get("totalFreight"),
                    "contractUrl", st.config.get("contractUrl"), "oliCost", g.get("oliCost"), "etcCost", g.get("etcCost"),
                    "distance", g.get("distance"), "sendPutString", g.get("sendPutString"), "dispatchType", g.get("dispatchType"),
                    "loadingAddress", g.get("loadingAddress"), "receiverAddress", g.get("receiverAddress"),
                    "isEvaluation", 0, "evaluation", 0, "wayChildren", way, "track", new ArrayList<>()));
            message(d.get("phone"), 2, "接单成功", "您已接单，运单号 YD" + id);
            return ok(null);
        });
    }

    /** The goods with the addresses of its first loading and last unloading point. */
    private Map<String, Object> addresses(Map<String, Object> g) {
        List<Map<String, Object>> put = points(g, 2);
        g.put("loadingAddress", points(g, 1).get(0).get("address"));
        g.put("receiverAddress", put.get(put.size() - 1).get("address"));
        return g;
    }

    private void waybill() {
        auth("/waybill/getStartOrder", (in, d) -> {
            for (Map<String, Object> w : waybills(d)) {
                long id = num(in.get("waybillId"));
                if (id == 0 ? num(w.get("waybillStatus")) < 200005 : num(w.get("waybillId")) == id) {
                    return ok(w);
                }
            }
            return ok(null);
        });
        auth("/waybill/listV2", (in, d) -> ok(rec("list", page(waybills(d), in), "total", waybills(d).size())));
        auth("/waybill/loading", (in, d) -> {
            Object[] wp = point(d, in.get("waybillId"));
            if (wp == null || num(((Map<?, ?>) wp[1]).get("type")) != 1 || num(((Map<?, ?>) wp[1]).get("status")) != 0) {
                return fail("该装货地不能装货");
            }
            arrive(wp, in, 1);
            Map<String, Object> w = cast(wp[0]);
            if (points(w, 1).stream().noneMatch(p -> num(p.get("status")) == 0)) {
                points(w, 2).forEach(p -> p.put("status", 4));
                w.put("waybillStatus", 200003);
            }
            return ok(null);
        });
        auth("/waybill/unloading", (in, d) -> {
            Object[] wp = point(d, in.get("waybillId"));
            if (wp == null || num(((Map<?, ?>) wp[1]).get("status")) != 4) {
                return fail("该卸货地不能卸货");
            }
            arrive(wp, in, 2);
            Map<String, Object> w = cast(wp[0]);
            if (points(w, 2).stream().noneMatch(p -> num(p.get("status")) == 4)) {
                w.put("waybillStatus", 200004);
            }
            return ok(null);
        });
        auth("/waybill/receipt", (in, d) -> {
            Object[] wp = point(d, in.get("waybillId"));
            Map<String, Object> p = wp == null ? null : cast(wp[1]);
            if (p == null || (num(p.get("status")) != 1 && num(p.get("status")) != 2)) {
                return fail("该地点不能上传回单");
            }
            p.put("status", 3);
            p.put("receiptUrl", urls(in.get("receiptId")));
            p.put("receiptTime", Store.now());
            p.put("receiptLongitude", in.get("longitude"));
            p.put("receiptLatitude", in.get("latitude"));
            p.put("receiptLocationAddress", in.get("locationAddress"));
            Map<String, Object> w = cast(wp[0]);
            if (list(w.get("wayChildren")).stream().allMatch(x -> num(x.get("status")) == 3)) {
                w.put("waybillStatus", 200005);
                long id = st.next();
                st.changes.put(id, rec("changeId", str(id), "phone", d.get("phone"), "waybillId", w.get("waybillId"),
                        "waybillNum", w.get("waybillNum"), "money", w.get("totalAmount"), "content", "运费结算", "confirmed", false));
            }
            return ok(null);
        });
        auth("/track/upload", (in, d) -> {
            for (Map<String, Object> w : waybills(d)) {
                if (str(w.get("shippingNoteNumber")).equals(str(in.get("shippingNoteNumber")))) {
                    ((List<Object>) cast(w).get("track")).add(List.of(Double.valueOf(str(in.get("longitude"))),
                            Double.valueOf(str(in.get("latitude")))));
                    return ok(null);
                }
            }
            return fail("运单不存在");
        });
        auth("/waybill/getLoc", (in, d) -> {
            for (Map<String, Object> w : waybills(d)) {
                if (num(w.get("waybillId")) == num(in.get("waybillId"))) {
                    List<Object> plan = new ArrayList<>();
                    for (Map<String, Object> p : list(w.get("wayChildren"))) {
                        plan.add(List.of(Double.valueOf(str(p.get("longitude"))), Double.valueOf(str(p.get("latitude")))));
                    }
                    return ok(rec("vo", List.of(rec("path", plan), rec("path", w.get("track")))));
                }
            }
            return fail("运单不存在");
        });
        auth("/waybill/getAsymmetryWaybill", (in, d) -> ok(new ArrayList<>()));
        auth("/evaluate/get", (in, d) -> ok(evaluation(d, in.get("waybillId"), "evaluate", null)));
        auth("/evaluation/saveV2", (in, d) -> ok(evaluation(d, in.get("waybillId"), "evaluate", in)));
        auth("/complaint/save", (in, d) -> ok(evaluation(d, in.get("waybillId"), "complaint", in)));
        auth("/complaint/get", (in, d) -> ok(evaluation(d, in.get("waybillId"), "complaint", null)));
        auth("/complaint/handleScore", (in, d) -> {
            Map<String, Object> c = cast(evaluation(d, in.get("id"), "complaint", null));
            if (c == null) {
                return fail("投诉不存在");
            }
            c.put("handleScore", in.get("handleScore"));
            return ok(null);
        });
    }

    /** Reads (value null) or sets the waybill's evaluation / complaint. */
    private Object evaluation(Map<String, Object> d, Object waybillId, String key, Map<String, Object> value) {
        for (Map<String, Object> w : waybills(d)) {
            if (num(w.get("waybillId")) == num(waybillId)) {
                if (value != null) {
                    w.put(key, value);
                    w.put("evaluate".equals(key) ? "isEvaluation" : "complained", 1);
                    w.put("evaluation", w.get("isEvaluation"));
                }
                return w.get(key);
            }
        }
        return null;
    }

    /** A way-point reached: loading (1) or unloading (2) with its photos, place and real quantity. */
    private void arrive(Object[] wp, Map<String, Object> in, int type) {
        Map<String, Object> p = cast(wp[1]);
        p.put("status", type == 1 ? 1 : 2);
        p.put("updateTime", Store.now());
        p.put("realityTimeDate", Store.now());
        p.put("realNum", in.get("realNum"));
        p.put("sendPutImagesUrl", urls(in.get("imageId")));
        p.put("sendPutLongitude", in.get("longitude"));
        p.put("sendPutLatitude", in.get("latitude"));
        p.put("sendPutLocationAddress", in.get("locationAddress"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private void driver() {
        auth("/driver/info", (in, d) -> {
            BigDecimal freight = BigDecimal.ZERO;
            BigDecimal distance = BigDecimal.ZERO;
            for (Map<String, Object> w : waybills(d)) {
                freight = freight.add(new BigDecimal(str(w.getOrDefault("totalAmount", "0"))));
                distance = distance.add(new BigDecimal(str(w.getOrDefault("distance", "0"))));
            }
            Map<String, Object> u = rec("waybillNum", str(waybills(d).size()), "freight", freight.toPlainString(),
                    "distance", distance.toPlainString(), "userId", d.get("id"));
            u.putAll(d);
            return ok(u);
        });
        auth("/driver/authData", (in, d) -> ok(d));
        auth("/driver/certExpire", (in, d) -> {
            String today = Store.now().substring(0, 10);
            boolean id = !str(d.get("idcardValidity")).isEmpty() && str(d.get("idcardValidity")).compareTo(today) < 0;
            boolean lic = !str(d.get("driverLicenseValidity")).isEmpty() && str(d.get("driverLicenseValidity")).compareTo(today) < 0;
            return ok(rec("idCardUpdateUrl", id ? st.base + "/pages/expire" : "", "driverLicenseUpdateUrl", lic ? st.base + "/pages/expire" : ""));
        });
        auth("/driver/isauth/idcard", (in, d) -> ok(d.get("idcardName") == null ? null : d));
        auth("/driver/isauth/driverLicense", (in, d) -> ok(d.get("driverLicense") == null ? null : d));
        auth("/driver/isauth/qualification", (in, d) -> ok(d.get("qualificationCertificate") == null ? null : d));
        auth("/driver/auth/idcard", (in, d) -> {
            put(d, in, "idcard", "idcardAddress", "idcardPhoto", "idcardPhotoHold", "idcardSex", "idcardValidityStart", "idcardValidity");
            d.put("idcardName", in.get("idcarName"));
            d.put("rname", in.get("idcarName"));
            d.put("idcardBackPhoto", in.get("idcardPhotoBack"));
            d.put("idcardPhotoUrl", st.url(in.get("idcardPhoto")));
            d.put("idcardPhotoBackUrl", st.url(in.get("idcardPhotoBack")));
            d.put("idcardPhotoHoldUrl", st.url(in.get("idcardPhotoHold")));
            d.put("idCardStatus", 1);
            return audit(d);
        });
        auth("/driver/auth/driverLicense", (in, d) -> {
            put(d, in, "archivesName", "driverLicense", "allowType", "driverLicenseExamineTime", "driverLicenseBackPhoto",
                    "driverLicenseName", "driverLicensePhoto");
            d.put("driverLicenseValidity", in.get("endTime"));
            d.put("driverLicenseFirstTime", in.get("firstTime"));
            d.put("driverLicenseIssuingOrg", in.get("organizationName"));
            d.put("driverLicensePhotoUrl", st.url(in.get("driverLicensePhoto")));
            d.put("driverLicenseBackPhotoUrl", st.url(in.get("driverLicenseBackPhoto")));
            d.put("driverLicenseStatus", 1);
            return audit(d);
        });
        auth("/driver/auth/qualification", (in, d) -> {
            put(d, in, "qualificationCertificate", "qualificationCertificatePhoto", "qualificationCertificateValidity",
                    "qualificationCertificateExamineDate", "qualificationCertificateExaminePhoto");
            d.put("qualificationCertificatePhotoUrl", st.url(in.get("qualificationCertificatePhoto")));
            d.put("qualificationCertificateExaminePhotoUrl", st.url(in.get("qualificationCertificateExaminePhoto")));
            d.put("qualificationCertificateStatus", 1);
            return ok(null);
        });
        auth("/driver/uploadHead", (in, d) -> {
            d.put("headportrait", in.get("headportrait"));
            d.put("headportraitUrl", in.get("headportrait"));
            return ok(null);
        });
        auth("/driver/authUrl", (in, d) -> ok(st.base + "/pages/auth"));
    }

    /** The stand-in reviews at once: ID card and driving licence both in = approved. */
    private Map<String, Object> audit(Map<String, Object> d) {
        if (d.get("idcardName") != null && d.get("driverLicense") != null) {
            d.put("auditStatus", 100003);
            d.put("realAuthentication", "1");
        } else {
            d.put("auditStatus", 100002);
        }
        return ok(null);
    }

    private void vehicles() {
        auth("/car/list", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> v : st.vehicles.values()) {
                if (mine(v, d) && ("1".equals(str(in.get("type"))) || num(v.get("auditStatus")) == 100003)) {
                    l.add(v);
                }
            }
            return ok(l);
        });
        auth("/car/detail", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            return v == null ? fail("车辆不存在") : ok(v);
        });
        auth("/car/delete", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            if (v == null) {
                return fail("车辆不存在");
            }
            st.vehicles.remove(num(v.get("carId")));
            return ok(null);
        });
        auth("/car/saveVehicleLicense", (in, d) -> {
            Long carId = st.licenses.get(num(in.get("licenseId")));
            Map<String, Object> v = carId == null ? null : car(d, carId);
            if (v == null) {
                return fail("请先上传行驶证");
            }
            put(v, in, "carNumber", "type", "owner", "vehicleNumber", "nature");
            v.put("isTrailer", String.valueOf(in.get("type")).contains("牵引") ? 1 : 0);   // a tractor tows a trailer
            if (in.containsKey("imgId")) {
                v.put("threeImage", st.url(in.get("imgId")));
            }
            v.put("auditStatus", 100003);
            return ok(rec("carId", v.get("carId")));
        });
        auth("/car/saveTrailer", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            Long ocr = st.licenses.get(num(in.get("licenseId")));
            if (v == null || ocr == null) {
                return fail("请先上传挂车行驶证");
            }
            Map<String, Object> t = st.vehicles.remove(ocr);   // the vehicle the trailer's licence photo made
            Map<String, Object> tr = rec("frontImage", t == null ? "" : t.get("frontImage"), "backImage", t == null ? "" : t.get("backImage"),
                    "threeImage", in.containsKey("imgId") ? st.url(in.get("imgId")) : "", "carNumber", in.get("carNumberDraw"));
            put(tr, in, "type", "owner", "vehicleNumber", "nature");
            v.put("trailerResVo", tr);
            v.put("isTrailer", 1);
            return ok(null);
        });
        auth("/car/saveCarImg", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            String[] keys = {"", "carImage", "roadLicensePhoto", "", "nfcImage", "registerImage"};
            int type = (int) num(in.get("type"));
            if (v == null || type >= keys.length || keys[type].isEmpty()) {
                return fail("车辆不存在");
            }
            v.put(keys[type], st.url(in.get("imgId")));
            return ok(null);
        });
        auth("/car/saveBusinessLicense", (in, d) -> {
            Map<String, Object> v = car(d, in.get("id"));
            if (v == null) {
                return fail("车辆不存在");
            }
            Map<String, Object> b = rec();
            put(b, in, "businesslicense", "businesslicenseOrg", "businesslicenseUrl", "businesslicenseValidity");
            v.put("businessLicense", b);
            return ok(null);
        });
        auth("/car/getBusinessLicense", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            return v == null ? fail("车辆不存在") : ok(v.get("businessLicense"));
        });
        auth("/car/idcard/info", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            return v == null ? fail("车辆不存在") : ok(v.get("idcard"));
        });
        auth("/car/idcard/save", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            if (v == null) {
                return fail("车辆不存在");
            }
            Map<String, Object> c = rec("frontFileUrl", st.url(in.get("frontFileId")), "backFileUrl", st.url(in.get("backFileId")),
                    "imageUrl", st.url(in.get("imageId")), "agreementUrl", st.url(in.get("agreementId")),
                    "oauthBookUrl", st.url(in.get("oauthBookId")));
            c.putAll(in);
            v.put("idcard", c);
            v.put("cardUserType", in.get("cardUserType"));
            v.put("cardBank", rec("address", in.get("address")));
            return ok(null);
        });
        auth("/car/save/roadLicense", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            if (v == null) {
                return fail("车辆不存在");
            }
            if (Boolean.TRUE.equals(in.get("trailerFlag")) || "true".equals(in.get("trailerFlag"))) {
                Map<String, Object> tr = cast(v.computeIfAbsent("trailerResVo", k -> rec()));
                Map<String, Object> r = rec();
                put(r, in, "imageUrl", "licenseNumber", "issuingAuthority", "issueDate", "roadLicenseAuditDate");
                tr.put("sysRoadLicense", r);
            } else {
                v.put("roadLicense", in.get("licenseNumber"));
                v.put("roadLicenseSend", in.get("issuingAuthority"));
                v.put("roadLicensePhoto", in.get("imageUrl"));
                put(v, in, "roadLicenseValidity", "roadLicenseAuditDate");
            }
            return ok(null);
        });
    }

    private void ocr() {
        auth("/ocr/bankCard", (in, d) -> {
            Map<String, Object> r = cast(ocr(in, "bankName", "bankCardNumber").get("data"));
            r.put("bankCardType", "1");
            return ok(r);
        });
        auth("/ocr/idcard/front", (in, d) -> ocr(in, "name", "cardId", "address", "sex", "birthday", "nation"));
        auth("/ocr/idcard/back", (in, d) -> ocr(in, "startTime", "endTime"));
        auth("/ocr/driverLicense/front", (in, d) -> ocr(in, "number", "allowType", "endTime", "name", "firstTime", "organizationName"));
        auth("/ocr/driverLicense/back", (in, d) -> ocr(in, "archivesName"));
        auth("/ocr/plate", (in, d) -> ocr(in, "number"));
        auth("/ocr/qualification", (in, d) -> {
            Map<String, Object> r = cast(ocr(in, "qualificationCertificate", "qualificationCertificateValidity",
                    "qualificationCertificateExamineDate").get("data"));
            r.put("qualificationCertificatePhoto", r.get("id"));
            r.put("qualificationCertificatePhotoUrl", r.get("url"));
            return ok(r);
        });
        auth("/ocr/roadLicense", (in, d) -> {
            Map<String, Object> r = cast(ocr(in, "licenseNumber", "issuingAuthority", "issueDate").get("data"));
            r.put("imageId", r.get("id"));
            r.put("imageUrl", r.get("url"));
            return ok(r);
        });
        auth("/ocr/vehicleLicense/front", (in, d) -> {
            Map<String, Object> r = cast(ocr(in, "carNumber", "type", "owner", "vehicleNumber", "nature").get("data"));
            long carId = st.next();
            st.vehicles.put(carId, rec("carId", carId, "phone", d.get("phone"), "carNumber", "", "auditStatus", 100001,
                    "isTrailer", 0, "frontImage", r.get("url")));
            r.put("carId", carId);
            return ok(r);
        });
        auth("/ocr/vehicleLicense/back", (in, d) -> {
            Map<String, Object> v = car(d, in.get("carId"));
            if (v == null) {
                return fail("请先上传行驶证正面");
            }
            Map<String, Object> r = cast(ocr(in).get("data"));
            long licenseId = st.next();
            st.licenses.put(licenseId, num(v.get("carId")));
            v.put("backImage", r.get("url"));
            v.put("carNumber", in.get("carNum"));
            r.put("licenseId", licenseId);
            return ok(r);
        });
    }

    /** Keeps the photo and answers its id and url; the named text fields stay empty. */
    private Map<String, Object> ocr(Map<String, Object> in, String... fields) {
        Map<String, Object> r = rec();
        r.putAll(file(in));
        r.remove("name");
        for (String f : fields) {
            r.put(f, "");
        }
        return ok(r);
    }

    private void wallet() {
        auth("/bankcard/list", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            st.cards.values().stream().filter(c -> mine(c, d)).forEach(l::add);
            return ok(l);
        });
        auth("/bankcard/add", (in, d) -> {
            if (str(in.get("cardNo")).isEmpty()) {
                return fail("请填写银行卡号");
            }
            long id = st.next();
            Map<String, Object> c = rec("id", id, "phone", d.get("phone"), "imageUrl", st.url(in.get("imageId")));
            put(c, in, "cardNo", "cardType", "bankName", "cardUserType", "imageId");
            st.cards.put(id, c);
            return ok(null);
        });
        auth("/bankcard/delete", (in, d) -> {
            Map<String, Object> c = st.cards.get(num(in.get("id")));
            if (!mine(c, d)) {
                return fail("银行卡不存在");
            }
            st.cards.remove(num(in.get("id")));
            return ok(null);
        });
        auth("/wallet/withdraw", (in, d) -> {
            BigDecimal money = new BigDecimal(str(in.get("tradeMoney")));
            BigDecimal account = new BigDecimal(str(d.get("account")));
            if (!mine(st.cards.get(num(in.get("bankCardId"))), d)) {
                return fail("请选择银行卡");
            }
            if (money.signum() <= 0 || money.compareTo(account) > 0) {
                return fail("余额不足");
            }
            d.put("account", account.subtract(money).setScale(2).toPlainString());
            st.records.add(rec("phone", d.get("phone"), "tradeTitle", "提现", "tradeMoney", "-" + money.toPlainString(),
                    "bankCardId", num(in.get("bankCardId")), "createTime", Store.now()));
            message(d.get("phone"), 3, "提现申请", "提现 " + money.toPlainString() + " 元已提交");
            return ok(null);
        });
        auth("/member/balanceChangeRecord", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            st.records.stream().filter(r -> mine(r, d)).forEach(r -> l.add(0, r));
            return ok(page(l, rec("page", in.get("pageNum"), "limit", in.get("pageSize"))));
        });
        auth("/contract/add", (in, d) -> {
            d.put("contractUrl", st.config.get("contractUrl"));
            return ok(null);
        });
        auth("/contract/get", (in, d) -> ok(d.get("contractUrl")));
        auth("/settlement/changeList", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            st.changes.values().stream().filter(c -> mine(c, d) && !Boolean.TRUE.equals(c.get("confirmed"))).forEach(l::add);
            return ok(l);
        });
        auth("/settlement/confirm", (in, d) -> {
            Map<String, Object> c = st.changes.get(num(in.get("changeId")));
            if (!mine(c, d) || Boolean.TRUE.equals(c.get("confirmed"))) {
                return fail("结算不存在");
            }
            c.put("confirmed", true);
            BigDecimal money = new BigDecimal(str(c.get("money")));
            d.put("account", new BigDecimal(str(d.get("account"))).add(money).setScale(2).toPlainString());
            st.records.add(rec("phone", d.get("phone"), "tradeTitle", "运费", "tradeMoney", "+" + money.toPlainString(),
                    "createTime", Store.now()));
            Map<String, Object> w = st.waybills.get(num(c.get("waybillId")));
            if (w != null) {
                w.put("waybillStatus", 200006);
            }
            message(d.get("phone"), 3, "运费到账", "运单 " + c.get("waybillNum") + " 运费 " + money.toPlainString() + " 元已到账");
            return ok(null);
        });
    }

    private void messages() {
        String[] names = {"", "系统消息", "运单消息", "账户消息"};
        auth("/message/typeCount", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (int t = 1; t <= 3; t++) {
                int type = t;
                long n = st.messages.values().stream().filter(m -> mine(m, d) && num(m.get("type")) == type && num(m.get("isRead")) == 0).count();
                l.add(rec("vcode", t, "messageTypeName", names[t], "count", n));
            }
            return ok(l);
        });
        auth("/message/list", (in, d) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            st.messages.values().stream().filter(m -> mine(m, d) && num(m.get("type")) == num(in.get("type"))).forEach(m -> l.add(0, m));
            return ok(rec("records", page(l, in), "total", l.size()));
        });
        auth("/message/read", (in, d) -> {
            for (Object id : in.get("ids") == null ? Collections.emptyList() : (List<?>) in.get("ids")) {
                Map<String, Object> m = st.messages.get(num(id));
                if (mine(m, d)) {
                    m.put("isRead", 1);
                }
            }
            return ok(null);
        });
    }
}
