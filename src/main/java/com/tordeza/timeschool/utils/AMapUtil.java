package com.tordeza.timeschool.utils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具类
 */
public class AMapUtil {

    /**
     * Turns a search-service point into the map's LatLng, with the same latitude and longitude.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
