// Stand-in for the AMap search SDK's com.amap.api.services.route.DrivePath (plain stand-in).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps = new ArrayList<>();

    DrivePath(DriveStep step) {
        steps.add(step);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
