// Stand-in for the AMap search SDK's com.amap.api.services.route.RideRouteResult (plain stand-in; never answered).
package com.amap.api.services.route;

public class RideRouteResult {
}
