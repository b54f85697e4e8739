package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AMap's map view (com.amap.api.maps.MapView), the `map` view of the enterprise map
 * layout of EntLibFragment and EntLibFragment1, which forward their lifecycle to it and take its
 * AMap with getMap(). The map draws nothing: this is a plain View, so there is nothing to start,
 * pause or keep across a restart; onDestroy stops the map's locating.
 */
public class MapView extends View {
    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }
}
