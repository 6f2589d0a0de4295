/*
 * Reads city rows from the ORMLite table supplied by InfoDbHelper, not the TsDbHelper used by the
 * chat DAOs. Access goes through a lazily created singleton, although the constructor is also
 * public.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.InfoDbHelper;
import com.tordeza.timeschool.db.dao.SetCityInfoDao;
import com.tordeza.timeschool.entity.db.setting.CityInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class SetCityInfoDaoImpl extends BaseDaoImpl<CityInfoEntity> implements SetCityInfoDao {

    private static SetCityInfoDaoImpl setCityInfoDaoImpl;

    private Dao<CityInfoEntity, Integer> mDao;

    public static SetCityInfoDaoImpl getInstance() {
        // A null mDao means the DAO lookup failed, so a fresh instance retries it.
        if (setCityInfoDaoImpl == null || setCityInfoDaoImpl.mDao == null) {
            setCityInfoDaoImpl = new SetCityInfoDaoImpl();
        }
        return setCityInfoDaoImpl;
    }

    public SetCityInfoDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getCityInfoDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<CityInfoEntity> getOrmModel() {
        return CityInfoEntity.class;
    }

    @Override
    public Dao<CityInfoEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public ArrayList<CityInfoEntity> searchCityById(int id) throws Exception {
        // queryForEq returns every row whose id column equals id, so the list is empty when none
        // matches.
        return (ArrayList<CityInfoEntity>) getDao().queryForEq("id",id);
    }
}
