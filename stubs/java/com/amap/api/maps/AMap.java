// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap, the map controller a MapView hands out
// (not rebuilt: plain stand-in). It keeps what was put on the
// map (markers, lines, camera) instead of drawing it, and runs the location source for the my-location dot.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LocationSource locationSource;
    private CameraUpdate camera;
    private Location myLocation;

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Enabling the my-location layer activates the location source; its fixes become the dot's position. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> myLocation = location);
        } else {
            locationSource.deactivate();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * This returns every marker added; AMap returns only those in the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map (the stand-in's record of what a renderer would draw). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public CameraUpdate getCamera() {
        return camera;
    }
}
