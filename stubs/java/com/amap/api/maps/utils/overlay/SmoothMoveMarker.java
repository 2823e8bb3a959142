// Stand-in for the AMap 3D map SDK's com.amap.api.maps.utils.overlay.SmoothMoveMarker (plain stand-in): a
// marker stepped along the points over the total duration on the main looper (no renderer animates it).
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalSeconds;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setTotalDuration(int seconds) {
        totalSeconds = seconds;
    }

    public void startSmoothMove() {
        if (points.isEmpty()) {
            return;
        }
        marker = map.addMarker(new MarkerOptions().icon(descriptor).position(points.get(0)));
        // Unlike AMap's gliding marker, this one jumps from point to point at equal steps: 3
        // points over 4 s move at 2000 and 4000 ms.
        long step = points.size() > 1 ? totalSeconds * 1000L / (points.size() - 1) : 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng p = points.get(i);
            handler.postDelayed(() -> marker.setPosition(p), step * i);
        }
    }
}
