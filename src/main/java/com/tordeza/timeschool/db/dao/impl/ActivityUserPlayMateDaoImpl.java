/*
 * Manages playmate rows for activity users through an ORMLite dao from TsDbHelper and adds
 * removeByUid to the operations inherited from BaseDaoImpl. getInstance shares one static instance
 * and rebuilds it while the dao is null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.ActivityUserPlayMateEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ActivityUserPlayMateDaoImpl extends BaseDaoImpl<ActivityUserPlayMateEntity> {

    static ActivityUserPlayMateDaoImpl typeUserCommentDao;

    public static ActivityUserPlayMateDaoImpl getInstance() {
        if (typeUserCommentDao != null && typeUserCommentDao.mDao != null)
            return typeUserCommentDao;
        typeUserCommentDao = new ActivityUserPlayMateDaoImpl();
        return typeUserCommentDao;
    }


    private Dao<ActivityUserPlayMateEntity, Integer> mDao;

    /**
     * A failed lookup is logged and leaves mDao null for getInstance to detect.
     */
    private ActivityUserPlayMateDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getActivityUserPlayMateDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ActivityUserPlayMateEntity> getOrmModel() {
        return ActivityUserPlayMateEntity.class;
    }

    @Override
    public Dao<ActivityUserPlayMateEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Deletes all rows with the given uid. Any exception, including one from a null mDao, is
     * printed, and the call returns as if it had succeeded.
     */
    public void removeByUid(int uid) {
        try {
            DeleteBuilder<ActivityUserPlayMateEntity, Integer> deleteBuilder
                    = mDao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
