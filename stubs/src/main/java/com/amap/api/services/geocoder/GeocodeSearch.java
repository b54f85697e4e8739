package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for AMap's address lookup (com.amap.api.services.geocoder.GeocodeSearch), with which
 * JoinEntLibActivity turns the typed address into the enterprise's coordinates before submitting
 * it (and submits without them when the lookup finds nothing).
 *
 * There is no geodata here: an address is known only when a test has given its point
 * (setStandInPoint). getFromLocationNameAsyn answers on the main looper with CODE_AMAP_SUCCESS and
 * the matches for the query's address: that one point, or none, which the caller treats as "no
 * coordinates".
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final Map<String, LatLonPoint> known = new ConcurrentHashMap<>();

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    /** Stand-in only: the point that the address locationName (as queried) is found at. */
    public static void setStandInPoint(String locationName, LatLonPoint point) {
        known.put(locationName, point);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> matches = new ArrayList<>();
        LatLonPoint point = query.getLocationName() == null ? null : known.get(query.getLocationName());
        if (point != null) {
            matches.add(new GeocodeAddress(point));
        }
        final GeocodeResult result = new GeocodeResult(query, matches);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
