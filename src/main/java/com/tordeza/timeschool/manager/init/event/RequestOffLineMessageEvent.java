/*
 * Request event without fields for fetching offline messages. Each of its three parameter methods
 * returns null, so it adds no parameters of its own.
 */
package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestOffLineMessageEvent extends RequestServerHeadEvent {

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    @Override
    public String toEnCodeingFromChinaParams(String  cString) {
        return null;
    }
}
