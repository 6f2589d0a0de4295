/*
 * Process-wide OrmLite helper for contact.db, which holds eleven user-related tables. onCreate
 * builds every table on a fresh install. onUpgrade adds columns to the user-info table, in steps,
 * to bring an older file up to version 3. Callers get DAOs through synchronized getters that
 * create each DAO on first use and cache it in a field. Eight entities also have a
 * RuntimeExceptionDao, which reports database errors as unchecked exceptions instead of
 * SQLException.
 */
package com.tordeza.timeschool.db;

import android.database.sqlite.SQLiteDatabase;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.user.BlackListEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.MatchInfoEntity;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserApplyEntity;
import com.tordeza.timeschool.entity.db.user.UserBasicInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowerEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserRequestEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ContactDbHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "contact.db";
	/**
	 * Raising this number makes SQLite call onUpgrade on existing files with their stored version;
	 * new installs go straight to onCreate at this version.
	 */
	private static final int DATABASE_VERSION = 3;

	private Dao<UserInfoEntity, Integer> mUserInfoDao;
	/**
	 * Each entity with both kinds of DAO keeps two separate cached fields; filling one does not
	 * fill the other.
	 */
	private RuntimeExceptionDao<UserInfoEntity, Integer> mRuntimeExceptionUserInfoDao;
	
	private Dao<UserBasicInfoEntity, Integer> mUserBasicInfoDao;
	private RuntimeExceptionDao<UserBasicInfoEntity, Integer> mRuntimeExceptionUserBasicInfoDao;
	
	private Dao<FriendEntity, Integer> mFriendDao;
	private RuntimeExceptionDao<FriendEntity, Integer> mRuntimeExceptionFriendDao;
	
	private Dao<UserFollowerEntity, Integer> mUserFollowerDao;
	private RuntimeExceptionDao<UserFollowerEntity, Integer> mRuntimeExceptionUserFollowerDao;
	
	private Dao<UserFollowingEntity, Integer> mUserFollowingDao;
	private RuntimeExceptionDao<UserFollowingEntity, Integer> mRuntimeExceptionUserFollowingDao;
	
	private Dao<UserApplyEntity,Integer> mUserApplyDao;
	private RuntimeExceptionDao<UserApplyEntity, Integer> mRuntimeExceptionUserApplyDao;
	
	private Dao<UserRequestEntity, Integer> mUserRequestDao;
	private RuntimeExceptionDao<UserRequestEntity, Integer> mRuntimeExceptionUserRequestDao;
	
	private Dao<BlackListEntity, Integer> mBlackListDao;
	private RuntimeExceptionDao<BlackListEntity, Integer> mRuntimeExceptionBlackListDao;
	
	/**
	 * The last three entities have only a checked-exception DAO and no runtime-exception one.
	 */
	private Dao<PhoneContactsEntity, Integer> mPhoneContactsDao;
	
	private Dao<MatchInfoEntity, Integer> mMatchInfoDao;

	private Dao<ReceiveNoticeMsgEntity, Integer> mReceiveNoticeMsgDao;

	/**
	 * Static single instance; one helper per process, so all DAOs share one connection source.
	 */
	private static ContactDbHelper sContactDbHelper = null;
	

	/**
	 * Needs MainApplication.getInstance() to be non-null, because it supplies the context used to
	 * open the file.
	 */
	private ContactDbHelper() {
		super(MainApplication.getInstance(), DB_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so two threads calling first cannot create two helpers on the same file.
	 */
	public static synchronized ContactDbHelper getInstance() {
		if (sContactDbHelper == null) {
			sContactDbHelper = new ContactDbHelper();
		}
		return sContactDbHelper;
	}

	/**
	 * Runs only when contact.db does not exist yet, so each table is created with its entity's
	 * current fields and no onUpgrade step runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		// All eleven createTable calls sit in one try, so a failure on any table skips every table
		// after it. The error is only logged, and onCreate still returns normally.
		try {
			TableUtils.createTable(connectionSource, UserInfoEntity.class);
			TableUtils.createTable(connectionSource, UserBasicInfoEntity.class);
			TableUtils.createTable(connectionSource, FriendEntity.class);
			TableUtils.createTable(connectionSource, UserFollowerEntity.class);
			TableUtils.createTable(connectionSource, UserFollowingEntity.class);
			TableUtils.createTable(connectionSource, UserApplyEntity.class);
			TableUtils.createTable(connectionSource, UserRequestEntity.class);
			TableUtils.createTable(connectionSource, BlackListEntity.class);
			TableUtils.createTable(connectionSource, PhoneContactsEntity.class);
			TableUtils.createTable(connectionSource, MatchInfoEntity.class);
			TableUtils.createTable(connectionSource, ReceiveNoticeMsgEntity.class);
		} catch (SQLException e) {
			LogUtil.d(e);
		}
	}

	/**
	 * Steps are separate ifs rather than else-ifs, so they run in sequence. A version 1 file gets
	 * level, title and subUnivId; a version 2 file gets only subUnivId; a version 3 file gets
	 * nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,ConnectionSource source, int oldVersion, int newVersion) {
		// Adding a column for a future version means adding another if at the end, so every older
		// file passes through all later steps.
		if(oldVersion<=1){
			// The columns are added with raw SQL, so the column names and types here must match
			// what the UserInfoEntity mapping expects to read.
			sqLiteDatabase.execSQL("ALTER TABLE " + UserInfoEntity.tableName + " ADD level INTEGER DEFAULT 0");
			sqLiteDatabase.execSQL("ALTER TABLE " + UserInfoEntity.tableName + " ADD title VARCHAR");
		}
		if(oldVersion<=2){
			// DEFAULT 0 gives rows that existed before the upgrade a value of 0 in the new column.
			sqLiteDatabase.execSQL("ALTER TABLE " + UserInfoEntity.tableName + " ADD subUnivId INTEGER DEFAULT 0");
		}
			
	}


	/**
	 * Created once on first call and returned from the field afterwards; synchronized on the
	 * helper so threads cannot race to fill the field.
	 */
	public synchronized Dao<UserInfoEntity, Integer> getUserInfoDao()
			throws SQLException {
		if (mUserInfoDao == null) {
			mUserInfoDao = getDao(UserInfoEntity.class);
		}
		return mUserInfoDao;
	}
	
	/**
	 * Same lazy caching as the checked-exception getter, but the returned DAO reports database
	 * errors as unchecked exceptions.
	 */
	public synchronized RuntimeExceptionDao<UserInfoEntity, Integer> getRuntimeExceptionUserInfoDao() throws SQLException{
		if(mRuntimeExceptionUserInfoDao == null){
			mRuntimeExceptionUserInfoDao = getRuntimeExceptionDao(UserInfoEntity.class);
		}
		return mRuntimeExceptionUserInfoDao;
	}

	public synchronized Dao<UserBasicInfoEntity, Integer> getUserBasicInfoDao()
			throws SQLException {
		if (mUserBasicInfoDao == null) {
			mUserBasicInfoDao = getDao(UserBasicInfoEntity.class);
		}
		return mUserBasicInfoDao;
	}
	
	public synchronized RuntimeExceptionDao<UserBasicInfoEntity, Integer> getRuntimeExceptionUserBasicInfoDao() throws SQLException{
		if(mRuntimeExceptionUserBasicInfoDao == null){
			mRuntimeExceptionUserBasicInfoDao = getRuntimeExceptionDao(UserBasicInfoEntity.class);
		}
		return mRuntimeExceptionUserBasicInfoDao;
	}
	
	/**
	 * Follows the same create-once-and-cache pattern as the other getters; only the entity type
	 * and field change.
	 */
	public synchronized Dao<UserApplyEntity,Integer> getUserApply()
			throws SQLException{
		if(mUserApplyDao == null){
			mUserApplyDao = getDao(UserApplyEntity.class);
		}
		return mUserApplyDao;
	}
	
	
	public synchronized RuntimeExceptionDao<UserApplyEntity, Integer> getRuntimeExceptionUserApply() throws SQLException{
		if(mRuntimeExceptionUserApplyDao == null){
			mRuntimeExceptionUserApplyDao = getRuntimeExceptionDao(UserApplyEntity.class);
		}
		return mRuntimeExceptionUserApplyDao;
	}
	
	public synchronized Dao<UserRequestEntity, Integer> getUserRequest() throws SQLException{
		if(mUserRequestDao == null){
			mUserRequestDao = getDao(UserRequestEntity.class);
		}
		return mUserRequestDao;
	}
	
	public synchronized RuntimeExceptionDao<UserRequestEntity, Integer> getRuntimeExceptionUserRequest() throws SQLException{
		if(mRuntimeExceptionUserRequestDao == null){
			mRuntimeExceptionUserRequestDao = getRuntimeExceptionDao(UserRequestEntity.class);
		}
		return mRuntimeExceptionUserRequestDao;
	}

	public synchronized Dao<UserFollowingEntity, Integer> getUserFollowing()
			throws SQLException{
		if(mUserFollowingDao == null){
			mUserFollowingDao = getDao(UserFollowingEntity.class);
		}
		return mUserFollowingDao;
	}
	
	public synchronized RuntimeExceptionDao<UserFollowingEntity, Integer> getRuntimeExceptionUserFollowing() throws SQLException{
		if(mRuntimeExceptionUserFollowingDao == null){
			mRuntimeExceptionUserFollowingDao = getRuntimeExceptionDao(UserFollowingEntity.class);
		}
		return mRuntimeExceptionUserFollowingDao;
	}
	
	public synchronized Dao<UserFollowerEntity, Integer> getUserFollower()
			throws SQLException{
		if(mUserFollowerDao == null){
			mUserFollowerDao = getDao(UserFollowerEntity.class);
		}
		return mUserFollowerDao;
	}
	
	public synchronized RuntimeExceptionDao<UserFollowerEntity, Integer> getRuntimeExceptionUserFollower() throws SQLException{
		if(mRuntimeExceptionUserFollowerDao == null){
			mRuntimeExceptionUserFollowerDao = getRuntimeExceptionDao(UserFollowerEntity.class);
		}
		return mRuntimeExceptionUserFollowerDao;
	}
	
	public synchronized Dao<BlackListEntity, Integer> getBlackList()
			throws SQLException{
		if(mBlackListDao == null){
			mBlackListDao = getDao(BlackListEntity.class);
		}
		return mBlackListDao;
	}
	
	public synchronized RuntimeExceptionDao<BlackListEntity, Integer> getRuntimeExceptionBlackList() throws SQLException{
		if(mRuntimeExceptionBlackListDao == null){
			mRuntimeExceptionBlackListDao = getRuntimeExceptionDao(BlackListEntity.class);
		}
		return mRuntimeExceptionBlackListDao;
	}

	public synchronized Dao<FriendEntity, Integer> getFriend()
			throws SQLException{
		if(mFriendDao == null){
			mFriendDao = getDao(FriendEntity.class);
		}
		return mFriendDao;
	}
	
	public synchronized RuntimeExceptionDao<FriendEntity, Integer> getRuntimeExceptionFriend() throws SQLException{
		if(mRuntimeExceptionFriendDao == null){
			mRuntimeExceptionFriendDao = getRuntimeExceptionDao(FriendEntity.class);
		}
		return mRuntimeExceptionFriendDao;
	}
	
	/**
	 * Only a checked-exception DAO exists for phone contacts; callers must handle SQLException
	 * themselves.
	 */
	public synchronized Dao<PhoneContactsEntity, Integer> getPhoneContactsDao() throws SQLException{
		if(mPhoneContactsDao == null){
			mPhoneContactsDao = getDao(PhoneContactsEntity.class);
		}
		return mPhoneContactsDao;
	}

	public synchronized Dao<MatchInfoEntity, Integer> getMatchInfoDao() throws SQLException{
		if(mMatchInfoDao == null){
			mMatchInfoDao = getDao(MatchInfoEntity.class);
		}
		return mMatchInfoDao;
	}

	/**
	 * Same pattern for notice messages, the last of the eleven tables created in onCreate.
	 */
	public synchronized Dao<ReceiveNoticeMsgEntity, Integer> getReceiveNoticeMsgDao() throws SQLException{
		if(mReceiveNoticeMsgDao == null){
			mReceiveNoticeMsgDao = getDao(ReceiveNoticeMsgEntity.class);
		}
		return mReceiveNoticeMsgDao;
	}

}
