package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map controller (com.amap.api.maps.AMap), got from MapView.getMap(). Callers:
 * fragment/search/EntLibFragment and EntLibFragment1 (camera, location source and blue dot,
 * markers, marker clicks, camera and my-location listeners) and the app's
 * bst.utils.map.DrivingRouteOverlay (route polyline, start and end markers, zoom to the route).
 *
 * The map draws nothing. It keeps its markers (addMarker; removed ones drop out of
 * getMapScreenMarkers) and its camera: every moveCamera/animateCamera is applied at once and
 * reported to the OnCameraChangeListener (onCameraChange, onCameraChangeFinish) on the main looper.
 * With a location source set, setMyLocationEnabled(true) activates it; each location it reports
 * goes to the OnMyLocationChangeListener. A tap on a marker, which the
 * stand-in cannot receive from a screen, is made with performMarkerClick.
 */
public class AMap {
    /** Locate once (setMyLocationType). */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /** Where a new map looks before any camera move: Beijing, at city zoom. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationSource locationSource;
    private boolean locating;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnCameraChangeListener onCameraChangeListener;

    private final LocationSource.OnLocationChangedListener locationChanged = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        final CameraPosition moved = cameraPosition;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(moved);
                    onCameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /** The map draws nothing, so there is no animation: the camera moves as with moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Without a location source nothing locates here, unlike AMap, which then uses its own
        // built-in locating.
        if (enabled && !locating && locationSource != null) {
            locating = true;
            locationSource.activate(locationChanged);
        } else if (!enabled && locating) {
            locating = false;
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker not removed, wherever it lies; AMap's method gives only those within the
        // current screen.
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            if (!marker.isRemoved()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /**
     * Stand-in only: a tap on a marker of this map, handed to the OnMarkerClickListener. Returns
     * what the listener returns (false when there is none or the marker is no longer on the map).
     */
    public boolean performMarkerClick(Marker marker) {
        if (onMarkerClickListener == null || marker.isRemoved()) {
            return false;
        }
        return onMarkerClickListener.onMarkerClick(marker);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    /** The map view is gone: its location source is deactivated. */
    void destroy() {
        setMyLocationEnabled(false);
    }
}
