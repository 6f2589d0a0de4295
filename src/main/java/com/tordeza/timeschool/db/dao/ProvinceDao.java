package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.info.ProvinceEntity;

/**
 * ProvinceEntity DAO that uses only the inherited BaseDao operations.
 */
public interface ProvinceDao extends BaseDao<ProvinceEntity> {

}
