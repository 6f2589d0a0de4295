/*
 * Wraps the list of chat sessions sent in reply to a chat list refresh. The list that is passed in
 * is stored as is and handed back unchanged by the getter.
 */
package com.tordeza.timeschool.manager.session.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;

import java.util.ArrayList;
import java.util.List;

public class ResponseRefreshChatListEvent {
    /**
     * The empty initial list is always replaced by the constructor's argument. Passing null
     * therefore makes getSessions return null.
     */
    private List<SessionEntity> mSessions = new ArrayList<>();

    /**
     * 响应会话集合订阅
     * @param sessions
     */
    public ResponseRefreshChatListEvent(List<SessionEntity> sessions) {
        // Plain assignment, so the event and the caller share one list, and later changes to
        // either are visible through the other.
        mSessions = sessions;
    }

    /**
     *  获取会话集合
     * @return
     */
    public List<SessionEntity> getSessions() {
        return mSessions;
    }
}
