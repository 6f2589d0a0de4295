/*
 * Reads province rows from the ORMLite table obtained from InfoDbHelper, behind a lazily created
 * singleton. The single query, searchProvinceById, reaches the table through getDao, so it uses
 * the same DAO the constructor stored.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.InfoDbHelper;
import com.tordeza.timeschool.db.dao.SetProvinceInfoDao;
import com.tordeza.timeschool.entity.db.setting.ProvinceInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class SetProvinceInfoDaoImpl extends BaseDaoImpl<ProvinceInfoEntity> implements SetProvinceInfoDao{

    private static SetProvinceInfoDaoImpl setProvinceInfoDaoImpl;

    private Dao<ProvinceInfoEntity, Integer> mDao;

    public static SetProvinceInfoDaoImpl getInstance() {
        // Rebuilds the instance while mDao is null, which retries the InfoDbHelper lookup after a
        // logged SQLException.
        if (setProvinceInfoDaoImpl == null || setProvinceInfoDaoImpl.mDao == null) {
            setProvinceInfoDaoImpl = new SetProvinceInfoDaoImpl();
        }
        return setProvinceInfoDaoImpl;
    }

    public SetProvinceInfoDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getProvinceInfoDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ProvinceInfoEntity> getOrmModel() {
        return ProvinceInfoEntity.class;
    }

    @Override
    public Dao<ProvinceInfoEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public ArrayList<ProvinceInfoEntity> searchProvinceById(int id) throws Exception {
        // Returns every row with a matching id column, or an empty list when there is none; the
        // result is cast to ArrayList.
        return (ArrayList<ProvinceInfoEntity>) getDao().queryForEq("id",id);
    }
}
