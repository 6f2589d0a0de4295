package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Client request (group REQUEST): heartbeat 201 (no data), auth 202 (uid, token, terminal),
 * message received 203 (msgId).
 */
public class RequestMsg extends MessageEntity {

    @SerializedName("d")
    private Map<String, String> data;

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
