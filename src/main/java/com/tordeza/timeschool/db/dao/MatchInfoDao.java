/*
 * MatchInfoEntity DAO that uses only the inherited BaseDao operations.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.MatchInfoEntity;

public interface MatchInfoDao extends BaseDao<MatchInfoEntity> {

}
