/*
 * Stand-in for AMap's search SDK (com.amap.api.services): a place (see poisearch.PoiSearch),
 * made from a platform android.location.Address or by the app.
 */
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {

    private final String id;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String adName;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** The place's name as title, its street as snippet, province and district as AMap names them. */
    public static PoiItem of(Address address) {
        String title = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
        PoiItem item = new PoiItem("", new LatLonPoint(address.getLatitude(), address.getLongitude()), title,
                address.getThoroughfare());
        item.provinceName = address.getAdminArea();
        item.adName = address.getSubLocality();
        return item;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAdName() {
        return adName;
    }
}
