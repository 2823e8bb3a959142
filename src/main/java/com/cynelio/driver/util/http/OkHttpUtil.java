/*
 * Turns an OkDate into an okhttp3 Request. The options are a JSON POST with or without the token
 * header, a plain GET, or a multipart POST carrying a "file" part and, for the car uploads, two
 * extra form fields. The Request is only built here; sending it is left to the caller, such as
 * RequestUtil.
 */
package com.cynelio.driver.util.http;

import android.content.Context;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Builds the okhttp3 Requests of the request classes; the token goes in the "token" header. */
public class OkHttpUtil {
    /**
     * The JSON type marks each body as UTF-8. The body string must be non-null; OkDate uses ""
     * when there is none.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public static Request posts(OkDate d, String token, Context con) {
        // OkHttp's header() rejects a null value, so the token must be set before calling this.
        return new Request.Builder().url(d.getUrl()).header("token", token)
                .post(RequestBody.create(JSON, d.getBody())).build();
    }

    public static Request post(OkDate d, Context con) {
        return new Request.Builder().url(d.getUrl()).post(RequestBody.create(JSON, d.getBody())).build();
    }

    public static Request get(OkDate d) {
        return new Request.Builder().url(d.getUrl()).get().build();
    }

    public static Request postFile(OkDate d, String token, File file, Context con) {
        // Passing a null first key makes multipart send the file part with no extra form fields.
        return multipart(d, token, file, null, null, null, null);
    }

    public static Request postFiles(OkDate d, File file, String token, String carId, String carNum, Context con) {
        return multipart(d, token, file, "carId", carId, "carNum", carNum);
    }

    public static Request postFilex(OkDate d, File file, String token, String carId, String trailerFlag, Context con) {
        return multipart(d, token, file, "carId", carId, "trailerFlag", trailerFlag);
    }

    /**
     * Only k1 is checked: when it is set, k2 is added as well. String.valueOf turns a null value
     * into the text "null". For example, postFiles with a null carId sends carId=null.
     */
    private static Request multipart(OkDate d, String token, File file, String k1, String v1, String k2, String v2) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE, file));
        if (k1 != null) {
            b.addFormDataPart(k1, String.valueOf(v1)).addFormDataPart(k2, String.valueOf(v2));
        }
        return new Request.Builder().url(d.getUrl()).header("token", token).post(b.build()).build();
    }
}
