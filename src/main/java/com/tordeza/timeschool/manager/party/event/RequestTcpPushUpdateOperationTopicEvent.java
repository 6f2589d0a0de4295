/*
 * Holds an operations-topic id and, optionally, a Type telling what happened to it; both parameter
 * methods return null, so no URL text is built here. The single-argument constructor leaves type
 * null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestTcpPushUpdateOperationTopicEvent extends RequestServerHeadEvent {

    private int id;
    private Type type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RequestTcpPushUpdateOperationTopicEvent( int id) {
        this.id = id;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }


    public enum Type{
        start(1),stop(2),refresh(3),update(4);
        int tag;

        Type(int tag) {
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }

        /**
         * Scans the four constants in declaration order and returns the one whose tag matches, so
         * find(3) gives refresh; a tag with no match, such as 0 or 5, gives null.
         */
        public static Type find(int tag){
            Type[] options = Type.values();
            for(Type type:options){
                if(type.getTag() == tag){
                    return type;
                }
            }
            return null;
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public RequestTcpPushUpdateOperationTopicEvent(Type type, int id) {
        this.type = type;
        this.id = id;
    }


}
