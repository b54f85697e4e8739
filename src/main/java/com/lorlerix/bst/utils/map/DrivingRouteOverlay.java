/*
 * Draws a driving route on an AMap map as one polyline, from the start through every step's points
 * to the end. Every line and marker it adds is kept in two lists, and removeFromMap takes them all
 * off the map. setNodeIconVisibility and setIsColorfulline are read only when addToMap runs, so
 * they must come before it. zoomToSpan reads the path's steps again on its own, without needing
 * addToMap.
 */
package com.lorlerix.bst.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.lorlerix.bst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on the map: a line from the start through every step's points to the
 * end, optional markers at the steps and the points passed through, and start and end markers.
 * removeFromMap takes off everything it drew.
 */
public class DrivingRouteOverlay {

    private final Context mContext;
    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;

    /**
     * removeFromMap walks and empties these lists, so it removes only what this overlay added.
     */
    private final List<Polyline> allPolyLines = new ArrayList<>();
    private final List<Marker> stationMarkers = new ArrayList<>();
    /**
     * Read only inside addToMap, so a change after it has run shows only when addToMap is called
     * again.
     */
    private boolean nodeIconVisible = true;
    private boolean isColorfulline;

    /**
     * throughPointList may be null when the route passes no chosen points.
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        // Converted once here, because addToMap, addStartAndEndMarker and zoomToSpan all use the
        // start and end.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * A coloured line is the colour of free-flowing traffic: the route search gives no traffic
     * states, so the whole line takes it.
     */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions()
                .color(mContext.getResources().getColor(isColorfulline ? R.color.screens_route_smooth : R.color.screens_route))
                .width(18);
        // The start goes first and the end last, so the line reaches the given points and not just
        // the ends of the steps' polylines.
        options.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> points = toLatLngs(step.getPolyline());
            options.addAll(points);
            // A step marker goes at the first point of each step that has points; a step with an
            // empty polyline adds no marker.
            if (nodeIconVisible && !points.isEmpty()) {
                stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(points.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.screens_route_node))));
            }
        }
        options.add(endPoint);
        // All steps form a single polyline, so each addToMap call adds exactly one entry here;
        // calling it twice leaves two lines, and both are removed later.
        allPolyLines.add(mAMap.addPolyline(options));
        // Through points get the same node icon as steps, but they are drawn whatever
        // nodeIconVisible says.
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.screens_route_node))));
            }
        }
    }

    public void addStartAndEndMarker() {
        stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.screens_route_start))));
        stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.screens_route_end))));
    }

    /**
     * Moves the camera so the whole route, start to end and every step, is in view.
     */
    public void zoomToSpan() {
        // The bounds begin with the start and end and grow by each step point, so the camera
        // frames the whole route; the 50 passed below is padding around those bounds.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLng point : toLatLngs(step.getPolyline())) {
                bounds.include(point);
            }
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    public void removeFromMap() {
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Clearing after removing makes a second call do nothing and lets addToMap start from
        // empty lists.
        allPolyLines.clear();
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> out = new ArrayList<>();
        for (LatLonPoint point : points) {
            out.add(toLatLng(point));
        }
        return out;
    }
}
