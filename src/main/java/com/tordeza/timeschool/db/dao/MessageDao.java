/*
 * Message DAO that adds finders by session or receiver and a delete by session.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;

import java.sql.SQLException;
import java.util.List;

public interface MessageDao extends BaseDao<MessageDbEntity> {
    /**
     * None of these three finders declares a checked exception, so an implementation must deal
     * with SQL errors inside the method.
     */
    List<MessageDbEntity> findListBySessionId(long receiveUid, long sessionId);

    /**
     * Overloaded with the one-argument form below; both take long ids, while BaseDao.findListByUId
     * takes an int.
     */
    List<MessageDbEntity> findListByReceiveUid(long receiveUid, long uid);

    List<MessageDbEntity> findListByReceiveUid(long receiveUid);

    /**
     * Takes a whole entity instead of a bare session id, and it declares SQLException.
     */
    void deleteBySessionId(MessageDbEntity mEntity) throws SQLException;
}
