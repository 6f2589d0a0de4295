/*
 * Request event that names one offline message by msgId, which is sent only as a post parameter.
 */
package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestRemoveOfflineMessageEvent extends RequestServerHeadEvent {


    int msgId;


    @Override
    public String toPostUrlParams() {
        // The int is appended as it is, so 42 yields msgId=42 and needs no encoding. The path and
        // Chinese-encoding methods return null.
        return "msgId=" + getMsgId();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public RequestRemoveOfflineMessageEvent(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toEnCodeingFromChinaParams(String  cString) {
        return null;
    }
}
