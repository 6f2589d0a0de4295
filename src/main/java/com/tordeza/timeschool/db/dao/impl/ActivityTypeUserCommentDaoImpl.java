/*
 * Reads, writes and deletes user comments on activity types, keyed by the receiving user's toUid,
 * through an ORMLite dao from TsDbHelper. getInstance keeps one static instance and replaces it
 * while its dao is null. saveOrUpdate uses findById, insert and update from BaseDaoImpl. The added
 * methods print errors instead of throwing them, so callers get an empty list or no change rather
 * than an exception.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivityTypeUserCommentDaoImpl extends BaseDaoImpl<ActivityTypeUserCommentEntity> {

    static ActivityTypeUserCommentDaoImpl typeUserCommentDao;

    /**
     * Returns the cached instance only when its dao was obtained; otherwise a fresh instance is
     * built and returned even if its own dao is again null.
     */
    public static ActivityTypeUserCommentDaoImpl getInstance() {
        if (typeUserCommentDao != null && typeUserCommentDao.mDao != null)
            return typeUserCommentDao;
        typeUserCommentDao = new ActivityTypeUserCommentDaoImpl();
        return typeUserCommentDao;
    }


    private Dao<ActivityTypeUserCommentEntity, Integer> mDao;

    /**
     * A failed dao lookup is only logged, which leaves mDao null for getInstance to detect.
     */
    private ActivityTypeUserCommentDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getActivityTypeUserCommentDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ActivityTypeUserCommentEntity> getOrmModel() {
        return ActivityTypeUserCommentEntity.class;
    }

    @Override
    public Dao<ActivityTypeUserCommentEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Removes every comment addressed to toUid. Any exception is printed and ends the call, so
     * callers get no signal either way.
     */
    public void removeByToUid(int toUid) {
        try {
            DeleteBuilder<ActivityTypeUserCommentEntity, Integer> deleteBuilder
                    = mDao.deleteBuilder();
            deleteBuilder.where().eq("toUid", toUid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts from an empty list, so any failure, including a null mDao, gives an empty list rather
     * than null; on success the query result replaces it.
     */
    public List<ActivityTypeUserCommentEntity> findListByToUid(int uid) {
        List<ActivityTypeUserCommentEntity> comments = new ArrayList<>();
        try {
            QueryBuilder<ActivityTypeUserCommentEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("toUid",uid);
            comments = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * For each entity, an existing row with the same id means update and no row means insert. An
     * exception on one entity stops the loop: earlier entities stay written and later ones are
     * skipped. A null list fails the same way and is caught too.
     */
    public void saveOrUpdate(List<ActivityTypeUserCommentEntity> data) {
        try {
            for (ActivityTypeUserCommentEntity commentEntity : data) {

                if (findById(commentEntity.getId()) != null) {
                    update(commentEntity);
                } else {
                    insert(commentEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
