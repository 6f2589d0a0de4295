/*
 * Event pairing a SessionEntity with an InviteMsg. Both come from the constructor, and unlike the
 * gif message event, each can be replaced later through its setter; the getters return whatever
 * reference was stored last.
 */
package com.tordeza.timeschool.manager.message.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.tcp.InviteMsg;

public class RequestSendInviteMessageEvent {

    private SessionEntity mSession;

    private InviteMsg inviteMsg;

    public SessionEntity getSession() {
        return mSession;
    }

    public RequestSendInviteMessageEvent(SessionEntity mSession, InviteMsg inviteMsg) {
        this.mSession = mSession;
        this.inviteMsg = inviteMsg;
    }

    public void setSession(SessionEntity mSession) {
        this.mSession = mSession;
    }

    public InviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public void setInviteMsg(InviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
    }
}
