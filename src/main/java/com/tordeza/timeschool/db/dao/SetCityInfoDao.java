/*
 * City info DAO that adds a lookup by an int province id.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.setting.CityInfoEntity;

import java.util.ArrayList;

public interface SetCityInfoDao extends BaseDao<CityInfoEntity>{
    /**
     * Returns a concrete ArrayList and declares the broad Exception, not SQLException.
     */
    ArrayList<CityInfoEntity> searchCityById(int provinceId) throws Exception;
}
