/*
 * Received-message event built in one of two ways: around a single MessageEntity, or around a list
 * of them plus an int offLineId. Fields the chosen constructor skips stay null or 0 until a setter
 * fills them.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.tcp.MessageEntity;

import java.util.List;

/**
 * 接收到消息
 */
public class ReceiveMessageEvent {

    private MessageEntity msg;
    private List<MessageEntity> msgs;
    private int offLineId;

    public MessageEntity getMsg() {
        return msg;
    }

    public void setMsg(MessageEntity msg) {
        this.msg = msg;
    }

    public List<MessageEntity> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MessageEntity> msgs) {
        this.msgs = msgs;
    }

    /**
     * List form: msg stays null.
     */
    public ReceiveMessageEvent(List<MessageEntity> msgs, int offLineId) {
        this.msgs = msgs;
        this.offLineId = offLineId;
    }

    /**
     * Single form: msgs stays null and offLineId stays 0.
     */
    public ReceiveMessageEvent(MessageEntity msg) {

        this.msg = msg;
    }

    public int getOffLineId() {
        return offLineId;
    }

    public void setOffLineId(int offLineId) {
        this.offLineId = offLineId;
    }
}
