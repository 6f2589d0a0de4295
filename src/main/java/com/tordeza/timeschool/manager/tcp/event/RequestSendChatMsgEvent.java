/*
 * Pairs a MessageEntity with a MessageDbEntity for one chat send request. The constructor takes
 * both. After that the message entity can only be read, while the database entity can still be
 * replaced with its setter.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.tcp.MessageEntity;

/**
 * <p>
 * 向聊天服务 FileServerMessageService 发请求  发送聊天消息
 */
public class RequestSendChatMsgEvent {
    private MessageEntity chatMsg;//消息bean entity
    private MessageDbEntity messageDbEntity;//本地消息数据 MessageDbEntity

    public MessageEntity getMessageEntity() {
        return chatMsg;
    }

    /**
     * The arguments come message first and database entity second, even though the fields are
     * assigned in the opposite order.
     */
    public RequestSendChatMsgEvent(MessageEntity chatMsg, MessageDbEntity messageDbEntity) {
        this.messageDbEntity = messageDbEntity;
        this.chatMsg = chatMsg;
    }

    public MessageDbEntity getMessageDbEntity() {
        return messageDbEntity;
    }

    public void setMessageDbEntity(MessageDbEntity messageDbEntity) {
        this.messageDbEntity = messageDbEntity;
    }
}
