/*
 * Stand-in for AMap's location SDK (com.amap.api.location): a fix that AMapLocationClient took
 * from the platform's LocationManager. The platform gives no AMap city code, so it is empty, as
 * AMap gives it for a fix without an address.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /** 0: a good fix (the app reads 0 as success). */
    public int getErrorCode() {
        return 0;
    }

    public String getCityCode() {
        return "";
    }
}
