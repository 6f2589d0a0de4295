/*
 * Keeps per-user records for activity types, looked up by uid and typeId, through an ORMLite dao
 * from TsDbHelper. getInstance shares one static instance and rebuilds it while the dao is null.
 * saveOrUpdate picks BaseDaoImpl's insert or update by first checking findById.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class ActivityTypeUserInfoDaoImpl extends BaseDaoImpl<ActivityTypeUserInfoEntity> {

    static ActivityTypeUserInfoDaoImpl mActivityUserInfoDaoImpl;

    public static ActivityTypeUserInfoDaoImpl getInstance() {
        if (mActivityUserInfoDaoImpl != null && mActivityUserInfoDaoImpl.mDao != null)
            return mActivityUserInfoDaoImpl;
        mActivityUserInfoDaoImpl = new ActivityTypeUserInfoDaoImpl();
        return mActivityUserInfoDaoImpl;
    }


    private Dao<ActivityTypeUserInfoEntity, Integer> mDao;

    /**
     * Logs and swallows SQLException, so mDao can be null and getInstance will try again on its
     * next call.
     */
    private ActivityTypeUserInfoDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getActivityTypeUserInfoDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ActivityTypeUserInfoEntity> getOrmModel() {
        return ActivityTypeUserInfoEntity.class;
    }

    @Override
    public Dao<ActivityTypeUserInfoEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Returns the first row matching both uid and typeId, or null if none matches. Unlike
     * saveOrUpdate, it lets SQLException reach the caller.
     */
    public ActivityTypeUserInfoEntity findByUidAndTypeId(int uid, int typeId) throws SQLException {
        QueryBuilder<ActivityTypeUserInfoEntity, Integer> builder = getDao().queryBuilder();
        builder.where().eq("uid", uid).and().eq("typeId", typeId);
        return builder.queryForFirst();
    }

    /**
     * A row with the same id leads to update, otherwise insert; a SQLException from either step is
     * printed and the call returns normally.
     */
    public void saveOrUpdate(ActivityTypeUserInfoEntity data) {
        try {
            ActivityTypeUserInfoEntity lastData = findById(data.getId());
            if (lastData != null) {
                update(data);
            } else {
                insert(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
