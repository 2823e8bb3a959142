/*
 * Sends waybill events to the reporting platform as asynchronous JSON POSTs. auth stores the
 * returned token, and start and stop send the same shipping-note body built from a StartOrderBean.
 * Every request carries the last stored token as its Authorization header, so start and stop
 * depend on an earlier successful auth. The success callbacks of start and stop keep a stored JSON
 * array of shipping-note numbers up to date.
 */
package com.cynelio.driver.report;

import android.content.Context;
import android.util.Log;

import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.constant.JTTConstant;
import com.cynelio.driver.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports waybills to the ministry's (部网络货运) platform: auth at start-up, start at loading, stop at
 * unloading. The waybills started are remembered under jtt_data/JTT_order_key.
 */
public class JTTProcess {

    /** Settings: the platform's address and the sender code it knows this enterprise by. */
    public static final String JTT_URL = "driver.jtt_url";
    /**
     * System property key for the enterprise sender code sent with auth.
     */
    public static final String SENDER_CODE = "driver.jtt_sender_code";

    /**
     * One shared client, so every request reuses the same connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /**
     * Success continuation: it receives the response's data object, or an empty object when there
     * is none.
     */
    private interface Done {
        void run(JsonObject data);
    }

    public static void auth(Context context) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appId", context.getPackageName());
        body.put("enterpriseSenderCode", System.getProperty(SENDER_CODE, ""));
        post(context, "/auth", body, data -> {
            // A success that carries no token leaves any previously stored token in place.
            if (data.has("token")) {
                SPUtil.insSP(context, JTTConstant.JTT_DATA_NAME, "token", data.get("token").getAsString());
            }
        });
    }

    public static void start(Context context, StartOrderBean sob, String remark) {
        // The number is read before sending, so the callback records the number from this call's
        // bean.
        String number = sob.getData().getShippingNoteNumber();
        post(context, "/start", shippingNote(sob, remark), data -> {
            // Callbacks run on OkHttp threads and may overlap; the class lock stops one
            // read-modify-write of the stored list from overwriting another.
            synchronized (JTTProcess.class) {
                List<String> started = started(context);
                // Starting the same waybill twice keeps a single entry; for example, ["A"] stays
                // ["A"] after a second start of A.
                if (!started.contains(number)) {
                    started.add(number);
                }
                SPUtil.insSP(context, JTTConstant.JTT_DATA_NAME, JTTConstant.JTT_DATA_JTTORDER_KEY, GSON.toJson(started));
            }
        });
    }

    public static void stop(Context context, StartOrderBean sob, String remark) {
        String number = sob.getData().getShippingNoteNumber();
        post(context, "/stop", shippingNote(sob, remark), data -> {
            synchronized (JTTProcess.class) {
                List<String> started = started(context);
                // Removing a number that was never recorded leaves the list unchanged.
                started.remove(number);
                SPUtil.insSP(context, JTTConstant.JTT_DATA_NAME, JTTConstant.JTT_DATA_JTTORDER_KEY, GSON.toJson(started));
            }
        });
    }

    private static List<String> started(Context context) {
        String json = SPUtil.getSP(context, JTTConstant.JTT_DATA_NAME, JTTConstant.JTT_DATA_JTTORDER_KEY);
        // Gson returns null for a null or empty string, hence the fallback to a new empty list.
        List<String> list = GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static Map<String, Object> shippingNote(StartOrderBean sob, String remark) {
        StartOrderBean.DataDTO d = sob.getData();
        // LinkedHashMap keeps the keys in insertion order in the JSON.
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("shippingNoteNumber", d.getShippingNoteNumber());
        note.put("serialNumber", d.getSerialNumber());
        note.put("startCountrySubdivisionCode", d.getStartCountrySubdivisionCode());
        note.put("endCountrySubdivisionCode", d.getEndCountrySubdivisionCode());
        List<StartOrderBean.DataDTO.WayChildrenDTO> points = d.getWayChildren();
        // Start coordinates come from the first waypoint and end coordinates from the last. With
        // one waypoint both pairs are the same; with none, all four keys are left out.
        if (points != null && !points.isEmpty()) {
            note.put("startLongitude", points.get(0).getLongitude());
            note.put("startLatitude", points.get(0).getLatitude());
            note.put("endLongitude", points.get(points.size() - 1).getLongitude());
            note.put("endLatitude", points.get(points.size() - 1).getLatitude());
        }
        note.put("vehicleNumber", d.getCarNumber());
        note.put("driverName", d.getDriverName());
        note.put("nfcId", d.getNfcId());
        note.put("remark", remark);
        return note;
    }

    private static void post(Context context, String path, Map<String, Object> body, Done done) {
        // HttpUrl.parse returns null for anything that is not an http or https URL, such as a
        // missing setting that leaves only the path. The request is then dropped with a log, and
        // done never runs.
        HttpUrl url = HttpUrl.parse(System.getProperty(JTT_URL, "") + path);
        if (url == null) {
            Log.e("部平台" + path, "no platform address");
            return;
        }
        Request request = new Request.Builder().url(url)
                .header("Authorization", SPUtil.getSP(context, JTTConstant.JTT_DATA_NAME, "token"))
                .post(RequestBody.create(MediaType.parse("application/json"), GSON.toJson(body))).build();
        // enqueue returns at once; both callbacks run off the caller's thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("部平台" + path, "失败: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                JsonObject result;
                try {
                    // A non-200 status or an unparsable body both count as failure, and the raw
                    // body is logged.
                    result = response.code() == 200 ? GSON.fromJson(json, JsonObject.class) : null;
                } catch (JsonParseException e) {
                    result = null;
                }
                // Success needs both HTTP 200 and a body code of 200. For example,
                // {"code":200,"data":{"token":"t"}} hands {"token":"t"} to done, while
                // {"code":200} hands it an empty object.
                if (result != null && result.has("code") && result.get("code").getAsInt() == 200) {
                    Log.e("部平台" + path, "成功");
                    done.run(result.has("data") && result.get("data").isJsonObject() ? result.getAsJsonObject("data") : new JsonObject());
                } else {
                    Log.e("部平台" + path, "失败: " + json);
                }
            }
        });
    }
}
