/*
 * Pairs a MessageDbEntity with a SessionEntity, both fixed by the constructor and read back
 * through getters. There are no setters, so neither reference can be swapped after the event is
 * created.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;

public class RequestSendGifFavoriteImageMsgEvent {

    private MessageDbEntity mMessage;

    private SessionEntity mSession;

    public MessageDbEntity getMessage() {
        return mMessage;
    }

    public SessionEntity getSession() {
        return mSession;
    }

    public RequestSendGifFavoriteImageMsgEvent(MessageDbEntity message, SessionEntity session) {
        mMessage = message;
        mSession = session;
    }
}
