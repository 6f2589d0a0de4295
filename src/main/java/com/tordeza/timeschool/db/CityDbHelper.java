/*
 * Process-wide OrmLite helper for the CityDB.db file at schema version 1. It hands out cached DAOs
 * for city and province entities. It creates and upgrades no tables, so these DAOs work only on
 * tables already present in the file.
 */
package com.tordeza.timeschool.db;

import android.database.sqlite.SQLiteDatabase;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.info.CityEntity;
import com.tordeza.timeschool.entity.db.info.ProvinceEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CityDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "CityDB.db";
    private static final int DATABASE_VERSION = 1;


    private Dao<CityEntity, Integer> mCityDao;
    private Dao<ProvinceEntity, Integer> mProvinceDao;

    private static CityDbHelper sCityDbHelper = null;

    /**
     * Takes its context from MainApplication.getInstance(), so the first getInstance call must
     * come after the application object exists.
     */
    private CityDbHelper() {
        super(MainApplication.getInstance(), DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized lazy creation keeps one helper, and so one database connection source, per
     * process.
     */
    public static synchronized CityDbHelper getInstance() {
        if (sCityDbHelper == null) {
            sCityDbHelper = new CityDbHelper();
        }
        return sCityDbHelper;
    }

    /**
     * Left empty: a fresh file gets no tables from this helper.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    /**
     * Synchronized so concurrent first calls build the DAO once; later calls return the cached
     * object.
     */
    public synchronized Dao<CityEntity, Integer> getCityDao() throws SQLException {
        if (mCityDao == null) {
            mCityDao = getDao(CityEntity.class);
        }
        return mCityDao;
    }

    public synchronized Dao<ProvinceEntity, Integer> getProvinceDao() throws SQLException {
        if (mProvinceDao == null) {
            mProvinceDao = getDao(ProvinceEntity.class);
        }
        return mProvinceDao;
    }

}
