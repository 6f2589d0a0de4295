/*
 * Builds the paging parameters for a timeline fetch in two forms: getQueryMap returns a map and
 * toPostUrlParams returns a joined key=value string. In both forms, page is included only when it
 * is above zero, and endId and idvs only when they are not empty. Only the string form encodes
 * idvs, using toEncodingFromChinaParams.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 获取朋友圈动态
 */
public class RequestTimeLineMainEvent extends RequestServerHeadByQueryMapEvent {

    public RequestTimeLineMainEvent() {

    }

    public RequestTimeLineMainEvent(int page) {
        this.page = page;
    }

    public RequestTimeLineMainEvent(int page, String endId, String idvs) {

        this.page = page;
        this.endId = endId;
        this.idvs = idvs;
    }

    /**
     * 请求参数
     */
    private int page;
    /**
     * Defaulting these to "" lets the emptiness checks skip them when no value was given. A null
     * set through the setters would pass those checks.
     */
    private String endId = "";
    private String idvs = "";

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getIdvs() {
        return idvs;
    }

    public void setIdvs(String idvs) {
        this.idvs = idvs;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        // A page of 0, which the first two constructors leave in place, omits the page key.
        if (page > 0)
            map.put("page", "" + page);
        if (!"".equals(endId)) {
            map.put("endId", "" + endId);
        }
        if (!"".equals(idvs)) {
            map.put("idvs", idvs);
        }
        return map;
    }


    public String toPostUrlParams() {
        StringBuilder s = new StringBuilder();
        // Each pair is written with a leading "&", and the return statement strips the first one.
        if (page > 0)
            s.append("&page=" + page);
        if (!"".equals(endId)) {
            s.append("&endId=" + endId);
        }
        if (!"".equals(idvs)) {
            s.append("&idvs=" + toEncodingFromChinaParams(idvs));
        }
        // For example, page 2, endId "9" and idvs "" build "&page=2&endId=9", which is returned as
        // "page=2&endId=9". With nothing set, the result is "".
        return !s.toString().equals("") ? s.substring(1, s.length()) : s.toString();
    }

    public String toPathUrlParams() {
        return null;
    }

    @Override
    public String toString() {
        return "RequestTimeLineMainEvent [page=" + page + ", endId=" + endId
                + ", idvs=" + idvs + "]";
    }
}
