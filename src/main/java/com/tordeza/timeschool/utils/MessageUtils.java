package com.tordeza.timeschool.utils;

import com.tordeza.timeschool.entity.tcp.ChatSingleMsgEntity;
import com.tordeza.timeschool.entity.tcp.GroupChatMsgEntity;
import com.tordeza.timeschool.entity.tcp.MessageEntity;
import com.tordeza.timeschool.entity.tcp.NoticeMsgEntity;
import com.tordeza.timeschool.entity.tcp.RequestMsg;
import com.tordeza.timeschool.entity.tcp.ResponseMsg;
import com.tordeza.timeschool.entity.tcp.ServiceChatMsgEntity;
import com.tordeza.timeschool.enums.TordezaGroup;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.exception.JSONFormatException;
import com.tordeza.timeschool.exception.MessageDecoderClassNotDefinedException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Socket framing: each message travels as one compact JSON object, {"<group code>": message},
 * followed by LINE_DELIMITER (TordezaAsyncTcpSocket.messageEntity2String). Offline messages
 * (InitManager) come as the same objects.
 */
public class MessageUtils {

    /**
     * Ends each frame; the reader also splits received data with it (String.split, a regex).
     * Compact JSON never holds a raw line break.
     */
    public static final String LINE_DELIMITER = "\n";

    /**
     * Reads one frame. The key, the group code, picks the class: a response answers a request or
     * a chat message and keeps that type, so the key, not the type, tells a ResponseMsg. Within
     * GROUP_CHAT the type CHAT_SERVICE is a ServiceChatMsgEntity.
     */
    public static MessageEntity parseMessage(String message) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new JSONFormatException(e);
        }
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> entry : frame.entrySet()) {
            TordezaGroup group = TordezaGroup.valueOf(Integer.parseInt(entry.getKey()));
            Class<? extends MessageEntity> cls = null;
            if (group == TordezaGroup.CHAT) {
                cls = ChatSingleMsgEntity.class;
            } else if (group == TordezaGroup.GROUP_CHAT) {
                int type = gson.fromJson(entry.getValue(), MessageEntity.class).getType();
                cls = type == TordezaType.CHAT_SERVICE.code() ? ServiceChatMsgEntity.class : GroupChatMsgEntity.class;
            } else if (group == TordezaGroup.REQUEST) {
                cls = RequestMsg.class;
            } else if (group == TordezaGroup.RESPONSE) {
                cls = ResponseMsg.class;
            } else if (group == TordezaGroup.NOTICE) {
                cls = NoticeMsgEntity.class;
            }
            if (cls == null) {
                throw new MessageDecoderClassNotDefinedException(entry.getKey());
            }
            return gson.fromJson(entry.getValue(), cls);
        }
        throw new MessageDecoderClassNotDefinedException(message);
    }
}
