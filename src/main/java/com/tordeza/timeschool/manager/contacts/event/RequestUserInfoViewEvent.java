/*
 * Request for viewing a user's information, holding the target id rUid and updateTime, a boxed
 * Long that may be null. Only rUid reaches the parameter methods: toPathUrlParams renders it as
 * text, so 1024 becomes "1024", while toPostUrlParams returns null and updateTime is read only
 * through its getter.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 查看用户信息请求event
 */
public class RequestUserInfoViewEvent extends RequestServerHeadEvent {
    Long updateTime;
    private int rUid;

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return rUid + "";
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public RequestUserInfoViewEvent(Long updateTime, int rUid) {
        this.updateTime = updateTime;
        this.rUid = rUid;
    }

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }
}
