// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location; the served jars need Android
// native libraries): a fix from the device's LocationManager, its address from the platform Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;
    private String address = "";

    AMapLocation(Context context, Location location, int errorCode, String errorInfo) {
        super(location);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        if (errorCode == 0 && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(getLatitude(), getLongitude(), 1);
                if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                    address = list.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                address = "";
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }
}
