package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's location source (com.amap.api.maps.LocationSource), implemented by
 * EntLibFragment and EntLibFragment1: AMap activates it when my-location is enabled, handing it
 * the listener that takes its locations, and deactivates it when my-location is disabled or the
 * map view is destroyed.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
