/*
 * Bundles a stored message with its session, and optionally a user's info, for posting as a single
 * event. All fields are set only in constructors and have no setters, so the event's contents are
 * fixed once posted.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

/**
 * 一条新消息已经存入数据库，交给正在打开的聊天界面显示。ApplyMessageOnAppEvent 继承它，
 * 所以聊天界面的订阅者也会收到应用级的消息事件。
 */
public class ApplyMessageOnChatEvent {

    private MessageDbEntity message;

    private SessionEntity sessionEntity;

    /**
     * Only the three-argument constructor sets this; otherwise it stays null.
     */
    private UserInfoEntity userInfoEntity;

    /**
     * Subscribers receiving events built this way must check getUserInfoEntity for null before
     * use.
     */
    public ApplyMessageOnChatEvent(MessageDbEntity message, SessionEntity sessionEntity) {
        this.message = message;
        this.sessionEntity = sessionEntity;
    }

    /**
     * Neither constructor checks its arguments for null.
     */
    public ApplyMessageOnChatEvent(MessageDbEntity message, SessionEntity sessionEntity, UserInfoEntity userInfoEntity) {
        this.message = message;
        this.sessionEntity = sessionEntity;
        this.userInfoEntity = userInfoEntity;
    }

    public MessageDbEntity getMessage() {
        return message;
    }

    public SessionEntity getSessionEntity() {
        return sessionEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }
}
