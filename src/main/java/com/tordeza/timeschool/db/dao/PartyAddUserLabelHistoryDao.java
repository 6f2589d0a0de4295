package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.PartyAddUserLabelHistoryEntity;

/**
 * PartyAddUserLabelHistoryEntity DAO that uses only the inherited BaseDao operations.
 */
public interface PartyAddUserLabelHistoryDao extends BaseDao<PartyAddUserLabelHistoryEntity> {
}
