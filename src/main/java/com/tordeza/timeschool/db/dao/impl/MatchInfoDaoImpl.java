/*
 * Gives access to match info rows through a dao from ContactDbHelper rather than TsDbHelper. The
 * dao serves BaseDaoImpl's generic operations.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.MatchInfoDao;
import com.tordeza.timeschool.entity.db.user.MatchInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class MatchInfoDaoImpl extends BaseDaoImpl<MatchInfoEntity> implements MatchInfoDao{

    /**
     * Holds this class's shared instance despite its name; it is rebuilt while its dao is null.
     */
    private static MatchInfoDaoImpl friendDao;

    private Dao<MatchInfoEntity,Integer> mDao;

    public static MatchInfoDaoImpl getInstance() {
        if (friendDao ==null || friendDao.mDao == null) {
            friendDao = new MatchInfoDaoImpl();
        }
        return friendDao;
    }

    /**
     * Public, so callers can also create separate instances beside the shared one; a failed dao
     * lookup is logged and leaves mDao null.
     */
    public MatchInfoDaoImpl() {
        try {
            mDao= ContactDbHelper.getInstance().getMatchInfoDao();
        } catch (SQLException e) {
           LogUtil.d(e);
        }
    }

    @Override
    public Class<MatchInfoEntity> getOrmModel() {
        return MatchInfoEntity.class;
    }

    @Override
    public Dao<MatchInfoEntity, Integer> getDao() {
        return mDao;
    }

}
