/*
 * Chat session DAO that adds per-user session queries and an update that can also act on an unread
 * flag.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;

import java.sql.SQLException;
import java.util.List;

public interface SessionDao extends BaseDao<SessionEntity> {
    List<SessionEntity> findMySessionList(int mUid) throws SQLException;

    /**
     * Overloads BaseDao.update(T) with an extra boolean, so update(session) and update(session,
     * flag) are separate calls.
     */
    void update(SessionEntity session, boolean addUnread) throws SQLException;

    SessionEntity findBySessionId(SessionEntity sessionEntity) throws SQLException;

    /**
     * Returns a single SessionEntity for a uid, target id and type, rather than a list.
     */
    SessionEntity findByUidAndReceiverUidAndType(int mUid, int targetId, int group_type) throws SQLException;

    /**
     * Returns every session that matches a uid and type pair, as a List.
     */
    List<SessionEntity> findByUidAndType(int mUid, int mType) throws SQLException;
}
