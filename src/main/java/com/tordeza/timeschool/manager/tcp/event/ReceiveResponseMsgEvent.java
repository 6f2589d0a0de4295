/*
 * Wraps a single server ResponseMsg. The reference is set only in the constructor and is read back
 * through getResponse, with no setter.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.tcp.ResponseMsg;

/**
 * <p>
 * c端 接受 server 的 responseMessage
 */
public class ReceiveResponseMsgEvent {
    private ResponseMsg mResponseMsg;

    public ResponseMsg getResponse() {
        return mResponseMsg;
    }

    public ReceiveResponseMsgEvent(ResponseMsg response) {
        this.mResponseMsg = response;
    }
}
