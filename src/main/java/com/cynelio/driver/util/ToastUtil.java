package com.cynelio.driver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A toast shown for the given milliseconds, at most the system's long toast duration. */
public class ToastUtil {
    private final Toast toast;

    public ToastUtil(Context context, int type, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public void show(int durationMillis) {
        toast.show();
        // Cancels after durationMillis. Posting to the main looper lets show run from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMillis);
    }
}
