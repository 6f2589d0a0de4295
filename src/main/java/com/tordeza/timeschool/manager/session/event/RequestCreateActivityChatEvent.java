/*
 * Carries a party room and two flags, create and join, as an event payload for a chat room
 * request. The two flag setters return the event so the flags can be chained onto the constructor
 * call. The room setter returns nothing.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;

public class RequestCreateActivityChatEvent {
    /**
     * The room the chat is requested for. Only the constructor and setter assign it, so it is null
     * only if null is passed in.
     */
    private PartyRoomEntity partyRoomEntity;

    /**
     * Both flags are false unless a setter is called. The constructor sets neither.
     */
    private boolean create;
    private boolean join;

    /**
     * 请求聊天室房间
     * @param partyRoomEntity
     */
    public RequestCreateActivityChatEvent(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    /**
     * 请求创建活动会话实体
     * @return
     */
    public PartyRoomEntity getPartyRoomEntity() {
        return partyRoomEntity;
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public boolean isCreate() {
        return create;
    }

    /**
     * 是否创建
     * @param create
     * @return
     */
    public RequestCreateActivityChatEvent setCreate(boolean create) {
        this.create = create;
        return this;
    }

    public boolean isJoin() {
        return join;
    }

    /**
     * 是否加入
     * @param join
     * @return
     */
    public RequestCreateActivityChatEvent setJoin(boolean join) {
        this.join = join;
        return this;
    }
}
