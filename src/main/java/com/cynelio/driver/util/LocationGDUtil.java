/*
 * Wraps a one-shot AMap location request. Each onCreate builds a new client for a single
 * high-accuracy fix that includes the address. The listener stores latitude, longitude and address
 * and then sends message 14, after which a screen's msgMethod reads the getters.
 */
package com.cynelio.driver.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One AMap fix (GCJ-02) with its address per onCreate; the handler gets 14 when it arrived.
 */
public class LocationGDUtil {

    private final Context context;
    private final Handler handler;
    private volatile double latitude;
    private volatile double longitude;
    /**
     * Volatile, so the listener's writes are visible to the thread that calls the getters; before
     * the first fix they return 0.0, 0.0 and "".
     */
    private volatile String address = "";

    public LocationGDUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void onCreate() {
        AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            Log.e("AmapErr", "定位失败: " + e.getMessage());
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // The client is destroyed inside its own callback because it serves only this one fix.
            client.onDestroy();
            if (location.getErrorCode() == 0) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddress();
                handler.sendEmptyMessage(14);
            } else {
                // A failure is only logged and sends no message 14, so a waiting caller has to
                // request again.
                Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
            }
        });
        client.startLocation();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
