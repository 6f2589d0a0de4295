/*
 * Carries a push token and a development value for an upload request and joins them into a post
 * parameter string; both can be given at construction or through setters.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestUplodTokenEvent extends RequestServerHeadEvent {
    private String pushToken;
    private  String development;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getDevelopment() {
        return development;
    }

    public void setDevelopment(String development) {
        this.development = development;
    }

    public RequestUplodTokenEvent(){
    }
    public RequestUplodTokenEvent(String pushToken,String development){
        this.pushToken=pushToken;
        this.development=development;
    }
    @Override
    public String toPostUrlParams() {
        // Each non-empty value is appended with a leading '&', so pushToken "abc" and development
        // "1" give "&pushToken=abc&development=1", which is returned as
        // "pushToken=abc&development=1". Both empty yields "". Only the empty string is skipped,
        // so a null field is appended as the text "null".
        StringBuilder s = new StringBuilder();
        if (!"".equals(pushToken)) {
            s.append("&pushToken=" + pushToken);
        }
        if (!"".equals(development)) {
            s.append("&development=" + development);
        }
        // strip the leading '&'
        return !s.toString().equals("") ? s.substring(1, s.length()) : s.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
