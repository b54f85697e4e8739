package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix (com.amap.api.location.AMapLocation): an android Location with
 * an error code (0: a good fix) and error text, as EntLibFragment and EntLibFragment1 check them
 * before handing the fix to the map. Made by AMapLocationClient.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(String provider, double latitude, double longitude, int errorCode, String errorInfo) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
