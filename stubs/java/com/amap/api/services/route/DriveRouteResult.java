// Stand-in for the AMap search SDK's com.amap.api.services.route.DriveRouteResult (plain stand-in).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths = new ArrayList<>();

    DriveRouteResult(DrivePath path) {
        paths.add(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
