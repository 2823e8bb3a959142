package com.cynelio.driver.util;

import android.content.Context;

/** SharedPreferences by file and key; a missing key reads as "". */
public class SPUtil {

    public static String getSP(Context con, String file, String key) {
        return con.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void insSP(Context con, String file, String key, String value) {
        con.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
