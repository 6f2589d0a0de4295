/*
 * A request for one user's timeline. Both constructors set the user id, and so does the overriding
 * setUserId, which writes this class's own private field. getQueryMap emits page only when it is
 * above zero, and endId and idvs only when they are non-empty. The user id is not put in that map.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 个人动态
 */
public class RequestTimeLinePersonalEvent extends RequestServerHeadByQueryMapEvent {

    public RequestTimeLinePersonalEvent(int userId) {
        this.userId = userId;
    }
    /**
     * The other constructor leaves page at 0, which getQueryMap omits.
     */
    public RequestTimeLinePersonalEvent(int page, int userId) {

        this.page = page;
        this.userId = userId;
    }

    /**
     * 请求参数
     */
    private int page;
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

    /**
     * This overrides the parent method and writes only this class's userId field, without calling
     * super. As a result, getUserId below returns the value stored here.
     */
    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
    private int userId;

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        // Example: page 3 with the default endId and idvs gives {page=3}.
        if (page > 0)
            map.put("page", "" + page);
        if (!"".equals(endId)) {
            map.put("endId", endId);
        }
        if (!"".equals(idvs)) {
            map.put("idvs", idvs);
        }
        return map;
    }



}
