package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;

/**
 * 类描述：发送语音消息事件
 */
public class SendVoiceMessageEvent {
    private SessionEntity mSession;
    private MessageDbEntity mMessage;
    private String mPath;

    public SessionEntity getSession() {
        return mSession;
    }

    public MessageDbEntity getMessage() {
        return mMessage;
    }

    public String getPath() {
        return mPath;
    }

    public SendVoiceMessageEvent(String path, MessageDbEntity message, SessionEntity session) {
        mSession = session;
        mMessage = message;
        mPath = path;
    }
}
