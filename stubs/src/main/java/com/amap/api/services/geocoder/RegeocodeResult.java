package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's point-to-address answer (com.amap.api.services.geocoder.RegeocodeResult),
 * only the parameter type of OnGeocodeSearchListener.onRegeocodeSearched, which JoinEntLibActivity
 * leaves empty; nothing here asks for an address from a point, so none is ever made.
 */
public class RegeocodeResult {
}
