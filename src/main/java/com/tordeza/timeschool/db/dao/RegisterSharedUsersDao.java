/*
 * Shared-users DAO that adds a save-or-update and a lookup by phone number.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.RegisterSharedUsersEntity;

public interface RegisterSharedUsersDao extends BaseDao<RegisterSharedUsersEntity> {
    /**
     * Neither method here declares a checked exception, so an implementation cannot throw
     * SQLException out of them.
     */
    void saveOrUpdate(RegisterSharedUsersEntity sharedUsersEntity);

    RegisterSharedUsersEntity findByPhoneNumber(RegisterSharedUsersEntity mE);
}
