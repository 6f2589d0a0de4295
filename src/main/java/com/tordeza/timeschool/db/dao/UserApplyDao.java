package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.UserApplyEntity;

/**
 * UserApplyEntity DAO that uses only the inherited BaseDao operations.
 */
public interface UserApplyDao extends BaseDao<UserApplyEntity> {

}
