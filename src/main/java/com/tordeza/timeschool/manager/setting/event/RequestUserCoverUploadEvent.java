/*
 * Request event that holds a path for a user cover upload; both URL parameter builders return
 * null, so the path is available only through getPath.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestUserCoverUploadEvent  extends RequestServerHeadEvent {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String head) {
        this.path = head;
    }

    public RequestUserCoverUploadEvent(String path){
        this.path = path;
    }
    @Override
    public String toPathUrlParams() {
        return null;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

}
