/*
 * Request event for uploading local errors. Both URL parameter methods return null, so it
 * contributes no parameters of its own.
 */
package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestUploadLocalErrorEvent extends RequestServerHeadEvent {
    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
