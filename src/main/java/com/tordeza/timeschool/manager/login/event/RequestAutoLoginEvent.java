/*
 * Builds the auto-login request parameters: only the app version is sent as a post parameter. No
 * path part or Chinese-text encoding is supplied, and both of those return null.
 */
package com.tordeza.timeschool.manager.login.event;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestAutoLoginEvent extends RequestServerHeadEvent {

    @Override
    public String toPostUrlParams() {
        return "version=" + MainApplication.getVersionName();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    @Override
    public String toEnCodeingFromChinaParams(String cString) {
        return null;
    }
}
