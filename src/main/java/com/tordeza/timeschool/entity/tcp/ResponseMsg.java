package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer (group RESPONSE) to a request or a sent chat message: its type is the type of what
 * it answers, its id the id of the chat message, its code a TordezaCode (200 = success).
 */
public class ResponseMsg extends MessageEntity {

    @SerializedName("c")
    private int code;

    public int getCode() {
        return code;
    }
}
