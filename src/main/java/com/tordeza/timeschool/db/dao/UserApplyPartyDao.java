/*
 * DAO for party applications that adds three list finders.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;

import java.sql.SQLException;
import java.util.List;

public interface UserApplyPartyDao extends BaseDao<UserApplyPartyEntity> {
    /**
     * The three finders each take a whole entity as the filter and return a List; which of its
     * fields they read is up to the implementation.
     */
    List<UserApplyPartyEntity> findListByPartyIdAndMyUid(UserApplyPartyEntity mApplyParty) throws SQLException;

    List<UserApplyPartyEntity> findListByPartyId(UserApplyPartyEntity mApplyParty) throws SQLException;

    /**
     * Declares SQLException, just like the two finders above it.
     */
    List<UserApplyPartyEntity> findListByMyUid(UserApplyPartyEntity mApplyParty) throws SQLException;
}
