package com.amap.api.services.core;

/**
 * Stand-in for AMap's search coordinate (com.amap.api.services.core.LatLonPoint): latitude and
 * longitude in degrees, the route start and end of EntLibFragment and EntLibFragment1 and the
 * geocode answer JoinEntLibActivity reads.
 */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
