/*
 * Result of removing the user's label from a party. When given, it carries the label text and a
 * type id; success, code and exception go to the base class.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 从聚会删除自己的标签
 */
public class ResponseHttpActivityTypeUserRemoveLabelEvent extends ResponseServerErrorEvent {
    public ResponseHttpActivityTypeUserRemoveLabelEvent(boolean success, String text) {
        super(success);
        this.text = text;
    }

    public ResponseHttpActivityTypeUserRemoveLabelEvent(boolean success) {
        super(success);
    }

    /**
     * Passes code first, then success, to the base class.
     */
    public ResponseHttpActivityTypeUserRemoveLabelEvent(int code, boolean success) {
        super(code, success);
    }

    public ResponseHttpActivityTypeUserRemoveLabelEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseHttpActivityTypeUserRemoveLabelEvent(boolean success, String text, int typeId) {
        super(success);
        this.text = text;
        this.typeId = typeId;
    }

    /**
     * text and typeId have getters but no setters, so they are fixed at construction. typeId stays
     * 0 unless the three-argument constructor is used, and text is null for the success-only, code
     * and exception constructors.
     */
    String text;
    int typeId;

    public String getText() {
        return text;
    }

    public int getTypeId() {
        return typeId;
    }
}
