package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.UserBasicInfoEntity;

/**
 * UserBasicInfoEntity DAO that uses only the inherited BaseDao operations.
 */
public interface UserBasicInfoDao extends BaseDao<UserBasicInfoEntity> {

}
