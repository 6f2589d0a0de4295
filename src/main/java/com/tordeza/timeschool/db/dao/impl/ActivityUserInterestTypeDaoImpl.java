/*
 * Holds each user's interest types through an ORMLite dao that TsDbHelper supplies from
 * getActivityUserLikeTypeDao. recoverByUid replaces a user's rows by calling deleteByUid and then
 * BaseDaoImpl's batched insert. getInstance shares one static instance and rebuilds it while its
 * dao is null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ActivityUserInterestTypeDaoImpl extends BaseDaoImpl<ActivityUserInterestTypeEntity> {

    static ActivityUserInterestTypeDaoImpl mActivityUserInfoDaoImpl;

    public static ActivityUserInterestTypeDaoImpl getInstance() {
        if (mActivityUserInfoDaoImpl != null && mActivityUserInfoDaoImpl.mDao != null)
            return mActivityUserInfoDaoImpl;
        mActivityUserInfoDaoImpl = new ActivityUserInterestTypeDaoImpl();
        return mActivityUserInfoDaoImpl;
    }


    private Dao<ActivityUserInterestTypeEntity, Integer> mDao;

    private ActivityUserInterestTypeDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getActivityUserLikeTypeDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ActivityUserInterestTypeEntity> getOrmModel() {
        return ActivityUserInterestTypeEntity.class;
    }

    @Override
    public Dao<ActivityUserInterestTypeEntity, Integer> getDao() {
        return mDao;
    }

    public void saveOrUpdate(ActivityUserInterestTypeEntity activityUserLikeTypeEntity) {

    }

    /**
     * Deletes all rows for uid first, then inserts the list; the uid values inside the list are
     * not checked against uid. If the insert throws after the delete has succeeded, the old rows
     * are already gone. Errors are printed, not thrown.
     */
    public void recoverByUid(List<ActivityUserInterestTypeEntity> list, int uid) {
        try {
            deleteByUid(uid);
            insert(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose uid matches. Unlike recoverByUid, it lets SQLException reach the
     * caller.
     */
    public void deleteByUid(int uid) throws SQLException {
        DeleteBuilder<ActivityUserInterestTypeEntity, Integer> deleteBuilder = mDao.deleteBuilder();
        deleteBuilder.where().eq("uid", uid);
        deleteBuilder.delete();
    }
}
