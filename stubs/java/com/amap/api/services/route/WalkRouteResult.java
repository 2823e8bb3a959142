// Stand-in for the AMap search SDK's com.amap.api.services.route.WalkRouteResult (plain stand-in; never answered).
package com.amap.api.services.route;

public class WalkRouteResult {
}
