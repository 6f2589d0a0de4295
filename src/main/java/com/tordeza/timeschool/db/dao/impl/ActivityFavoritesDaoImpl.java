/*
 * Deletes favourite rows for activities by activity and user through an ORMLite dao taken from
 * TsDbHelper, and gets insert, update and the generic queries from BaseDaoImpl. Callers go through
 * getInstance, which keeps one shared instance in a static field and builds a new one whenever the
 * cached one has a null dao.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.ActivityFavoritesEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ActivityFavoritesDaoImpl extends BaseDaoImpl<ActivityFavoritesEntity> {
    static ActivityFavoritesDaoImpl typeUserCommentDao;

    /**
     * Creates the instance on the first call and returns that same instance on every later call,
     * creating it again while its dao could not be obtained.
     */
    public static ActivityFavoritesDaoImpl getInstance() {
        if (typeUserCommentDao != null && typeUserCommentDao.mDao != null)
            return typeUserCommentDao;
        typeUserCommentDao = new ActivityFavoritesDaoImpl();
        return typeUserCommentDao;
    }

    private Dao<ActivityFavoritesEntity, Integer> mDao;

    /**
     * On SQLException the error is logged and mDao stays null, so the next getInstance call builds
     * a new instance and tries again.
     */
    private ActivityFavoritesDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getActivityFavoritesDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ActivityFavoritesEntity> getOrmModel() {
        return ActivityFavoritesEntity.class;
    }

    @Override
    public Dao<ActivityFavoritesEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Deletes every row whose activityId and uid both equal those of the given entity, whatever
     * its id; other fields are ignored. Only SQLException is caught and printed, so a null mDao or
     * a null entity throws NullPointerException to the caller.
     */
    public void deleteByActivityAndUid(ActivityFavoritesEntity favoritesEntity) {
        try {
            DeleteBuilder<ActivityFavoritesEntity, Integer> deleteBuilder = mDao.deleteBuilder();
            deleteBuilder.where().eq("activityId", favoritesEntity.getActivityId())
                    .and().eq("uid", favoritesEntity.getUid());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
