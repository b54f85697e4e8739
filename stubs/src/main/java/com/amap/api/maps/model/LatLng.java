package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map coordinate (com.amap.api.maps.model.LatLng): latitude and longitude in
 * degrees, as EntLibFragment, EntLibFragment1 and the map classes read them.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given; AMap's LatLng clamps latitude and wraps longitude into range.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
