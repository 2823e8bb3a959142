// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap, the map controller a MapView hands out
// (not rebuilt: plain stand-in; the members screens call are added with them).
package com.amap.api.maps;

public class AMap {
}
