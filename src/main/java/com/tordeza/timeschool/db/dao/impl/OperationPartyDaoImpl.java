/*
 * Gives access to stored operation topic rows through one shared dao from TsDbHelper. All queries
 * come from BaseDaoImpl's generic operations via getDao.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.OperationPartyDao;
import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 活动群数据
 */
public class OperationPartyDaoImpl extends BaseDaoImpl<OperationTopicEntity> implements OperationPartyDao {

    private static OperationPartyDaoImpl sMessageDaoImpl;
    private Dao<OperationTopicEntity, Integer> mDao;

    /**
     * Creates one shared instance on the first call and returns that same instance afterwards,
     * creating it again while its dao could not be obtained.
     */
    public static OperationPartyDaoImpl getInstance() {
        if (sMessageDaoImpl == null || sMessageDaoImpl.mDao == null) {
            sMessageDaoImpl = new OperationPartyDaoImpl();
        }
        return sMessageDaoImpl;
    }

    /**
     * Private, so getInstance is the only way to get an instance; a SQLException is logged and
     * leaves mDao null.
     */
    private OperationPartyDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getOperationPartyDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<OperationTopicEntity> getOrmModel() {
        return OperationTopicEntity.class;
    }

    /**
     * Returns null while the dao could not be obtained, so operations through the base class
     * depend on getInstance having built an instance whose dao is set.
     */
    @Override
    public Dao<OperationTopicEntity, Integer> getDao() {
        return mDao;
    }

}
