/*
 * Request event that turns a message-notification setting into query parameters. The constructors
 * derive the notify flag from a NewsMessageHint value and map the message type to the Type enum,
 * whose code becomes the type parameter. getQueryMap reads these fields when it runs, so type must
 * be set before then.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestHttpSetNotifyEvent extends RequestServerHeadByQueryMapEvent {

    /**
     * Numeric codes sent as the type parameter: myQuite 1, activity 2, groupId 3.
     */
    public enum Type{
        myQuite(1), activity(2), groupId(3);

        int code;
        Type(int code){this.code=code;}
        public int getCode(){return code;}
    }
    private Type type;
    private int typeId;
    private boolean notify;
    private NewsMessageHint.MessageType messageType;

    private NewsMessageHint.Values value;

    public RequestHttpSetNotifyEvent(NewsMessageHint.MessageType messageType, NewsMessageHint.Values value){

        // notify is true for every value except on, so Values.on sends notify=false.
        setNotify(value != NewsMessageHint.Values.on);
        setValue(value);
        setMessageType(messageType);

    }

    /**
     * Variant that also stores the id that getQueryMap sends as groupId.
     */
    public RequestHttpSetNotifyEvent(NewsMessageHint.MessageType messageType, NewsMessageHint.Values value,int typeId){

        setNotify(value != NewsMessageHint.Values.on);
        setMessageType(messageType);
        setValue(value);
        this.typeId = typeId;
    }

    public void setMessageType(NewsMessageHint.MessageType messageType) {
        this.messageType = messageType;
        // A message type other than these three leaves type as it was; in a new object that is
        // null, and getQueryMap would then throw a NullPointerException on type.getCode().
        if(messageType == NewsMessageHint.MessageType.partyChat){
            type = Type.activity;
        }else if(messageType == NewsMessageHint.MessageType.groupChat){
            type = Type.groupId;
        }else if(messageType == NewsMessageHint.MessageType.myQuiet){
            type = Type.myQuite;
        }


    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValue(NewsMessageHint.Values value) {
        this.value = value;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("type",""+type.getCode());
        // myQuite sends no id; the other types send typeId, which stays 0 when the first
        // constructor was used. Example: groupChat, typeId 7 and value on give type=3, groupId=7,
        // notify=false.
        if(type!=Type.myQuite){
            params.put("groupId",""+this.typeId);
        }
        params.put("notify",""+notify);
        return params;
    }


    public NewsMessageHint.MessageType getMessageType() {
        return messageType;
    }

    public NewsMessageHint.Values getValue() {
        return value;
    }
    public void setTypeId(int i) {
        this.typeId = i;
    }
    public int getTypeId(){
        return this.typeId;
    }

    public Type getType() {
        return type;
    }

    public boolean isNotify() {
        return notify;
    }
}
