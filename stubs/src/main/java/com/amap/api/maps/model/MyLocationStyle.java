package com.amap.api.maps.model;

/**
 * Stand-in for AMap's my-location dot style (com.amap.api.maps.model.MyLocationStyle), as
 * EntLibFragment and EntLibFragment1 set it: continuous locating with the dot turning and the map
 * not re-centred (type 5, which EntLibFragment1 writes as a number), a 2000 ms interval, shown.
 * The map draws nothing, so the style is only kept.
 */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
    private long interval;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
