/*
 * Builds the signed query string for review-platform requests. resUrl and resDelUrl put their
 * business parameters into a TreeMap, and query adds the common parameters. Because the map is a
 * TreeMap, both the signed text and the query list every pair in ascending key order. The
 * signature is the uppercase hex MD5 of the secret, then each key followed by its raw value, then
 * the secret again.
 */
package com.cynelio.driver.ui.business;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 点评开放平台查询串: 公共参数 + 业务参数, sign = MD5(secret + 按键名排序的 键值 + secret) 大写
 */
public class Md5Util {
    /** 应用的 app_key / secret */
    public static String APP_KEY = "";
    public static String SECRET = "";

    public static String resUrl(String longitude, String latitude, String name) {
        Map<String, String> map = new TreeMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("keyword", name);
        return query(map);
    }

    public static String resDelUrl(String id) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", id);
        return query(map);
    }

    /**
     * Example for resDelUrl("7"): the keys sort as app_key, format, id, sign_method, timestamp, v,
     * so the signed text contains formatjson, id7, sign_methodMD5 and v1 in that order, and the
     * query reads ?app_key=…&format=json&id=7&… ending with &sign=.
     */
    private static String query(Map<String, String> map) {
        map.put("app_key", APP_KEY);
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        map.put("format", "json");
        map.put("v", "1");
        map.put("sign_method", "MD5");
        StringBuilder sign = new StringBuilder(SECRET);
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            sign.append(e.getKey()).append(e.getValue());
            // Values are URL-encoded only in the query and not in the signed text; the space in
            // the timestamp, for instance, becomes + in the query.
            q.append(q.length() == 0 ? "?" : "&").append(e.getKey()).append("=").append(encode(e.getValue()));
        }
        sign.append(SECRET);
        return q.append("&sign=").append(md5(sign.toString())).toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each digest byte becomes two uppercase hex digits, so the result is 32 characters long.
     */
    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
