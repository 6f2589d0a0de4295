package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every socket message. On the wire a message is the value of a one-entry JSON object
 * whose key is the group code of its type (TordezaType.getGroup().code()), one object a line:
 * {"1":{"t":101,"i":"...","r":2,...}}. See MessageUtils.
 */
public class MessageEntity {

    /**
     * A TordezaType code. In a ResponseMsg it is the type of the request it answers.
     */
    @SerializedName("t")
    private int type;

    /**
     * Message id. Chat messages sent by the client carry a 32-hex UUID, which the server echoes in
     * its ResponseMsg; chats and notices from the server carry the id the client acknowledges.
     */
    @SerializedName("i")
    private String id;

    @SerializedName("r")
    private int receiverUid;

    /**
     * Epoch milliseconds; may be absent, hence Long.
     */
    @SerializedName("ts")
    private Long timestamp;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(int receiverUid) {
        this.receiverUid = receiverUid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
