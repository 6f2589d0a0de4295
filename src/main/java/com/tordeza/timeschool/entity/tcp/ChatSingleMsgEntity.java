package com.tordeza.timeschool.entity.tcp;

/**
 * One-to-one chat message (group CHAT, e.g. CHAT_SINGLE 101); receiverUid is the other user.
 */
public class ChatSingleMsgEntity extends ChatMessageEntity {
}
