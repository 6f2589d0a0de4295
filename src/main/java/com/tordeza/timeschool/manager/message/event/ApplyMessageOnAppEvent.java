/*
 * Subclass that adds no fields or behavior to ApplyMessageOnChatEvent. It passes the message,
 * session and user info straight to the parent constructor, so only its distinct type sets it
 * apart.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class ApplyMessageOnAppEvent extends ApplyMessageOnChatEvent {
    public ApplyMessageOnAppEvent(MessageDbEntity mMessage, SessionEntity sessionEntity, UserInfoEntity userInfoEntity) {
        super(mMessage, sessionEntity, userInfoEntity);
    }
}
