// Stand-in for the AMap search SDK's com.amap.api.services.route.RouteSearch (the served jar needs AMap's
// route service): no route service is rebuilt; a driving query is answered (code 1000, on the main looper)
// with one path running straight from the start through the way-points to the end.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(query.fromAndTo.from);
        if (query.passedByPoints != null) {
            line.addAll(query.passedByPoints);
        }
        line.add(query.fromAndTo.to);
        DriveRouteResult result = new DriveRouteResult(new DrivePath(new DriveStep(line)));
        OnRouteSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onDriveRouteSearched(result, 1000);
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }
}
