/*
 * Makes an activity draw under a transparent status bar with dark status-bar icons, on API 23 and
 * later.
 */
package com.cynelio.driver.util.titleutil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StateStyleUtil {
    public static void stateTextColor(Activity act){
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置亮色状态栏并透明
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            act.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
