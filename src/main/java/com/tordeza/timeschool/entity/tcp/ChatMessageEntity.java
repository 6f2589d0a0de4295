package com.tordeza.timeschool.entity.tcp;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the chat messages. The content is read by format (TordezaChatFormat): text, a voice or
 * image object key, an address, or an InviteMsg as JSON.
 */
public class ChatMessageEntity extends MessageEntity {

    /**
     * Uid 1 is the system.
     */
    @SerializedName("s")
    private int senderUid;

    @SerializedName("c")
    private String content;

    @SerializedName("f")
    private int format;

    public int getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(int senderUid) {
        this.senderUid = senderUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
