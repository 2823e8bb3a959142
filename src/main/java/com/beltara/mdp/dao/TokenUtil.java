/*
 * Stores the open-API token and its account id in the shared SDK preferences; HttpClient reads
 * them on every call, and login or token refresh replaces them. A token counts as present only
 * when it is non-empty. clear removes both keys, so isTokenExist turns false and initialize stops
 * starting collection.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltara.mdp.util.TextUtil;

/**
 * The SDK's open-API token and the account it belongs to (not the app's own token).
 */
public class TokenUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isTokenExist(Context context) {
        return !TextUtil.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static String getAccountId(Context context) {
        return sp(context).getString("accountId", "");
    }

    public static void saveToken(Context context, String token, String accountId) {
        sp(context).edit().putString("token", token).putString("accountId", accountId).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().remove("token").remove("accountId").apply();
    }
}
