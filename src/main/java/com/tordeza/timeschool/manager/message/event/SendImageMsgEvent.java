package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;

/**
 * 类描述：发送图片消息
 */
public class SendImageMsgEvent {
    private String mPath;
    private MessageDbEntity mMessage;
    private SessionEntity mSession;

    public String getPath() {
        return mPath;
    }

    public MessageDbEntity getMessage() {
        return mMessage;
    }

    public SessionEntity getSession() {
        return mSession;
    }

    public SendImageMsgEvent(String path, MessageDbEntity message, SessionEntity session) {
        mPath = path;
        mMessage = message;
        mSession = session;
    }
}
