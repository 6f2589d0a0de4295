/*
 * Notice message DAO that adds two list queries and a delete, each driven by a
 * ReceiveNoticeMsgEntity argument.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;

import java.sql.SQLException;
import java.util.List;

public interface ReceiveNoticeMsgDao extends BaseDao<ReceiveNoticeMsgEntity> {
    /**
     * Both finders take a whole entity as the filter; which of its fields are read is left to the
     * implementation.
     */
    List<ReceiveNoticeMsgEntity> findMeMsgListBySuccessAndType(ReceiveNoticeMsgEntity messageDbEntity) throws SQLException;

    List<ReceiveNoticeMsgEntity> findMeMsgListByType(ReceiveNoticeMsgEntity messageDbEntity) throws SQLException;

    /**
     * Takes the whole entity, not an int id as BaseDao.findById does, and declares SQLException.
     */
    void deleteById(ReceiveNoticeMsgEntity entity) throws SQLException;

}
