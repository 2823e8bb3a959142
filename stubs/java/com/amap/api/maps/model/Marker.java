// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker (plain stand-in): a marker on the map.
package com.amap.api.maps.model;

public class Marker {
    private final BitmapDescriptor icon;
    private LatLng position;

    /**
     * Unlike the SDK's Marker, no title is kept.
     */
    public Marker(MarkerOptions options) {
        icon = options.icon;
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
