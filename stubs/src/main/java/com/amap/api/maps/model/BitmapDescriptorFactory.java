package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for AMap's marker picture factory (com.amap.api.maps.model.BitmapDescriptorFactory):
 * EntLibFragment and EntLibFragment1 make each company marker's icon from an inflated view
 * (fromView); the app's DrivingRouteOverlay gives its start and end markers drawable icons
 * (fromResource).
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}
