/*
 * Sends a prepared Request through one shared OkHttpClient and reports the result to a Handler as
 * an empty message. The message's what carries the result: 200 on success, the HTTP status for
 * other responses, and -1 when there is no usable answer. On success the body is passed through
 * CacheGroup.cacheList under the caller's tag, so the receiver reads it from there after getting
 * 200.
 */
package com.cynelio.driver.util.http;

import android.content.Context;
import android.os.Handler;

import com.cynelio.driver.util.cache.CacheGroup;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a request off the main thread. HTTP 200: the body goes to CacheGroup.cacheList under the tag, then
 * what 200 to hd; an HTTP error: what = its status; no answer: what -1.
 */
public class RequestUtil {
    /**
     * One client serves every call, sharing its connection pool. Connect, read and write each time
     * out after 30 seconds, which ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS).build();

    public static void test(int kind, final String tag, Request request, Context con, final Handler hd) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout, a refused connection or a cancelled call all report -1.
                hd.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the response on every path, including non-200 returns.
                try (Response r = response) {
                    // Only exactly 200 counts as success. Any other status, 204 included, is
                    // passed through as its code with nothing stored.
                    if (r.code() != 200) {
                        hd.sendEmptyMessage(r.code());
                        return;
                    }
                    // Reading the body can fail partway through; that is reported as -1, like a
                    // failed connection.
                    body = r.body().string();
                } catch (IOException e) {
                    hd.sendEmptyMessage(-1);
                    return;
                }
                // The body is stored before the message is sent, so a receiver reacting to 200
                // finds it. A later reply under the same tag replaces an unread one.
                CacheGroup.cacheList.put(tag, body);
                hd.sendEmptyMessage(200);
            }
        });
    }
}
