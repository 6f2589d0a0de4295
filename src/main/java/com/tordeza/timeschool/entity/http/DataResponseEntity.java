package com.tordeza.timeschool.entity.http;

/**
 * The envelope of every reply: {"code": int, "data": T}. 200 is success, see TordezaCode.
 */
public class DataResponseEntity<T> {

    private int code;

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

    /**
     * data of GET /activity/members (IPartyApi.httpPartyMembers). Nothing calls that method, so
     * no field of it is read.
     */
    public static class PartyMembersResult {
    }
}
