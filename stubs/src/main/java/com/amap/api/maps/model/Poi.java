package com.amap.api.maps.model;

/**
 * Stand-in for AMap's point of interest (com.amap.api.maps.model.Poi): the start ("当前位置") and end
 * (the tapped marker) that EntLibFragment hands to the navigation page in AmapNaviParams.
 */
public class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
