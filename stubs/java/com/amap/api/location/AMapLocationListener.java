// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location; the served jars need
// Android native libraries).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
