// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Polyline (plain stand-in): a line on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final int color;

    /**
     * Width is dropped; the SDK's Polyline has getWidth.
     */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
