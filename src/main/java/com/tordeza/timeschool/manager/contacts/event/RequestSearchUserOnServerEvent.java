/*
 * Carries a user-search query to the server as a request event: the query text in content goes out
 * only as a POST body parameter, and the path part is null.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestSearchUserOnServerEvent extends RequestServerHeadEvent {

    private String content;

    /**
     * Starts as false and changes only through its setter; nothing in this class reads it.
     */
    private boolean resultUserInfo = false;

    public RequestSearchUserOnServerEvent(String content){
        this.content = content;
    }

    /**
     * Sends the text URL-encoded, so "abc" becomes "content=abc" and null becomes "content=null".
     */
    @Override public String toPostUrlParams() {
        return "content=" + toEnCodeingFromChinaParams(String.valueOf(content));
    }

    @Override public String toPathUrlParams() {
        return null;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isResultUserInfo() {
        return resultUserInfo;
    }

    public void setResultUserInfo(boolean resultUserInfo) {
        this.resultUserInfo = resultUserInfo;
    }
}
