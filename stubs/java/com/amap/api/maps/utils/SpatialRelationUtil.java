// Stand-in for the AMap 3D map SDK's com.amap.api.maps.utils.SpatialRelationUtil (plain stand-in): the
// nearest point of a line to a point, on a flat projection.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /** The index of the segment's first point and the point on the line nearest to the given one. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        int best = 0;
        LatLng nearest = points.get(0);
        double min = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = i + 1 < points.size() ? points.get(i + 1) : a;
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1,
                    ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len));
            LatLng p = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = Math.pow(p.latitude - point.latitude, 2) + Math.pow(p.longitude - point.longitude, 2);
            if (d < min) {
                min = d;
                best = i;
                nearest = p;
            }
        }
        return new Pair<>(best, nearest);
    }
}
