/*
 * Returns a per-installation id. A random UUID is made on the first call, stored in the shared SDK
 * preferences, and the same value is returned afterwards.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfoHelper {

    /**
     * The id this installation reports under, made once and kept.
     */
    public static String getDeviceRecord(Context context) {
        SharedPreferences sp = context.getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE);
        String record = sp.getString("deviceRecord", "");
        if (record.isEmpty()) {
            record = UUID.randomUUID().toString();
            sp.edit().putString("deviceRecord", record).apply();
        }
        return record;
    }
}
