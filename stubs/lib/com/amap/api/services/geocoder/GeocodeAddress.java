/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see GeocodeSearch.
 */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

/**
 * Unlike AMap's class, this keeps no province, city or district fields.
 */
public class GeocodeAddress {

    private final LatLonPoint point;
    private final String formatAddress;

    GeocodeAddress(Address address) {
        this.point = new LatLonPoint(address.getLatitude(), address.getLongitude());
        this.formatAddress = GeocodeSearch.format(address);
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
