package com.beltara.mdp.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class DeviceUtil {

    /**
     * Stays null, and the lookup is repeated, until a name is found.
     */
    private static String processName;

    /**
     * Maker, model and Android version of the device.
     */
    public static String getDeviceInfo(Context context) {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + ", Android " + android.os.Build.VERSION.RELEASE
                + " (API " + android.os.Build.VERSION.SDK_INT + ")";
    }

    /**
     * The name of the current process (cached: it is asked for on every log line).
     * The context may be null before the SDK is initialised.
     */
    public static String processName(Context context) {
        if (processName == null) {
            // From API 28 the name is available without a context.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else if (context != null) {
                // Before API 28 the running processes are scanned for this pid. A null context
                // skips the lookup.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // Returns "" rather than null when no name was found.
        return processName == null ? "" : processName;
    }
}
