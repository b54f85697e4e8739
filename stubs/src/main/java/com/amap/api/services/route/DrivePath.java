package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's driving route (com.amap.api.services.route.DrivePath): its length in metres
 * and time in seconds, which EntLibFragment and EntLibFragment1 show, and its steps, which the
 * app's bst.utils.map.DrivingRouteOverlay draws.
 */
public class DrivePath {
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
