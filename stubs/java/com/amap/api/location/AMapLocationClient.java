// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location; the served jars need
// Android native libraries): it reads the position the device's LocationManager holds instead of AMap's
// engine. Like the privacy-compliant real one, its constructor throws until the privacy terms were agreed.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener updates;

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy terms not agreed");
        }
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports the last known position (then the next ones unless once); error 12 without the location permission. */
    public synchronized void startLocation() {
        if (updates != null) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Handler main = new Handler(Looper.getMainLooper());
        updates = location -> {
            deliver(new AMapLocation(context, location, 0, "success"));
            if (option.onceLocation) {
                stopLocation();
            }
        };
        try {
            Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                AMapLocation fix = new AMapLocation(context, last, 0, "success");
                main.post(() -> deliver(fix));
                if (option.onceLocation) {
                    updates = null;
                    return;
                }
            }
            // Only GPS updates are requested, so with no satellite fix no further position
            // arrives. The AMap engine also locates by network and Wi-Fi. locationMode,
            // needAddress and the other options are not read here.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            updates = null;
            AMapLocation error = new AMapLocation(context, new Location("lbs"), 12, "缺少定位权限");
            main.post(() -> deliver(error));
        }
    }

    public synchronized void stopLocation() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
