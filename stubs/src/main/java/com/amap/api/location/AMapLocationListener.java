package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (com.amap.api.location.AMapLocationListener), implemented
 * by EntLibFragment and EntLibFragment1 and set on their AMapLocationClient.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
