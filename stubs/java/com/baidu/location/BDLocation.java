// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served by any registry): a fix
// taken from an android.location.Location, its address from the platform Geocoder when one is there.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    /** The SDK's result types of a good fix; any other type is a failed one. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String time;
    private String addrStr = "";

    BDLocation(Context context, Location location) {
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        // Platform coordinates as they come (WGS-84); the SDK converts them to the option's
        // coorType.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        try {
            List<Address> list = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                addrStr = list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            addrStr = "";
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
