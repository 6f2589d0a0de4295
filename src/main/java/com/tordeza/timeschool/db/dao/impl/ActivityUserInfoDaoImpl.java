/*
 * Stores per-user activity profile rows through an ORMLite dao from TsDbHelper, found by id or by
 * userId. getInstance shares one static instance and builds a new one whenever the cached one has
 * no dao. The added methods print failures and return normally; findByUserId returns null both
 * when nothing matches and when the query fails.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.ActivityUserInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class ActivityUserInfoDaoImpl extends BaseDaoImpl<ActivityUserInfoEntity> {

    static ActivityUserInfoDaoImpl mActivityUserInfoDaoImpl;

    public static ActivityUserInfoDaoImpl getInstance() {
        if (mActivityUserInfoDaoImpl != null && mActivityUserInfoDaoImpl.mDao != null)
            return mActivityUserInfoDaoImpl;
        mActivityUserInfoDaoImpl = new ActivityUserInfoDaoImpl();
        return mActivityUserInfoDaoImpl;
    }


    private Dao<ActivityUserInfoEntity, Integer> mDao;

    /**
     * A failed lookup is logged and leaves mDao null, which getInstance treats as a reason to
     * rebuild.
     */
    private ActivityUserInfoDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getActivityUserInfoDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ActivityUserInfoEntity> getOrmModel() {
        return ActivityUserInfoEntity.class;
    }

    @Override
    public Dao<ActivityUserInfoEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Inserts when findById finds no row with the entity's id, otherwise updates it. Any
     * exception, including the NullPointerException from a null mDao, is printed and ignored.
     */
    public void saveOrUpdate(ActivityUserInfoEntity data){
        try {
            ActivityUserInfoEntity lastData = findById(data.getId());
            if(lastData==null){
                insert(data);
            }
            else{
                update(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose userId equals the argument. Only SQLException is caught and
     * turned into null, so a null mDao throws NullPointerException instead.
     */
    public ActivityUserInfoEntity findByUserId(int userId) {
        try {
            QueryBuilder<ActivityUserInfoEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("userId", userId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return null;
    }
}
