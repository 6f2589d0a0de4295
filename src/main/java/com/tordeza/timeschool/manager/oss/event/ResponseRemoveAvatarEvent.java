package com.tordeza.timeschool.manager.oss.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Result of an avatar removal, carrying the storage service's HTTP status as the code.
 */
public class ResponseRemoveAvatarEvent extends ResponseServerErrorEvent {

    public ResponseRemoveAvatarEvent(int code, boolean success) {
        super(code, success);
    }
}
