package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;

/**
 * Also typed on UserPartyImpressionEntity, the same entity that UserPartyImpressionDao uses.
 */
public interface UserPartyInfoDao extends BaseDao<UserPartyImpressionEntity> {
}
