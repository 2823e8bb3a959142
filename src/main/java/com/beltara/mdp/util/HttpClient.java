package com.beltara.mdp.util;

import android.content.Context;

import com.beltara.mdp.api.AuthApi;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Oauth;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the SDK (callers run them off the UI thread). HTTP 401 raises UnauthorizedException,
 * any other non-2xx status an IOException.
 */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String post(String url, Map<String, String> headers, String json) throws IOException, UnauthorizedException {
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return execute(new Request.Builder().url(url).headers(Headers.of(headers)).post(body).build());
    }

    public static String get(String url, Map<String, String> headers) throws IOException, UnauthorizedException {
        return execute(new Request.Builder().url(url).headers(Headers.of(headers)).get().build());
    }

    /**
     * Calls the open API with the SDK's token (GET when json is null); on 401 the token is refreshed once and
     * the call repeated. A token that cannot be refreshed is dropped, so the next login starts afresh.
     */
    public static String send(Context context, String url, String json) throws Exception {
        try {
            return send(url, TokenUtil.getToken(context), json);
        } catch (UnauthorizedException e) {
            Oauth oauth;
            try {
                oauth = AuthApi.refreshToken(context, TokenUtil.getToken(context), TokenUtil.getAccountId(context));
            } catch (Exception refused) {
                TokenUtil.clear(context);
                throw refused;
            }
            TokenUtil.saveToken(context, oauth.getToken(), TokenUtil.getAccountId(context));
            return send(url, oauth.getToken(), json);
        }
    }

    private static String send(String url, String token, String json) throws IOException, UnauthorizedException {
        Map<String, String> headers = HeaderBuilder.authHeaders(token);
        return json == null ? get(url, headers) : post(url, headers, json);
    }

    private static String execute(Request request) throws IOException, UnauthorizedException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.code() == 401) {
                throw new UnauthorizedException();
            }
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + body);
            }
            return body;
        }
    }
}
