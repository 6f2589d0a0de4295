/*
 * Fetches its ORMLite Dao from TsDbHelper when it is built and answers lookups by activity and by
 * user through query builders. The constructor is private, so getInstance is the only way to get
 * an instance. The three list finders take a whole entity and read only one or two fields from it.
 * findByUserIdAndActivityId takes the values directly and returns at most one row.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.UserApplyPartyDao;
import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Applications of other users to join the local user's activities, in TsDbHelper's database.
 */
public class UserApplyPartyDaoImpl extends BaseDaoImpl<UserApplyPartyEntity> implements UserApplyPartyDao {

    private static UserApplyPartyDaoImpl userApplyPartyDaoImpl;

    private Dao<UserApplyPartyEntity, Integer> mDao;

    public static UserApplyPartyDaoImpl getInstance() {
        // Rebuilds the instance when the cached one has no Dao, so a failed TsDbHelper lookup is
        // tried again on the next call.
        if (userApplyPartyDaoImpl == null || userApplyPartyDaoImpl.mDao == null) {
            userApplyPartyDaoImpl = new UserApplyPartyDaoImpl();
        }
        return userApplyPartyDaoImpl;
    }

    /**
     * A SQLException is only logged, and mDao stays null until getInstance builds a new instance.
     */
    private UserApplyPartyDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getUserApplyParty();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<UserApplyPartyEntity> getOrmModel() {
        return UserApplyPartyEntity.class;
    }

    @Override
    public Dao<UserApplyPartyEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Uses the argument's activityId and myUid only.
     */
    @Override
    public List<UserApplyPartyEntity> findListByPartyIdAndMyUid(UserApplyPartyEntity mApplyParty) throws SQLException {
        QueryBuilder<UserApplyPartyEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Both conditions are joined with AND: activityId 7 with myUid 3 matches only rows that
        // have both values.
        queryBuilder.where().eq(UserApplyPartyEntity.COLUMN_NAME_ACTIVITYID, mApplyParty.getActivityId())
                .and().eq(UserApplyPartyEntity.COLUMN_NAME_MYUID, mApplyParty.getMyUid());
        return queryBuilder.query();
    }

    /**
     * Uses the argument's activityId only.
     */
    @Override
    public List<UserApplyPartyEntity> findListByPartyId(UserApplyPartyEntity mApplyParty) throws SQLException {
        QueryBuilder<UserApplyPartyEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Every row for the activity is returned, whatever its myUid, in the order the query
        // gives.
        queryBuilder.where().eq(UserApplyPartyEntity.COLUMN_NAME_ACTIVITYID, mApplyParty.getActivityId());
        return queryBuilder.query();
    }

    /**
     * Uses the argument's myUid only.
     */
    @Override
    public List<UserApplyPartyEntity> findListByMyUid(UserApplyPartyEntity mApplyParty) throws SQLException {
        QueryBuilder<UserApplyPartyEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq(UserApplyPartyEntity.COLUMN_NAME_MYUID, mApplyParty.getMyUid());
        return queryBuilder.query();
    }

    /**
     * The application of user userId to the activity, or null.
     */
    public UserApplyPartyEntity findByUserIdAndActivityId(Integer userId, int activityId) throws SQLException {
        // Filters on the uid column rather than the myUid column that the list finders use.
        QueryBuilder<UserApplyPartyEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq(UserApplyPartyEntity.COLUMN_NAME_UID, userId)
                .and().eq(UserApplyPartyEntity.COLUMN_NAME_ACTIVITYID, activityId);
        // queryForFirst returns only the first match, or null when there is none, so a second
        // matching row is never seen.
        return queryBuilder.queryForFirst();
    }
}
