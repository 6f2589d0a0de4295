package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;

/**
 * OperationTopicEntity DAO that uses only the inherited BaseDao operations.
 */
public interface OperationPartyDao extends BaseDao<OperationTopicEntity> {
}
