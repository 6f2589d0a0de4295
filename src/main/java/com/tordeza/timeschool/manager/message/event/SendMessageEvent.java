package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;

/**
 * 类描述：发送消息事件
 */
public class SendMessageEvent {
    private SessionEntity mSession;
    private MessageDbEntity mMessage;


    public SessionEntity getSession() {
        return mSession;
    }

    public MessageDbEntity getMessage() {
        return mMessage;
    }


    public SendMessageEvent(SessionEntity session, MessageDbEntity message) {
        mSession = session;
        mMessage = message;
    }
}
