/*
 * Reads city rows from the database behind CityDbHelper and implements CityDao with one query:
 * every city whose provinceId column equals the given id. The ORMLite dao is fetched once in the
 * constructor; if that throws, the error is logged and mDao stays null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.CityDbHelper;
import com.tordeza.timeschool.db.dao.CityDao;
import com.tordeza.timeschool.entity.db.info.CityEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class CityDaoImpl extends BaseDaoImpl<CityEntity> implements CityDao {
    private static CityDaoImpl cityDaoImpl;
    /**
     * Null when CityDbHelper threw during construction.
     */
    private Dao<CityEntity, Integer> mDao;

    public CityDaoImpl() {
        try {
            mDao = CityDbHelper.getInstance().getCityDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * Creates one shared instance on first call; later calls reuse it,
     * creating it again while its dao could not be obtained.
     */
    public static CityDaoImpl getInstance() {
        if (cityDaoImpl == null || cityDaoImpl.mDao == null) {
            cityDaoImpl = new CityDaoImpl();
        }
        return cityDaoImpl;
    }

    @Override
    public Class<CityEntity> getOrmModel() {
        return CityEntity.class;
    }

    @Override
    public Dao<CityEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public List<CityEntity> getCityInProvince(int provinceId) throws SQLException {
        // Unlike most lookups in these classes, SQLException reaches the caller; the query is
        // prepared and then run through mDao.query, returning every matching city rather than only
        // the first, and an empty list for a province with none.
        QueryBuilder<CityEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq("provinceId", provinceId);
        PreparedQuery<CityEntity> pq = queryBuilder.prepare();
        return mDao.query(pq);
    }
}
