/*
 * Straight-line distance in metres from Location.distanceBetween.
 */
package com.cynelio.driver.util;

import android.location.Location;

public class DistanceUtil {

    /**
     * Metres between two points, each given longitude first.
     */
    public static double getDistance(String lng1, String lat1, double lng2, double lat2) {
        float[] results = new float[1];
        // distanceBetween takes latitude first, hence the swapped order; an unparsable string
        // throws NumberFormatException.
        Location.distanceBetween(Double.parseDouble(lat1), Double.parseDouble(lng1), lat2, lng2, results);
        return results[0];
    }
}
