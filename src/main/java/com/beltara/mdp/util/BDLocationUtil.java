/*
 * A single instance, bound to the application context, wraps one Baidu LocationClient. getInstance
 * creates the instance or swaps it. startLocation builds the client and its listener once, then
 * starts the client. The listener passes every fix to onLocation, which turns accepted fixes into
 * Location models and hands them to LocationUploader.
 */
package com.beltara.mdp.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltara.mdp.dao.LocationUploader;
import com.beltara.mdp.model.Location;

/**
 * Collects the driver's position (Baidu, bd09ll) once a minute: each good fix is kept as the last known one,
 * cached in the local database and the cache uploaded; a failed one is dropped.
 */
public class BDLocationUtil {

    /**
     * Replaced whenever getInstance sees a different application context; only touched under the
     * class lock that getInstance holds.
     */
    private static BDLocationUtil instance;
    private final Context context;
    private LocationClient client;
    /**
     * Written by onLocation and read without a lock by getLastKnowLocation, so volatile makes a
     * new fix visible to other threads; null until the first accepted fix.
     */
    private volatile BDLocation lastKnowLocation;

    private BDLocationUtil(Context context) {
        this.context = context;
    }

    public static synchronized BDLocationUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts rather than the caller's context lets activities and
        // services of one app share one instance; on a different application context the old
        // client is stopped first so it does not keep reporting.
        if (instance == null || instance.context != app) {
            if (instance != null && instance.client != null) {
                instance.client.stop();
            }
            instance = new BDLocationUtil(app);
        }
        return instance;
    }

    public synchronized void startLocation() {
        // The client and listener are built only on the first call; later calls just start the
        // existing client again, so the listener is registered once.
        if (client == null) {
            client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            // Scan span is in milliseconds: 60000 ms gives one fix per minute.
            option.setScanSpan(60000);
            // Needed for getAddrStr in onLocation to carry an address.
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            client.setLocOption(option);
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    onLocation(bdLocation);
                }
            });
        }
        client.start();
    }

    /**
     * Does nothing before startLocation has created the client.
     */
    public synchronized void restartLocation() {
        if (client != null) {
            client.restart();
        }
    }

    public BDLocation getLastKnowLocation() {
        return lastKnowLocation;
    }

    private void onLocation(BDLocation bdLocation) {
        int type = bdLocation.getLocType();
        // Only GPS, network and offline fix types pass; any other type returns before
        // lastKnowLocation changes.
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation && type != BDLocation.TypeOffLineLocation) {
            return;
        }
        lastKnowLocation = bdLocation;
        Location location = new Location();
        location.setBaiduLatitude(bdLocation.getLatitude());
        location.setBaiduLongitude(bdLocation.getLongitude());
        location.setLocation(bdLocation.getAddrStr());
        location.setTime(bdLocation.getTime());
        // Cached before the upload call, so the upload below already finds this fix in the cache.
        LocationUploader.cacheLocation(context, location);
        new LocationUploader(context).uploadLocations();
    }
}
