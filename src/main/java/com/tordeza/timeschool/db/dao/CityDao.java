/*
 * City DAO that adds a lookup returning a List of CityEntity for a given int province id.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.info.CityEntity;

import java.sql.SQLException;
import java.util.List;

public interface CityDao extends BaseDao<CityEntity> {
    List<CityEntity> getCityInProvince(int provinceId) throws SQLException;
}
