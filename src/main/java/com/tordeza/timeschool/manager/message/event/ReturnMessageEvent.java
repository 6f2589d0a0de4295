package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：返回消息事件
 */
public class ReturnMessageEvent {
    private List<MessageDbEntity> mMessage = new ArrayList<MessageDbEntity>();

    public ReturnMessageEvent(List<MessageDbEntity> message) {
        mMessage = message;
    }

    public List<MessageDbEntity> getMessage() {
        return mMessage;
    }
}
