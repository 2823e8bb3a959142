package com.cynelio.driver.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu fix (BD-09, what the location SDK's reports carry) with its address per onCreate; the handler
 * gets 14 when it arrived.
 */
public class LocationUtil {

    private final LocationClient client;
    private final Handler handler;
    private volatile double latitude;
    private volatile double longitude;
    private volatile String address = "";

    public LocationUtil(Context context, Handler handler) {
        this.handler = handler;
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // Coordinates come back in bd09ll, so the getters return BD-09 latitude and longitude.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int type = location.getLocType();
                // Only GPS, network and offline fixes are kept. Any other type leaves the previous
                // values and sends no message.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation && type != BDLocation.TypeOffLineLocation) {
                    return;
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddrStr();
                // 14 is sent only after all three fields are written. They are volatile, so the
                // handler's thread sees the new values.
                LocationUtil.this.handler.sendEmptyMessage(14);
            }
        });
    }

    public void onCreate() {
        // Each call asks for a fresh fix.
        client.restart();
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }
}
