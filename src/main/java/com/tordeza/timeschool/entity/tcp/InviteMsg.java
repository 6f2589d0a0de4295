package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

/**
 * Invitation carried as JSON in the content of a chat message of format INVITE; code is a
 * TordezaInvite code and tells the class of data (1: PartyRoomEntity).
 */
public class InviteMsg<T> {

    @SerializedName("c")
    private int code;

    @SerializedName("d")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
