package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's address lookup request (com.amap.api.services.geocoder.GeocodeQuery):
 * JoinEntLibActivity asks for the full address (province, city, district and street) within the
 * city.
 */
public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }
}
