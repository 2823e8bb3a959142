/*
 * Wraps four backend calls: single login, multiple login, token refresh and driver-info lookup.
 * Each one builds a URL from the configured base URL and sends the request through HttpClient,
 * with either default headers or headers carrying a token. The JSON reply is then parsed by
 * JsonUtil into the matching response type. login, multipleLogin and getDriverInfo log any
 * exception and return null, so callers must check for null. refreshToken instead throws
 * UnauthorizedException whenever it cannot produce a usable token.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.request.LoginRequest;
import com.beltara.mdp.request.MultipleLoginRequest;
import com.beltara.mdp.dao.AppConfig;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Oauth;
import com.beltara.mdp.response.DriverInfoResponse;
import com.beltara.mdp.response.LoginResponse;
import com.beltara.mdp.response.MultipleLoginResponse;
import com.beltara.mdp.util.HeaderBuilder;
import com.beltara.mdp.util.HttpClient;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.TextUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

public class AuthApi {

    public LoginResponse login(Context context, LoginRequest loginRequest) {
        String url = new AppConfig().getBaseUrl(context) + "/api/v1/openapi/apps/login";

        LoginResponse result = null;
        // The anonymous TypeToken subclass captures LoginResponse as a reflective Type for the
        // JSON parser.
        Type type = new TypeToken<LoginResponse>() {
        }.getType();

        try {
            String json = JsonUtil.objectToJson(loginRequest);
            String resultJson = HttpClient.post(url, HeaderBuilder.defaultHeaders(), json);
            // If the POST or the parsing throws, result stays null and the catch below only logs,
            // so null is what the caller sees.
            result = (LoginResponse) JsonUtil.jsonToObject(resultJson, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message is " + e.getMessage());
        }

        return result;
    }

    public MultipleLoginResponse multipleLogin(Context context, MultipleLoginRequest loginRequest) {
        String url = new AppConfig().getBaseUrl(context) + "/api/v1/openapi/apps/multiple-login";

        MultipleLoginResponse result = null;
        Type type = new TypeToken<MultipleLoginResponse>() {
        }.getType();

        try {
            String json = JsonUtil.objectToJson(loginRequest);
            String resultJson = HttpClient.post(url, HeaderBuilder.defaultHeaders(), json);
            // Same flow as login: a failure at any step leaves the result null.
            result = (MultipleLoginResponse) JsonUtil.jsonToObject(resultJson, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message is " + e.getMessage());
        }

        return result;
    }

    /**
     * Requests a new token for the given account using the old token.
     */
    @SneakyThrows
    public static Oauth refreshToken(Context context, String oldToken, String accountId) {

        AppConfig appConfig = new AppConfig();
        // The account id goes into the URL path, and the request body is empty.
        String url = appConfig.getBaseUrl(context) + "/api/v1/openapi/apps/refresh-token/" + accountId;

        Oauth oauth = null;

        try {
            // The old token, not the stored one, goes in the auth headers.
            String json = HttpClient.post(url, HeaderBuilder.authHeaders(oldToken), null);
            oauth = (Oauth) JsonUtil.jsonToObject(json, Oauth.class);
        } catch (UnauthorizedException e) {
            // A rejected old token is rethrown unchanged, so it is not logged and turned into a
            // null result by the generic catch.
            throw e;
        } catch (Exception e) {
            LogUtil.e("ALCT", "refreshToken failed, error is: " + e.getMessage());
        }

        //if getting a new token failed, treat it as unauthorized
        if (oauth == null || oauth.hasError() || TextUtil.isEmpty(oauth.getToken())) {
            throw new UnauthorizedException();
        }

        // This line is reached only with a non-null, error-free Oauth whose token is non-empty.
        return oauth;
    }

	public static DriverInfoResponse getDriverInfo(Context context) {

		DriverInfoResponse result = null;

		try {
			AppConfig appConfig = new AppConfig();
			String url = appConfig.getBaseUrl(context) + "/api/v1/openapi/apps/driver";
			// Uses the token stored by TokenUtil. Any exception from the URL, the GET or the
			// parsing is caught below and yields null.
			String json = HttpClient.get(url, HeaderBuilder.authHeaders(TokenUtil.getToken(context)));
			result = (DriverInfoResponse) JsonUtil.jsonToObject(json, DriverInfoResponse.class);
		} catch (Exception e) {
			LogUtil.e("getDriverInfo failed. The error message is " + e.getMessage());
		}

		return result;
	}
}
