package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 上传用户当前坐标
 */
public class RequestPostLocalhostEvent extends RequestServerHeadEvent {

    //纬度
    private Double lat;

    //经度
    private Double lon;

    public RequestPostLocalhostEvent(Double lat, Double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    /**
     * The coordinates go as form fields through the API call, so both parameter builders return
     * null.
     */
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
