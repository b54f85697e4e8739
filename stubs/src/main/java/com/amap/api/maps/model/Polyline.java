package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's drawn line (com.amap.api.maps.model.Polyline), returned by AMap.addPolyline
 * to the app's bst.utils.map.DrivingRouteOverlay, which removes its lines again (removeFromMap).
 * The map draws nothing; the line keeps its points until removed.
 */
public class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
    }

    public void remove() {
        points.clear();
    }
}
