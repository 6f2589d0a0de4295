/*
 * Gives access to stored images waiting to be uploaded, through a DAO obtained from FeedDbHelper.
 * The class defines no queries of its own, so reads and writes go through the inherited
 * BaseDaoImpl methods, which use getDao and getOrmModel.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.timeline.FeedWaitUploadImageEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class FeedWaitUploadImageDaoImpl extends BaseDaoImpl<FeedWaitUploadImageEntity> {

    private Dao<FeedWaitUploadImageEntity, Integer> mDao;
    private static FeedWaitUploadImageDaoImpl daoImpl;

    /**
     * Rebuilds the shared instance when there is none or its DAO lookup failed, so a failed open
     * is tried again on the next call.
     */
    public static FeedWaitUploadImageDaoImpl getInstance() {
        if (daoImpl == null || daoImpl.mDao == null) {
            daoImpl = new FeedWaitUploadImageDaoImpl();
        }
        return daoImpl;
    }

    public FeedWaitUploadImageDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getWaitUploadImageDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<FeedWaitUploadImageEntity> getOrmModel() {
        return FeedWaitUploadImageEntity.class;
    }

    @Override
    public Dao<FeedWaitUploadImageEntity, Integer> getDao() {
        return mDao;
    }

}
