/*
 * User request DAO that adds a batch insert by ids.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.UserRequestEntity;

public interface UserRequestDao extends BaseDao<UserRequestEntity> {
    /**
     * Takes a primitive int array and declares no checked exception.
     */
    void insertUid(int[] longs);
}
