/*
 * Friend DAO that adds a query builder, a friend lookup and a batch insert by user ids.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public interface FriendDao extends BaseDao<FriendEntity> {
    /**
     * Returns an ORMLite QueryBuilder instead of results, so the caller still has to build on it
     * and run the query.
     */
    QueryBuilder<FriendEntity, Integer> getBlackListQuery() throws SQLException;

    /**
     * Returns UserInfoEntity rows, not FriendEntity, even though this DAO is typed on
     * FriendEntity.
     */
    List<UserInfoEntity> findMyFriendAll() throws SQLException;

    void insertUid(List<Integer> uidList) throws Exception;
}
