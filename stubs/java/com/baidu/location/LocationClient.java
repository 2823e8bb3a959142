// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served by any registry):
// it reads the position the device's LocationManager holds instead of Baidu's engine, and passes the
// coordinates through unconverted. Like the real one it stays silent until the user agreed to the privacy terms.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean agreePrivacy;
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationListener updates;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Reports the last known position, then every scan span (once only when the span is under 1 s). */
    public synchronized void start() {
        if (!agreePrivacy || updates != null) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Handler main = new Handler(Looper.getMainLooper());
        updates = location -> {
            deliver(location);
            if (option.scanSpan < 1000) {
                stop();
            }
        };
        try {
            Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                Location fix = last;
                main.post(() -> deliver(fix));
                if (option.scanSpan < 1000) {
                    updates = null;
                    return;
                }
            }
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.scanSpan, 1000), 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            updates = null;
        }
    }

    public synchronized void stop() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void restart() {
        stop();
        start();
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(context, location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
