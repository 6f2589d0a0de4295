/*
 * Follower DAO that adds paged queries, a batch insert by uid and a count.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.UserFollowerEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.sql.SQLException;
import java.util.List;

public interface UserFollowerDao extends BaseDao<UserFollowerEntity> {
    /**
     * limit is the page size and offset the starting row, so a third page of 20 would be limit 20,
     * offset 40.
     */
    List<UserFollowerEntity> findPage(int limit, int offset) throws SQLException;

    /**
     * Returns UserInfoEntity rows, not UserFollowerEntity, with the same limit and offset paging.
     */
    List<UserInfoEntity> findUserInfoPage(int limit, int offset) throws SQLException;

    void insertUid(List<Integer> uidList) throws Exception;

    /**
     * Returns a primitive int count.
     */
    int findFollowerCount() throws SQLException;
}
