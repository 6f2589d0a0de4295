/*
 * Delivers a forced logout along with a TCP ResponseMsg, which the constructor and setter accept
 * unchecked.
 */
package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.entity.tcp.ResponseMsg;

public class ResponseForcedLogoutEvent {
    ResponseMsg msg;

    public ResponseMsg getMsg() {
        return msg;
    }

    public void setMsg(ResponseMsg msg) {
        this.msg = msg;
    }

    public ResponseForcedLogoutEvent(ResponseMsg msg) {
        this.msg = msg;
    }
}
