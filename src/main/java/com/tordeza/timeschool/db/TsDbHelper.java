/*
 * Owns the app's single SQLite database through OrmLite: one shared instance opens the database
 * file, builds every entity table on a fresh install, and moves older on-disk schemas forward to
 * the current version. Callers get the instance from getInstance and then ask it for a typed Dao
 * per entity. Each Dao is fetched from OrmLite on the first request and kept in a field, so later
 * calls return the same object. The Android open-helper machinery chooses between onCreate and
 * onUpgrade when the file is first opened, so a table added to onCreate also needs a matching
 * upgrade step for existing installs.
 */
package com.tordeza.timeschool.db;

import android.database.sqlite.SQLiteDatabase;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.group.MyChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.ActivityFavoritesEntity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserInfoEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInfoEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserPlayMateEntity;
import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;
import com.tordeza.timeschool.entity.db.party.PartyAddUserLabelHistoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.entity.db.setting.ApplyPioneerEntity;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.entity.db.user.RegisterSharedUsersEntity;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.entity.db.user.UserPhotoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * sqlite database manager
 */
public class TsDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * SQLite stores this number in the database file. When an existing file holds a lower number,
     * onUpgrade runs with that number as oldVersion, so raising this value needs a new oldVersion
     * < N block in onUpgrade that brings old files to the new schema.
     */
    private final static int DATABASE_VERSION = 18;
    /**
     * File name inside the app's private databases directory. Changing it makes the helper open a
     * new, empty file through onCreate instead of upgrading the existing one.
     */
    private final static String DB_NAME = "ts.db";
    /**
     * Each Dao field starts null and is filled by the first call to its getter; after that the
     * getter returns the cached object. The Integer type argument is the id type OrmLite uses for
     * id-based lookups on that entity.
     */
    private Dao<SessionEntity, Integer> mSessionDao;
    private Dao<MessageDbEntity, Integer> mMessageDao;
    private Dao<OperationTopicEntity, Integer> mOperationPartyDao;
    private Dao<RegisterSharedUsersEntity, Integer> mRegisterSharedUsersDao;
    private Dao<PartyRoomEntity, Integer> mPartyRoomDao;
    private Dao<PartyCategoryEntity, Integer> mPartyCategoryDao;
    private Dao<UserApplyPartyEntity, Integer> mUserApplyPartyDao;
    private Dao<ApplyPioneerEntity, Integer> mApplyPioneerDao;
    private Dao<SettingsEntity, Integer> mSettingsDao;
    private Dao<RoomMemberEntity, Integer> mRoomMemberDao;
    private Dao<UserPartyImpressionEntity, Integer> mUserPartyImpressionDao;
    private Dao<PartyAddUserLabelHistoryEntity, Integer> mPartyAddUserLabelHistoryDao;
    private Dao<GifFavoriteEntity,Integer> mGifFavoriteDao;
    private Dao<NewsMessageHint, Integer> mNewsMessageHintDao;
    private Dao<ChatGroupEntity,Integer> mGroupDao;
    private Dao<ChatGroupMemberEntity,Integer> mChatGroupMemberDao;

    private Dao<UserAppUnreadEntity, Integer> mUserAppUnreadDao;
    private Dao<MyChatGroupEntity, Integer> mMyChatGroupDao;
    private Dao<AppModelRecommendEntity, Integer> mAppModelRecommendDao;

    private Dao<PartyNewsEntity, Integer> mPartyNewsDao;
    private Dao<ActivityTypeUserInfoEntity, Integer> mActivityTypeUserInfoDao;
    private Dao<ActivityUserInfoEntity, Integer> mActivityUserInfoDao;
    private Dao<ActivityUserInterestTypeEntity, Integer> mActivityUserLikeTypeDao;
    private Dao<ActivityTypeUserCommentEntity, Integer> mActivityTypeUserCommentDao;
    private Dao<ActivityUserPlayMateEntity, Integer> mActivityUserPlayMateDao;
    private Dao<PartyChoiceEntity, Integer> mPartyChoiceDao;
    private Dao<ActivityFavoritesEntity, Integer> mActivityFavoritesDao;
    private Dao<UserPhotoEntity, Integer> mUserPhotoDao;

    /**
     * Lazily created process-wide instance. Reaching it only through getInstance lets the whole
     * app share one connection source and one set of cached Daos.
     */
    private static TsDbHelper sTsDbHelper = null;

    /**
     * Private, so only getInstance can build the helper. It takes the application context from
     * MainApplication, which must therefore be available before the first getInstance call. The
     * null argument selects SQLite's default cursor factory.
     */
    private TsDbHelper() {
        super(MainApplication.getInstance(), DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot each construct a helper.
     * Building the helper does not open the file; SQLite opens it lazily on first use, and
     * onCreate or onUpgrade runs at that point.
     */
    public static synchronized TsDbHelper getInstance() {
        if (sTsDbHelper == null) {
            sTsDbHelper = new TsDbHelper();
        }
        return sTsDbHelper;
    }

    /**
     * Runs only when the database file does not exist yet. It creates every entity table directly
     * in its current shape, so a fresh install never needs the ALTER TABLE steps in onUpgrade. All
     * creations share one try block: if one createTable throws, the tables listed after it are not
     * created, and the exception is only logged rather than rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SessionEntity.class);
            TableUtils.createTable(connectionSource, MessageDbEntity.class);
            TableUtils.createTable(connectionSource, OperationTopicEntity.class);
            TableUtils.createTable(connectionSource, RegisterSharedUsersEntity.class);
            TableUtils.createTable(connectionSource, PartyRoomEntity.class);
            TableUtils.createTable(connectionSource, PartyCategoryEntity.class);
            TableUtils.createTable(connectionSource, ApplyPioneerEntity.class);
            TableUtils.createTable(connectionSource, SettingsEntity.class);
            TableUtils.createTable(connectionSource, UserPartyImpressionEntity.class);
            TableUtils.createTable(connectionSource, RoomMemberEntity.class);
            TableUtils.createTable(connectionSource, UserApplyPartyEntity.class);
            TableUtils.createTable(connectionSource, PartyAddUserLabelHistoryEntity.class);
            TableUtils.createTable(connectionSource, GifFavoriteEntity.class);
            TableUtils.createTable(connectionSource, NewsMessageHint.class);
            TableUtils.createTable(connectionSource, ChatGroupEntity.class);
            TableUtils.createTable(connectionSource, ChatGroupMemberEntity.class);
            TableUtils.createTable(connectionSource, UserAppUnreadEntity.class);
            TableUtils.createTable(connectionSource, AppModelRecommendEntity.class);
            TableUtils.createTable(connectionSource, MyChatGroupEntity.class);
            TableUtils.createTable(connectionSource, PartyNewsEntity.class);
            TableUtils.createTable(connectionSource, ActivityTypeUserInfoEntity.class);
            TableUtils.createTable(connectionSource, ActivityUserInfoEntity.class);
            TableUtils.createTable(connectionSource, ActivityUserInterestTypeEntity.class);
            TableUtils.createTable(connectionSource, ActivityTypeUserCommentEntity.class);
            TableUtils.createTable(connectionSource, ActivityUserPlayMateEntity.class);
            TableUtils.createTable(connectionSource, PartyChoiceEntity.class);
            TableUtils.createTable(connectionSource, ActivityFavoritesEntity.class);
            TableUtils.createTable(connectionSource, UserPhotoEntity.class);
        } catch (SQLException e) {
            LogUtil.d(e);
            e.printStackTrace();
        }
    }

    /**
     * Applies, in ascending order, every step whose threshold is above oldVersion, so one call can
     * jump several versions. For example, a file at version 14 fails the < 14 test and every lower
     * test. It then runs the < 15, < 16, < 17 and < 18 blocks, which create the activity tables,
     * the choice, favorites, photo and comment tables, and add the type column to partyRoom. Each
     * block has its own try, so a failure in one block does not stop later blocks. newVersion is
     * never read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only a version-1 file takes this branch. It gets four new tables plus a top column on
        // the session table, declared SMALLINT with default 0 so existing sessions read as 0.
        if (oldVersion == 1) {
            try {
                TableUtils.createTable(connectionSource, OperationTopicEntity.class);
                TableUtils.createTable(connectionSource, RegisterSharedUsersEntity.class);
                TableUtils.createTable(connectionSource, ApplyPioneerEntity.class);
                TableUtils.createTable(connectionSource, SettingsEntity.class);
                sqLiteDatabase.execSQL("ALTER TABLE " + SessionEntity.tableName + " ADD top SMALLINT DEFAULT 0");
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        }
        // This test is also true for oldVersion 1, after the block above has already created the
        // settings table. In that case createTable throws on the existing table and the exception
        // is only logged.
        if (oldVersion < 2) {
            try {
                TableUtils.createTable(connectionSource, SettingsEntity.class);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        }
        // Creates the six party tables one after another. If one createTable throws, the rest of
        // this block is skipped and the failure is only logged.
        if (oldVersion < 3) {
            try {
                TableUtils.createTable(connectionSource, RoomMemberEntity.class);
                TableUtils.createTable(connectionSource, PartyCategoryEntity.class);
                TableUtils.createTable(connectionSource, PartyRoomEntity.class);
                TableUtils.createTable(connectionSource, UserPartyImpressionEntity.class);
                TableUtils.createTable(connectionSource, UserApplyPartyEntity.class);
                TableUtils.createTable(connectionSource, PartyAddUserLabelHistoryEntity.class);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        }
        // Adds the avatar column to the message table, and existing rows get NULL. The catch takes
        // Exception rather than SQLException because SQLiteDatabase.execSQL throws the unchecked
        // android.database.SQLException.
        if (oldVersion < 4) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + MessageDbEntity.tableName + " ADD avatar VARCHAR DEFAULT NULL");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // rank defaults to 0, so category rows that existed before this step hold a definite value
        // instead of NULL.
        if (oldVersion < 5) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + PartyCategoryEntity.tableName + " ADD rank INTEGER DEFAULT 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A version-5 file gets only the GIF favorites table here, then continues through every
        // later block.
        if (oldVersion < 6) {
            try {
                TableUtils.createTable(connectionSource,GifFavoriteEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (oldVersion < 7) {
            try {
                TableUtils.createTable(connectionSource, NewsMessageHint.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Group and group-member tables are created in that order. A failure on the first one also
        // skips the second.
        if (oldVersion < 8) {
            try {
                TableUtils.createTable(connectionSource,ChatGroupEntity.class);
                TableUtils.createTable(connectionSource,ChatGroupMemberEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Creates three tables under one try, so a failure on the unread table skips both tables
        // after it.
        if (oldVersion < 9) {
            try {
                TableUtils.createTable(connectionSource, UserAppUnreadEntity.class);
                TableUtils.createTable(connectionSource, AppModelRecommendEntity.class);
                TableUtils.createTable(connectionSource, MyChatGroupEntity.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The catch here discards the exception without logging or printing, and the next step
        // still runs.
        if (oldVersion < 11) {
            try {
                TableUtils.createTable(connectionSource, PartyNewsEntity.class);
            }catch (Exception e){
            }
        }
        // Names the table with the literal partyRoom rather than an entity constant. Existing
        // rooms get status 0.
        if (oldVersion < 14) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE partyRoom ADD status INTEGER DEFAULT 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Creates four activity tables. The activity comment table is not created here but in the
        // < 17 block.
        if (oldVersion < 15) {
            try {
                TableUtils.createTable(connectionSource, ActivityTypeUserInfoEntity.class);
                TableUtils.createTable(connectionSource, ActivityUserInfoEntity.class);
                TableUtils.createTable(connectionSource, ActivityUserInterestTypeEntity.class);
                TableUtils.createTable(connectionSource, ActivityUserPlayMateEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Choice, activity favorites and user photo tables, created in that order under one try.
        if (oldVersion < 16) {
            try {
                TableUtils.createTable(connectionSource, PartyChoiceEntity.class);
                TableUtils.createTable(connectionSource, ActivityFavoritesEntity.class);
                TableUtils.createTable(connectionSource, UserPhotoEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(oldVersion < 17){
            try {
                TableUtils.createTable(connectionSource, ActivityTypeUserCommentEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Adds a type column to partyRoom with default 0, so rooms stored before this step read as
        // type 0.
        if (oldVersion < 18){
            try{
                sqLiteDatabase.execSQL("ALTER TABLE partyRoom ADD type INTEGER DEFAULT 0");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Synchronized, like the five getters after it, so concurrent first calls share a single
     * cached Dao. SQLException from getDao reaches the caller and leaves the field null, so the
     * next call tries again.
     */
    public synchronized Dao<SessionEntity, Integer> getSessionDao() throws SQLException {
        if (mSessionDao == null) {
            mSessionDao = getDao(SessionEntity.class);
        }
        return mSessionDao;
    }

    public synchronized Dao<MessageDbEntity, Integer> getMessageDao() throws SQLException {
        if (mMessageDao == null) {
            mMessageDao = getDao(MessageDbEntity.class);
        }
        return mMessageDao;
    }

    /**
     * Despite the method and field names, this returns the Dao for OperationTopicEntity.
     */
    public synchronized Dao<OperationTopicEntity, Integer> getOperationPartyDao() throws SQLException {
        if (mOperationPartyDao == null) {
            mOperationPartyDao = getDao(OperationTopicEntity.class);
        }
        return mOperationPartyDao;
    }

    public synchronized Dao<RegisterSharedUsersEntity, Integer> getRegisterSharedUsersDao() throws SQLException {
        if (mRegisterSharedUsersDao == null) {
            mRegisterSharedUsersDao = getDao(RegisterSharedUsersEntity.class);
        }
        return mRegisterSharedUsersDao;
    }

    public synchronized Dao<PartyRoomEntity, Integer> getPartyRoomDao() throws SQLException {
        if (mPartyRoomDao == null) {
            mPartyRoomDao = getDao(PartyRoomEntity.class);
        }
        return mPartyRoomDao;
    }

    public synchronized Dao<PartyCategoryEntity, Integer> getPartyCategoryDao() throws SQLException {
        if (mPartyCategoryDao == null) {
            mPartyCategoryDao = getDao(PartyCategoryEntity.class);
        }
        return mPartyCategoryDao;
    }

    /**
     * If getDao throws, the exception reaches the caller and the field stays null. The same holds
     * for every getter below except the last.
     */
    public Dao<ApplyPioneerEntity, Integer> getApplyPioneerDao() throws SQLException {
        if (mApplyPioneerDao == null) {
            mApplyPioneerDao = getDao(ApplyPioneerEntity.class);
        }
        return mApplyPioneerDao;
    }

    public Dao<SettingsEntity, Integer> getSettingsDao() throws SQLException {
        if (mSettingsDao == null) {
            mSettingsDao = getDao(SettingsEntity.class);
        }
        return mSettingsDao;
    }

    public Dao<UserPartyImpressionEntity, Integer> getUserPartyImpressionDao() throws SQLException {
        if (mUserPartyImpressionDao == null) {
            mUserPartyImpressionDao = getDao(UserPartyImpressionEntity.class);
        }
        return mUserPartyImpressionDao;
    }

    public Dao<RoomMemberEntity, Integer> getRoomMemberDao() throws SQLException {
        if (mRoomMemberDao == null) {
            mRoomMemberDao = getDao(RoomMemberEntity.class);
        }
        return mRoomMemberDao;
    }

    /**
     * Returns the Dao for UserApplyPartyEntity; the method name has no Dao suffix.
     */
    public Dao<UserApplyPartyEntity, Integer> getUserApplyParty() throws SQLException {
        if (mUserApplyPartyDao == null) {
            mUserApplyPartyDao = getDao(UserApplyPartyEntity.class);
        }
        return mUserApplyPartyDao;
    }

    public Dao<PartyAddUserLabelHistoryEntity, Integer> getPartyAddUserLabelHistoryDao() throws SQLException {
        if (mPartyAddUserLabelHistoryDao == null) {
            mPartyAddUserLabelHistoryDao = getDao(PartyAddUserLabelHistoryEntity.class);
        }
        return mPartyAddUserLabelHistoryDao;
    }
    /**
     * Caches the Dao for GIF favorites, the table added by the < 6 upgrade step.
     */
    public Dao<GifFavoriteEntity,Integer> getGifFavoriteDao() throws SQLException {
        if(mGifFavoriteDao == null){
            mGifFavoriteDao = getDao(GifFavoriteEntity.class);
        }
        return mGifFavoriteDao;
    }
    /**
     * Returns the Dao for ChatGroupEntity; the member table has its own getter below.
     */
    public Dao<ChatGroupEntity,Integer> getGroupDao() throws SQLException {
        if(mGroupDao == null){
            mGroupDao = getDao(ChatGroupEntity.class);
        }
        return mGroupDao;
    }

    public Dao<NewsMessageHint, Integer> getNewsMessageHintDao() throws SQLException {
        if (mNewsMessageHintDao == null) {
            mNewsMessageHintDao = getDao(NewsMessageHint.class);
        }
        return mNewsMessageHintDao;
    }

    public Dao<ChatGroupMemberEntity,Integer> getChatGroupMemberDao() throws SQLException {
        if(mChatGroupMemberDao == null){
            mChatGroupMemberDao = getDao(ChatGroupMemberEntity.class);
        }
        return mChatGroupMemberDao;
    }

    /**
     * Returns the Dao for UserAppUnreadEntity, one of the tables added by the < 9 upgrade step.
     */
    public Dao<UserAppUnreadEntity, Integer> getUserAppUnread() throws SQLException {
        if (mUserAppUnreadDao == null) {
            mUserAppUnreadDao = getDao(UserAppUnreadEntity.class);
        }
        return mUserAppUnreadDao;
    }

    public Dao<AppModelRecommendEntity, Integer> getAppModelRecommend() throws SQLException {
        if (mAppModelRecommendDao == null) {
            mAppModelRecommendDao = getDao(AppModelRecommendEntity.class);
        }
        return mAppModelRecommendDao;
    }

    /**
     * Returns the Dao for MyChatGroupEntity, also added in the < 9 step.
     */
    public Dao<MyChatGroupEntity, Integer> getMyChatGroup() throws SQLException {
        if (mMyChatGroupDao == null) {
            mMyChatGroupDao = getDao(MyChatGroupEntity.class);
        }
        return mMyChatGroupDao;
    }

    /**
     * PartyNewsEntity is the only table created by the < 11 step.
     */
    public Dao<PartyNewsEntity, Integer> getPartyNewsDao() throws SQLException {
        if (mPartyNewsDao == null) {
            mPartyNewsDao = getDao(PartyNewsEntity.class);
        }
        return mPartyNewsDao;
    }

    public Dao<ActivityTypeUserInfoEntity, Integer> getActivityTypeUserInfoDao() throws SQLException {
        if (mActivityTypeUserInfoDao == null) {
            mActivityTypeUserInfoDao = getDao(ActivityTypeUserInfoEntity.class);
        }
        return mActivityTypeUserInfoDao;
    }

    public Dao<ActivityUserInfoEntity, Integer> getActivityUserInfoDao() throws SQLException {
        if (mActivityUserInfoDao == null) {
            mActivityUserInfoDao = getDao(ActivityUserInfoEntity.class);
        }
        return mActivityUserInfoDao;
    }

    /**
     * Despite the "like type" wording in its names, this returns the Dao for
     * ActivityUserInterestTypeEntity.
     */
    public Dao<ActivityUserInterestTypeEntity, Integer> getActivityUserLikeTypeDao() throws SQLException {
        if (mActivityUserLikeTypeDao == null) {
            mActivityUserLikeTypeDao = getDao(ActivityUserInterestTypeEntity.class);
        }
        return mActivityUserLikeTypeDao;
    }

    /**
     * Backs the comment table, created in onUpgrade only by the < 17 step.
     */
    public Dao<ActivityTypeUserCommentEntity, Integer> getActivityTypeUserCommentDao() throws SQLException {
        if (mActivityTypeUserCommentDao == null) {
            mActivityTypeUserCommentDao = getDao(ActivityTypeUserCommentEntity.class);
        }
        return mActivityTypeUserCommentDao;
    }

    public Dao<ActivityUserPlayMateEntity, Integer> getActivityUserPlayMateDao() throws SQLException {
        if (mActivityUserPlayMateDao == null) {
            mActivityUserPlayMateDao = getDao(ActivityUserPlayMateEntity.class);
        }
        return mActivityUserPlayMateDao;
    }
    /**
     * Returns the Dao for PartyChoiceEntity, one of the tables added in the < 16 step.
     */
    public Dao<PartyChoiceEntity, Integer> getPartyChoiceDao() throws SQLException {
        if (mPartyChoiceDao == null) {
            mPartyChoiceDao = getDao(PartyChoiceEntity.class);
        }
        return mPartyChoiceDao;
    }
    /**
     * Returns the Dao for ActivityFavoritesEntity, also added in the < 16 step.
     */
    public Dao<ActivityFavoritesEntity, Integer> getActivityFavoritesDao() throws SQLException {
        if (mActivityFavoritesDao == null) {
            mActivityFavoritesDao = getDao(ActivityFavoritesEntity.class);
        }
        return mActivityFavoritesDao;
    }

    /**
     * Unlike the other getters, this one catches getDao's SQLException, logs it, and returns null.
     * Callers must handle a null Dao, and a later call retries because the field is still null.
     */
    public Dao<UserPhotoEntity, Integer> getmUserPhotoDao() {
        if (mUserPhotoDao == null) {
            try {
                mUserPhotoDao = getDao(UserPhotoEntity.class);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        }
        return mUserPhotoDao;
    }
}
