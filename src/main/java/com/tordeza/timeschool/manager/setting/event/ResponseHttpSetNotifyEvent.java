/*
 * Response event for a notification-setting request that passes the success flag, plus an optional
 * code or exception, to ResponseServerErrorEvent. Depending on the constructor, it also records
 * the message type and/or the setting value concerned. The code, exception and flag-only
 * constructors leave both fields null.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

public class ResponseHttpSetNotifyEvent extends ResponseServerErrorEvent {

    /**
     * Null unless the constructor used takes a MessageType.
     */
    NewsMessageHint.MessageType messageType;
    /**
     * Null unless the constructor used takes a Values argument.
     */
    NewsMessageHint.Values value;
    public ResponseHttpSetNotifyEvent(boolean isSuccseful, NewsMessageHint.MessageType messageType){
        super(isSuccseful);
        this.messageType = messageType;
    }

    public ResponseHttpSetNotifyEvent(boolean isSuccseful, NewsMessageHint.Values value,NewsMessageHint.MessageType messageType){
        super(isSuccseful);
        this.messageType = messageType;
        this.value  = value;
    }

    public ResponseHttpSetNotifyEvent(boolean isSuccseful, NewsMessageHint.Values value){
        super(isSuccseful);
        this.value  = value;
    }
    public ResponseHttpSetNotifyEvent(boolean isSuccseful,int code){
        super(isSuccseful, code);
    }
    public ResponseHttpSetNotifyEvent(boolean isSuccseful, Exception e){
        super(isSuccseful, e);
    }
    public ResponseHttpSetNotifyEvent(boolean isSuccseful){
        super(isSuccseful);
    }

    public NewsMessageHint.MessageType getMessageType() {
        return messageType;
    }

    public NewsMessageHint.Values getValue() {
        return value;
    }
}
