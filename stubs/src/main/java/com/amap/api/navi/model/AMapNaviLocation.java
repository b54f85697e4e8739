package com.amap.api.navi.model;

/**
 * Stand-in for AMap's navigation position (com.amap.api.navi.model.AMapNaviLocation), only the
 * parameter type of INaviInfoCallback.onLocationChange, which EntLibFragment leaves empty. The
 * stand-in navigation never navigates, so none is ever made.
 */
public class AMapNaviLocation {
}
