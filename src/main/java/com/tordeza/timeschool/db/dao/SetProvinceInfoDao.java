/*
 * Province info DAO that adds a lookup by an int id, returning ArrayList.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.setting.ProvinceInfoEntity;

import java.util.ArrayList;

public interface SetProvinceInfoDao extends BaseDao<ProvinceInfoEntity> {
    /**
     * Declares the broad Exception rather than SQLException.
     */
    ArrayList<ProvinceInfoEntity> searchProvinceById(int provinceId) throws Exception;
}
