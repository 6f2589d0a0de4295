package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * Result of following several users at once.
 */
public class ResponseFollwMultiEvent extends ResponseServerErrorEvent {

    public ResponseFollwMultiEvent(boolean success) {
        super(success);
    }
}
