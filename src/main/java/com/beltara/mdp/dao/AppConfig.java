/*
 * Reads and writes SDK settings in a private preferences file whose name, SP_NAME, TokenUtil and
 * DeviceInfoHelper also use. Each getter returns an empty string for a key that was never written.
 * Writes use apply, so later reads in this process see them at once, and they reach disk in the
 * background.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings: the open-API root given to initialize, and the MDP server and app key of the login.
 */
public class AppConfig {

    static final String SP_NAME = "mdp_sdk";

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getBaseUrl(Context context) {
        return sp(context).getString("baseUrl", "");
    }

    public String getMdpServerUrl(Context context) {
        return sp(context).getString("mdpServerUrl", "");
    }

    public String getAppKey(Context context) {
        return sp(context).getString("appKey", "");
    }

    public void setBaseUrl(Context context, String baseUrl) {
        sp(context).edit().putString("baseUrl", baseUrl).apply();
    }

    /**
     * Server URL and app key are written in a single edit, so they change together.
     */
    public void setServer(Context context, String mdpServerUrl, String appKey) {
        sp(context).edit().putString("mdpServerUrl", mdpServerUrl).putString("appKey", appKey).apply();
    }
}
