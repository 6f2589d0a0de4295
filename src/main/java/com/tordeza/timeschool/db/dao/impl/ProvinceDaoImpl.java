/*
 * Gives ProvinceEntity access through a Dao supplied by CityDbHelper, held in a lazily created
 * static instance that getInstance rebuilds while the Dao is null; the class adds no queries
 * beyond the inherited ones.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.CityDbHelper;
import com.tordeza.timeschool.db.dao.ProvinceDao;
import com.tordeza.timeschool.entity.db.info.ProvinceEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ProvinceDaoImpl extends BaseDaoImpl<ProvinceEntity> implements ProvinceDao {

    private static ProvinceDaoImpl provinceDao;
    private Dao<ProvinceEntity, Integer> mDao;

    public static ProvinceDaoImpl getInstance() {
        if (provinceDao == null || provinceDao.mDao == null) {
            provinceDao = new ProvinceDaoImpl();
        }
        return provinceDao;
    }

    public ProvinceDaoImpl() {
        try {
            // On failure the error is logged and mDao stays null, which makes getInstance try
            // again on its next call.
            this.mDao = CityDbHelper.getInstance().getProvinceDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ProvinceEntity> getOrmModel() {
        return ProvinceEntity.class;
    }

    @Override
    public Dao<ProvinceEntity, Integer> getDao() {
        return mDao;
    }

}
