package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for AMap's camera change factory (com.amap.api.maps.CameraUpdateFactory). EntLibFragment
 * and EntLibFragment1 zoom to 14 and centre on a position; the app's DrivingRouteOverlay zooms to a
 * route's bounds, which the stand-in (drawing nothing, so with no screen to fit) takes as centring
 * on the middle of the bounds at the current zoom.
 */
public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /**
     * Padding is ignored and the zoom kept; AMap zooms so the bounds fit the view.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), null);
    }
}
