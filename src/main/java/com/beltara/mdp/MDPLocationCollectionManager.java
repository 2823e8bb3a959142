/*
 * Gives an app static calls to start location collection, log a driver in and report shipment
 * events to the open API. Every call except initialize is queued on one single-thread executor,
 * and its result is posted to the main looper. Each report builds an ordered map body, serializes
 * it with JsonUtil and sends it through call, which puts the base URL kept by AppConfig in front
 * of the path. HttpClient.send attaches the token that login saves with TokenUtil. Exceptions and
 * server errors reach the listener's onFailure as a code and message.
 */
package com.beltara.mdp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltara.mdp.api.AuthApi;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.AppConfig;
import com.beltara.mdp.dao.LogUploader;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.request.LoginRequest;
import com.beltara.mdp.response.LoginResponse;
import com.beltara.mdp.response.UploadResponse;
import com.beltara.mdp.timer.AppRunningStatusTimer;
import com.beltara.mdp.timer.BaiduLocationGuard;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.HttpClient;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's entry: start it, log the driver in, report the waybill milestones. Calls run one after the other
 * off the UI thread (so a call made right after login waits for it); listeners are called on the main thread.
 */
public final class MDPLocationCollectionManager {

    /**
     * One worker thread is shared by every call, so a slow request delays every call queued after
     * it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Each action name is appended to this prefix; for example "pickup" gives
     * /api/v1/openapi/shipments/pickup.
     */
    private static final String SHIPMENTS = "/api/v1/openapi/shipments/";

    /**
     * There are no instances, because every member is static.
     */
    private MDPLocationCollectionManager() {
    }

    /**
     * Keeps the open-API root, starts the log capture, the status timer and the location watchdog, and the
     * location collection when a driver is logged in.
     */
    public static void initialize(Context context, String baseUrl) {
        // The application context is kept because queued tasks still hold it after the caller's
        // Activity may be gone.
        Context app = context.getApplicationContext();
        // The URL is stored first so that any later call finds it; apply updates the in-memory
        // preferences at once.
        new AppConfig().setBaseUrl(app, baseUrl);
        LogUtil.initialize(app);
        AppRunningStatusTimer.getInstance().start(app);
        BaiduLocationGuard.getInstance().start(app);
        // After a restart with a saved token, collection resumes without a new login; without a
        // token it waits for login to start it.
        if (TokenUtil.isTokenExist(app)) {
            BDLocationUtil.getInstance(app).startLocation();
        }
    }

