/*
 * Request to view a user's impressions, built from a room member whose uid becomes the only post
 * parameter, so uid 8 gives "uid=8". toPathUrlParams returns null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

/**
 * 查看用户印象请求事件
 */
public class RequestUserPartyImpressionEvent extends RequestServerHeadEvent {
    private RoomMemberEntity roomMember;

    public RequestUserPartyImpressionEvent(RoomMemberEntity roomMember) {
        this.roomMember = roomMember;
    }

    @Override
    public String toPostUrlParams() {
        // roomMember must be non-null when this runs, or the getUid call throws.
        return "uid=" + roomMember.getUid();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public RoomMemberEntity getRoomMember() {
        return roomMember;
    }

    public void setRoomMember(RoomMemberEntity roomMember) {
        this.roomMember = roomMember;
    }
}
