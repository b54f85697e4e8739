/*
 * Holds an integer type code and an AMap marker, set together by the constructor.
 */
package com.lorlerix.bst.event;

import com.amap.api.maps.model.Marker;

public class MapEvent {
    public int type;
    public Marker marker;

    public MapEvent(int type, Marker marker) {
        this.type = type;
        this.marker = marker;
    }
}
