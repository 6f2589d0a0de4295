/*
 * Gson wrapper whose JSON content object becomes a PartyRoomEntity, read and written through
 * getContent and setContent.
 */
package com.tordeza.timeschool.entity.db.party;

import com.google.gson.annotations.SerializedName;

/**
 * 所属模块：邀约
 * 功能：列表
 */
public class PartyListEntity {
    @SerializedName("content")
    private PartyRoomEntity mPartyRoomEntity;

    public PartyRoomEntity getContent() {
        return mPartyRoomEntity;
    }

    public void setContent(PartyRoomEntity content) {
        mPartyRoomEntity = content;
    }
}
