/*
 * Wraps one ResponseMsg received from the server. The reference is fixed at construction and
 * exposed only through getResponseMsg.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.tcp.ResponseMsg;

/**
 * <p>
 *   c端 接受 server 的 chatmessage
 */
public class ResponseChatMsgEvent {
    private ResponseMsg mResponseMsg;
    public ResponseMsg getResponseMsg() {
        return mResponseMsg;
    }

    public ResponseChatMsgEvent(ResponseMsg responseMsg) {
        this.mResponseMsg = responseMsg;
    }
}
