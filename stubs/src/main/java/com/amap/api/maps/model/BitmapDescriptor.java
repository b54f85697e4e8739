package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for AMap's marker picture (com.amap.api.maps.model.BitmapDescriptor), made by
 * BitmapDescriptorFactory from a view or a drawable resource. The map draws nothing, so the
 * picture is kept as what it was made from, not rendered.
 */
public class BitmapDescriptor {
    private final View view;
    private final int resId;

    BitmapDescriptor(View view, int resId) {
        this.view = view;
        this.resId = resId;
    }
}
