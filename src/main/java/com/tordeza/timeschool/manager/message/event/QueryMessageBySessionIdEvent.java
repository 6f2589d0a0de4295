/*
 * Query holding a session id and an offset, both longs. They are set once by the constructor, and
 * no setters exist to change them.
 */
package com.tordeza.timeschool.manager.message.event;

public class QueryMessageBySessionIdEvent {

    private long mSessionId;

    private long mOffset;

    public long getSessionId() {
        return mSessionId;
    }

    public long getOffset() {
        return mOffset;
    }

    public QueryMessageBySessionIdEvent(long sessionId, long offset) {
        mSessionId = sessionId;
        mOffset = offset;
    }
}
