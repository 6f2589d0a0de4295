/*
 * Opens a second singleton SQLite database through ORMLite for timeline tags and school, city and
 * province records, and hands out one lazily built DAO per entity. Its create and upgrade hooks
 * leave the schema untouched, so the DAOs rely on tables that this class itself never creates. The
 * DAOs follow the same pattern as FeedDbHelper: each is built on its first request under the
 * helper's lock and reused afterwards.
 */
package com.tordeza.timeschool.db;

import android.database.sqlite.SQLiteDatabase;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.setting.CityInfoEntity;
import com.tordeza.timeschool.entity.db.setting.ProvinceInfoEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class InfoDbHelper extends OrmLiteSqliteOpenHelper {

   /**
    * A separate file from timeline.db, so this helper and FeedDbHelper never share tables.
    */
   private static final String DB_NAME = "info.db";
   /**
    * Kept at 1. Raising it would call the empty onUpgrade, which changes no tables.
    */
   private static final int DATABASE_VERSION = 1;
   private static InfoDbHelper sInfoDbHelper;

   private Dao<TimeLineTagDBEntity, Integer> mTimeLineTagDao;
   private Dao<SchoolInfoEntity, Integer> mSetSchoolInfoDao;
   private Dao<CityInfoEntity, Integer> mSetCityInfoDao;
   private Dao<ProvinceInfoEntity, Integer> mSetProvinceInfoDao;

   /**
    * Synchronized lazy singleton, so concurrent first calls build only one helper.
    */
   public static synchronized InfoDbHelper getInstance() {

      if (sInfoDbHelper == null) {
         sInfoDbHelper = new InfoDbHelper();
      }
      return sInfoDbHelper;
   }

   /**
    * Private, so the file is opened only through getInstance, with the object from
    * MainApplication.getInstance as its context.
    */
   private InfoDbHelper() {
      super(MainApplication.getInstance(), DB_NAME, null, DATABASE_VERSION);
   }

   @Override
   public void onCreate(SQLiteDatabase sqLiteDatabase,
               ConnectionSource connectionSource) {
      // No tables are created here.
   }

   /**
    * Does nothing, so a version change leaves every table as it was.
    */
   @Override
   public void onUpgrade(SQLiteDatabase sqLiteDatabase,
               ConnectionSource connectionSource, int oldVersion, int newVersion) {

   }

   /**
    * Each getter is synchronized, so the null check and caching happen under the helper's lock. If
    * getDao throws, the field stays null and a later call retries.
    */
   public synchronized Dao<TimeLineTagDBEntity, Integer> getTimeLineTagDao()
               throws SQLException {
      if (mTimeLineTagDao == null) {
         mTimeLineTagDao = getDao(TimeLineTagDBEntity.class);
      }
      return mTimeLineTagDao;
   }

   public synchronized Dao<SchoolInfoEntity, Integer> getSchoolInfoDao()
               throws SQLException {
      if (mSetSchoolInfoDao == null) {
         mSetSchoolInfoDao = getDao(SchoolInfoEntity.class);
      }
      return mSetSchoolInfoDao;
   }

   public synchronized Dao<CityInfoEntity, Integer> getCityInfoDao()
               throws SQLException {
      if (mSetCityInfoDao == null) {
         mSetCityInfoDao = getDao(CityInfoEntity.class);
      }
      return mSetCityInfoDao;
   }

   public synchronized Dao<ProvinceInfoEntity, Integer> getProvinceInfoDao()
               throws SQLException {
      if (mSetProvinceInfoDao == null) {
         mSetProvinceInfoDao = getDao(ProvinceInfoEntity.class);
      }
      return mSetProvinceInfoDao;
   }

}
