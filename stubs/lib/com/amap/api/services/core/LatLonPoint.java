/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose geocoding and POI search are
 * AMap's own network service: see geocoder.GeocodeSearch. A point as the app passes it.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
