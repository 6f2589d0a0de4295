/*
 * Checks that MessageUtils.parseMessage picks the entity class from a frame's top-level key, not
 * from its inner type t. Key 1 yields a single chat, key 3 a response even with t 101, and key 5 a
 * service chat message. An unknown key and text that isn't JSON each raise their own exception.
 */
package com.tordeza.timeschool.utils;

import com.tordeza.timeschool.entity.tcp.ChatSingleMsgEntity;
import com.tordeza.timeschool.entity.tcp.MessageEntity;
import com.tordeza.timeschool.entity.tcp.ResponseMsg;
import com.tordeza.timeschool.entity.tcp.ServiceChatMsgEntity;
import com.tordeza.timeschool.exception.JSONFormatException;
import com.tordeza.timeschool.exception.MessageDecoderClassNotDefinedException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Socket frames: the group key picks the message class, so a response that keeps the chat type
 * it answers is still a response.
 */
public class MessageUtilsTest {

    @Test
    public void frameKeyPicksTheMessageClass() {
        // Inner keys map to the getters checked below: i to id, s to sender, r to receiver, c to
        // content and ts to timestamp.
        MessageEntity chat = MessageUtils.parseMessage("{\"1\":{\"t\":101,\"i\":\"m1\",\"s\":5,\"r\":7,\"c\":\"hi\",\"f\":1,\"ts\":42}}");
        assertTrue(chat instanceof ChatSingleMsgEntity);
        ChatSingleMsgEntity single = (ChatSingleMsgEntity) chat;
        assertEquals("m1", single.getId());
        assertEquals(5, single.getSenderUid());
        assertEquals(7, single.getReceiverUid());
        assertEquals("hi", single.getContent());
        assertEquals(Long.valueOf(42), single.getTimestamp());

        // Same t and i as the chat above, but under key 3 the field c is read as the response code
        // 200 rather than as content.
        MessageEntity response = MessageUtils.parseMessage("{\"3\":{\"t\":101,\"i\":\"m1\",\"c\":200}}");
        assertTrue(response instanceof ResponseMsg);
        assertEquals(200, ((ResponseMsg) response).getCode());

        assertTrue(MessageUtils.parseMessage("{\"5\":{\"t\":105,\"s\":1,\"r\":7,\"g\":0,\"c\":\"x\"}}") instanceof ServiceChatMsgEntity);
    }

    @Test
    public void unknownGroupAndBrokenTextAreRefused() {
        try {
            MessageUtils.parseMessage("{\"9\":{\"t\":1}}");
            fail();
        } catch (MessageDecoderClassNotDefinedException expected) {
        }
        try {
            // Text that isn't JSON raises JSONFormatException, not the unknown-key exception.
            MessageUtils.parseMessage("heartbeat");
            fail();
        } catch (JSONFormatException expected) {
        }
    }
}
