/*
 * Builds the post body for asking to join a party room: toPostUrlParams reads the user id and the
 * room's id, name and coordinates and joins them as key=value pairs with "&", while
 * toPathUrlParams contributes nothing. The room is read only when the body is built, so a room set
 * through setPartyRoom before then is the one sent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 申请加入活动
 */
public class RequestApplyJoinPartyEvent extends RequestServerHeadEvent {
    private int userId;
    PartyRoomEntity partyRoom;

    public RequestApplyJoinPartyEvent(int userId, PartyRoomEntity partyRoom) {
        this.userId = userId;
        this.partyRoom = partyRoom;
    }

    @Override
    public String toPostUrlParams() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("uid=");
        stringBuffer.append(userId);

        stringBuffer.append("&activityId=");
        stringBuffer.append(partyRoom.getActivityId());

        stringBuffer.append("&activityName=");
        // Only the name is URL-encoded, as UTF-8 with spaces turned into "+", so uid 7, activity
        // 12, name "Book Club", latitude 30.5 and longitude 104.1 give
        // "uid=7&activityId=12&activityName=Book+Club&latitude=30.5&longitude=104.1".
        try {
            stringBuffer.append(URLEncoder.encode(partyRoom.getActivityName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuffer.append("&latitude=");
        stringBuffer.append(partyRoom.getLatitude());

        stringBuffer.append("&longitude=");
        stringBuffer.append(partyRoom.getLongitude());

        return stringBuffer.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }


    public PartyRoomEntity getPartyRoom() {
        return partyRoom;
    }

    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
