/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see GeocodeSearch. The platform has
 * no AMap city codes; the city's name stands in, which AMap's queries take as well.
 */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String cityCode;
    private final List<PoiItem> pois;

    RegeocodeAddress(Address address, List<PoiItem> pois) {
        this.formatAddress = GeocodeSearch.format(address);
        this.cityCode = address.getLocality();
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