    /**
     * Logs the driver in; keeps the token, the MDP server and the app key, then starts collecting positions and
     * uploads the oldest log.
     */
    public static void login(Context context, LoginRequest request, OnResultListener listener) {
        Context app = context.getApplicationContext();
        // If the task returns an UploadResponse that has an errorCode, onFailure fires; any other
        // result leads to onSuccess.
        execute(() -> {
            LoginResponse response = new AuthApi().login(app, request);
            // A null response becomes a NETWORK error, so the listener still hears of the failure.
            // An error response is returned as it is, which works because LoginResponse is an
            // UploadResponse.
            if (response == null || response.hasError()) {
                return response == null ? new UploadResponse("NETWORK", "login failed") : response;
            }
            new AppConfig().setServer(app, response.getMdpServerUrl(), request.getAppKey());
            // Once this token is saved, isTokenExist turns true, so the next initialize restarts
            // collection, and later calls send this token.
            TokenUtil.saveToken(app, response.getToken(), response.getAccountId());
            // This post is queued on the main looper before execute posts the listener result, so
            // collection and log upload start before onSuccess runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                BDLocationUtil.getInstance(app).startLocation();
                new LogUploader(app).uploadLogs();
            });
            return response;
        }, done(listener));
    }

    /**
     * The null body makes HttpClient.send issue a GET. For example, pageSize 20 and pageIndex 1
     * give /api/v1/openapi/invoices?pageSize=20&pageIndex=1.
     */
    public static void getInvoices(Context context, int pageSize, int pageIndex, OnDownloadResultListener listener) {
        Context app = context.getApplicationContext();
        execute(() -> call(app, "/api/v1/openapi/invoices?pageSize=" + pageSize + "&pageIndex=" + pageIndex, null), listener);
    }

    /**
     * Each report sends shipmentCode and one payload field. The listener learns only success or
     * failure, because done drops the parsed data.
     */
    public static void pickup(Context context, String shipmentCode, Location location, OnResultListener listener) {
        report(context, "pickup", body(shipmentCode, "location", location), listener);
    }

    public static void unload(Context context, String shipmentCode, Location location, OnResultListener listener) {
        report(context, "unload", body(shipmentCode, "location", location), listener);
    }

    /**
     * The goods list is added after the location, so the JSON keys come in the order shipmentCode,
     * location, goods.
     */
    public static void sign(Context context, String shipmentCode, Location location, List<Goods> goods, OnResultListener listener) {
        Map<String, Object> body = body(shipmentCode, "location", location);
        body.put("goods", goods);
        report(context, "sign", body, listener);
    }

    public static void pod(Context context, String shipmentCode, Location location, OnResultListener listener) {
        report(context, "pod", body(shipmentCode, "location", location), listener);
    }

    /**
     * The Image, including its fileData, travels inside the JSON body.
     */
    public static void uploadPickupImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        report(context, "pickup-images", body(shipmentCode, "image", image), listener);
    }

    public static void uploadUnloadImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        report(context, "unload-images", body(shipmentCode, "image", image), listener);
    }

    public static void uploadPODImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        report(context, "pod-images", body(shipmentCode, "image", image), listener);
    }

    /**
     * The image is named by enterprise code, file name and extension instead of by an Image
     * object.
     */
    public static void deleteUnloadImage(Context context, String shipmentCode, String enterpriseCode, String fileName,
                                         String fileExt, OnResultListener listener) {
        Map<String, Object> body = body(shipmentCode, "enterpriseCode", enterpriseCode);
        body.put("fileName", fileName);
        body.put("fileExt", fileExt);
        report(context, "unload-images/delete", body, listener);
    }

    /**
     * A LinkedHashMap keeps insertion order, so shipmentCode is the first key in the serialized
     * JSON.
     */
    private static Map<String, Object> body(String shipmentCode, String key, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("shipmentCode", shipmentCode);
        body.put(key, value);
        return body;
    }

    private static void report(Context context, String action, Map<String, Object> body, OnResultListener listener) {
        Context app = context.getApplicationContext();
        // The body is serialized only when the task runs on the executor, so a goods list or image
        // passed in must not be changed before the listener is called.
        execute(() -> call(app, SHIPMENTS + action, JsonUtil.objectToJson(body)), done(listener));
    }

    /** The server's answer: its error as an UploadResponse, else the data it sent. */
    private static Object call(Context context, String path, String json) throws Exception {
        String result = HttpClient.send(context, new AppConfig().getBaseUrl(context) + path, json);
        // The body is parsed as an UploadResponse only to look for an errorCode. An empty body
        // parses to null both times and reaches onSuccess as null data.
        UploadResponse response = (UploadResponse) JsonUtil.jsonToObject(result, UploadResponse.class);
        if (response != null && response.hasError()) {
            return response;
        }
        // Without an error, the body is parsed again as a plain Object, which Gson turns into
        // maps, lists, strings and doubles.
        return JsonUtil.jsonToObject(result, Object.class);
    }

    /**
     * Exceptions are turned into a NETWORK UploadResponse. Only an UploadResponse with an
     * errorCode goes to onFailure; null, error-free responses and any other data go to onSuccess.
     */
    private static void execute(Callable<Object> call, OnDownloadResultListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result;
            try {
                result = call.call();
            } catch (Exception e) {
                LogUtil.e("ALCT", "MDP call failed. The error message is " + e.getMessage());
                // String.valueOf turns a null message into the text "null", so errorMessage is
                // never null here.
                result = new UploadResponse("NETWORK", String.valueOf(e.getMessage()));
            }
            // The result is copied into an effectively final local so that the posted lambda can
            // capture it.
            Object r = result;
            main.post(() -> {
                if (r instanceof UploadResponse && ((UploadResponse) r).hasError()) {
                    listener.onFailure(((UploadResponse) r).getErrorCode(), ((UploadResponse) r).getErrorMessage());
                } else {
                    listener.onSuccess(r);
                }
            });
        });
    }

    /**
     * Adapts a listener that takes no data: the parsed result is dropped on success, and error
     * code and message pass through unchanged.
     */
    private static OnDownloadResultListener done(OnResultListener listener) {
        return new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        };
    }
}
