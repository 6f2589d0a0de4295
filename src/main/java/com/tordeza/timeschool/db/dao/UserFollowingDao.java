/*
 * Following DAO that adds a paged query and a batch insert by uid.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;

import java.sql.SQLException;
import java.util.List;

public interface UserFollowingDao extends BaseDao<UserFollowingEntity> {

    /**
     * Pages through rows with an int limit as the page size and an int offset as the starting row.
     */
    List<UserFollowingEntity> findPage(int limit, int offset) throws SQLException;

    /**
     * Takes Integer uids rather than entities and declares the broad Exception.
     */
    void insertUid(List<Integer> friendUid) throws Exception;
}
