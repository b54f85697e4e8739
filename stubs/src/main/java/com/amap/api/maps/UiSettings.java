package com.amap.api.maps;

/**
 * Stand-in for AMap's map controls settings (com.amap.api.maps.UiSettings), as EntLibFragment and
 * EntLibFragment1 set them: logo margin, zoom buttons, my-location button. The map draws nothing,
 * so the settings are only kept.
 */
public class UiSettings {
    private int logoBottomMargin;
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
