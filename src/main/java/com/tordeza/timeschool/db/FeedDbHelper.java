/*
 * Opens one process-wide SQLite database through ORMLite for feed, comment, statistic, news, board
 * and pending-upload-image records, and hands out a typed DAO for each entity. Callers get the
 * shared helper from getInstance and then ask it for a DAO. Each DAO is built on its first request
 * and kept in a field, so later calls reuse it. onCreate builds all nine tables for a new file,
 * while onUpgrade adds the tables that older stored versions lack, keyed off DATABASE_VERSION.
 */
package com.tordeza.timeschool.db;

import android.database.sqlite.SQLiteDatabase;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.block.BoardListEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedStatEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedWaitUploadImageEntity;
import com.tordeza.timeschool.entity.db.timeline.TimeLineUniversityPreference;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class FeedDbHelper extends OrmLiteSqliteOpenHelper {

   /**
    * File name of the database. Changing it would open a new, empty file and leave the rows in the
    * old one unread.
    */
   private static final String DB_NAME = "timeline.db";
   /**
    * Schema version given to the open helper. Raising it makes onUpgrade run with the stored
    * version as oldVersion, so the version blocks there must cover the new value.
    */
   private static final int DATABASE_VERSION = 5;
   private static FeedDbHelper sTimeLineDbHelper;

   private Dao<FeedNewsEntity, Integer> mTimeLinePromptDao;
   private Dao<TimeLineUniversityPreference,Integer> mTimeLineUniversityPreferenceDao;
   private Dao<FeedStatEntity, Integer> mFeedStatDao;
   private Dao<FeedCommentEntity, Integer> mFeedCommentDao;
   private Dao<FeedEntity, Integer> mFeedDao;
   private Dao<FeedListEntity, Integer> mFeedListDao;
   private Dao<BoardEntity, Integer> mBoardDao;
   private Dao<FeedWaitUploadImageEntity, Integer> mWaitUploadImageDao;
   private Dao<BoardListEntity, Integer> mBoardListDao;

   /**
    * Synchronized, so concurrent first calls still build only one helper and open the file once.
    */
   public static synchronized FeedDbHelper getInstance() {

      if (sTimeLineDbHelper == null) {
         sTimeLineDbHelper = new FeedDbHelper();
      }
      return sTimeLineDbHelper;
   }

   /**
    * Private, so the database is reached only through getInstance. The object from
    * MainApplication.getInstance is passed as the context.
    */
   private FeedDbHelper() {
      super(MainApplication.getInstance(), DB_NAME, null, DATABASE_VERSION);
   }

   /**
    * Runs when the file has no schema yet and creates every table at the current version. All nine
    * creates share one try, so a failure is only logged and the tables listed after it are not
    * created.
    */
   @Override
   public void onCreate(SQLiteDatabase sqLiteDatabase,
               ConnectionSource connectionSource) {

      try {
         TableUtils.createTable(connectionSource, FeedNewsEntity.class);
         TableUtils.createTable(connectionSource, TimeLineUniversityPreference.class);
         TableUtils.createTable(connectionSource, FeedStatEntity.class);
         TableUtils.createTable(connectionSource, FeedCommentEntity.class);
         TableUtils.createTable(connectionSource, FeedEntity.class);
         TableUtils.createTable(connectionSource, FeedListEntity.class);
         TableUtils.createTable(connectionSource, BoardEntity.class);
         TableUtils.createTable(connectionSource, FeedWaitUploadImageEntity.class);
         TableUtils.createTable(connectionSource, BoardListEntity.class);
      } catch (SQLException e) {
         LogUtil.d(e);
      }
   }

   /**
    * The blocks are cumulative: a file at version 1 passes every block and gets every table but
    * FeedNewsEntity's. The tables are created through the helper's own connectionSource field
    * rather than the source parameter.
    */
   @Override
   public void onUpgrade(SQLiteDatabase sqLiteDatabase,
               ConnectionSource source, int oldVersion, int newVersion) {
      // Each try covers only its own block. An error there, such as a table that already exists,
      // is logged and skips the rest of that block, while later blocks still run.
      if(oldVersion <= 1){
         try{
            TableUtils.createTable(connectionSource, TimeLineUniversityPreference.class);
         }catch (Exception e){
            LogUtil.d(e);
         }
      }
      if(oldVersion <= 2){
         try{
            TableUtils.createTable(connectionSource, FeedStatEntity.class);
            TableUtils.createTable(connectionSource, FeedEntity.class);
            TableUtils.createTable(connectionSource, FeedCommentEntity.class);
            TableUtils.createTable(connectionSource, FeedListEntity.class);
         }catch (Exception e){
            LogUtil.d(e);
         }
      }
      // No block tests for version 3, so an upgrade from 3 runs only this block and the next.
      if(oldVersion <= 4){
         try{
            TableUtils.createTable(connectionSource, FeedWaitUploadImageEntity.class);
         }catch (Exception e){
            LogUtil.d(e);
         }
      }
      // onUpgrade is reached only when the stored version is below 5, so this block runs on every
      // upgrade.
      if(oldVersion <= 5){
         try{
            TableUtils.createTable(connectionSource, BoardEntity.class);
            TableUtils.createTable(connectionSource, BoardListEntity.class);
         }catch (Exception e){
            LogUtil.d(e);
         }
      }
   }

   /**
    * Synchronized like the next getter, so the null check and caching happen under the helper's
    * lock.
    */
   public synchronized Dao<FeedNewsEntity, Integer> getTimeLinePromptDao()
               throws SQLException {
      if (mTimeLinePromptDao == null) {
         mTimeLinePromptDao = getDao(FeedNewsEntity.class);
      }
      return mTimeLinePromptDao;
   }

   public synchronized Dao<TimeLineUniversityPreference, Integer> getTimeLineUniversityPreferenceDao() throws SQLException {
      if(mTimeLineUniversityPreferenceDao == null){
         mTimeLineUniversityPreferenceDao = getDao(TimeLineUniversityPreference.class);
      }
      return mTimeLineUniversityPreferenceDao;
   }

   /**
    * The same lazy caching applies to the getters below. If getDao throws SQLException, the field
    * stays null and the next call tries again.
    */
   public Dao<FeedStatEntity, Integer> getFeedStatDao() throws SQLException {
      if(mFeedStatDao == null){
         mFeedStatDao = getDao(FeedStatEntity.class);
      }
      return mFeedStatDao;
   }

   public Dao<FeedCommentEntity, Integer> getFeedCommentDao() throws SQLException {
      if(mFeedCommentDao == null){
         mFeedCommentDao = getDao(FeedCommentEntity.class);
      }
      return mFeedCommentDao;
   }

   public Dao<FeedEntity, Integer> getFeedDao() throws SQLException{
      if(mFeedDao == null){
         mFeedDao = getDao(FeedEntity.class);
      }
      return mFeedDao;
   }

   public Dao<FeedListEntity, Integer> getFeedListDao() throws SQLException{
      if(mFeedListDao == null){
         mFeedListDao = getDao(FeedListEntity.class);
      }
      return mFeedListDao;
   }


   public Dao<BoardEntity, Integer> getBoardDao() throws SQLException{
      if(mBoardDao == null){
         mBoardDao = getDao(BoardEntity.class);
      }
      return mBoardDao;
   }

   /**
    * Older files get this table from the oldVersion <= 4 upgrade block.
    */
   public Dao<FeedWaitUploadImageEntity, Integer> getWaitUploadImageDao() throws SQLException{
      if(mWaitUploadImageDao == null){
         mWaitUploadImageDao = getDao(FeedWaitUploadImageEntity.class);
      }
      return mWaitUploadImageDao;
   }

   public Dao<BoardListEntity, Integer> getBoardListDao() throws  SQLException{
      if(mBoardListDao == null){
         mBoardListDao = getDao(BoardListEntity.class);
      }
      return mBoardListDao;
   }


}
