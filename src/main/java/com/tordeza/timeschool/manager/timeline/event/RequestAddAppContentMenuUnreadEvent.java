/*
 * Carries one TordezaAppModels value that identifies the module an unread refresh applies to. The
 * value is given to the constructor and can be replaced through the setter.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.enums.TordezaAppModels;

/**
 * <p>
 * 局部刷新 未读消息
 */

public class RequestAddAppContentMenuUnreadEvent {

    private TordezaAppModels modelTag;

    public TordezaAppModels getModelTag() {
        return modelTag;
    }

    public void setModelTag(TordezaAppModels modelTag) {
        this.modelTag = modelTag;
    }

    public RequestAddAppContentMenuUnreadEvent(TordezaAppModels pointTag) {
        this.modelTag = pointTag;
    }
}
