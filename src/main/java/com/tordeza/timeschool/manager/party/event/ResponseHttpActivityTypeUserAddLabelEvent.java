/*
 * Result of adding the user's own label to a party. It carries the label text when built with it,
 * and the base class holds status and errors.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 添加自己的标签到聚会
 */
public class ResponseHttpActivityTypeUserAddLabelEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityTypeUserAddLabelEvent(boolean success, String text) {
        super(success);
        this.text = text;
    }

    public ResponseHttpActivityTypeUserAddLabelEvent(boolean success) {
        super(success);
    }

    public ResponseHttpActivityTypeUserAddLabelEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseHttpActivityTypeUserAddLabelEvent(boolean success, int code) {
        super(success, code);
    }

    /**
     * Null for every constructor except the text one. It has no setter, so it cannot change after
     * construction.
     */
    String text;

    public String getText() {
        return text;
    }
}
