package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for AMap's address lookup answer (com.amap.api.services.geocoder.GeocodeResult): the
 * query and its matches; JoinEntLibActivity uses the point only when there is exactly one match.
 */
public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
