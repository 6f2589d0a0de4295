package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;

/**
 * UserPartyImpressionEntity DAO that uses only the inherited BaseDao operations.
 */
public interface UserPartyImpressionDao extends BaseDao<UserPartyImpressionEntity> {
}
