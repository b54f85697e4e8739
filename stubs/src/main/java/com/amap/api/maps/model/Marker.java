package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map marker (com.amap.api.maps.model.Marker), returned by AMap.addMarker with
 * its options' position, title and icon. EntLibFragment and EntLibFragment1 attach the company
 * (setObject) that MapPop and MapEvent read back (getObject), set its icon, and destroy a marker
 * they redraw; the app's DrivingRouteOverlay removes its own. A destroyed or removed marker leaves
 * the map (AMap.getMapScreenMarkers). The map draws nothing, so showing the info window and
 * raising a marker above the others change nothing.
 */
public class Marker {
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private Object object;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
    }

    public void setToTop() {
    }

    public void remove() {
        removed = true;
    }

    public void destroy() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
