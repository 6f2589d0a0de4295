/*
 * Stores recommended app model entries grouped by an integer category, through an ORMLite dao from
 * TsDbHelper. getInstance caches one instance and replaces it when its dao is null. The public
 * constructor also lets callers build separate instances, each with its own dao lookup. Failures
 * in the category methods are printed, not thrown.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AppModelRecommendDaoImpl extends BaseDaoImpl<AppModelRecommendEntity> {
    private static AppModelRecommendDaoImpl mAppModelRecommendDaoImpl;
    /**
     * Protected, so subclasses can reach the dao directly as well as through getDao.
     */
    protected Dao<AppModelRecommendEntity, Integer> mDao;

    public static AppModelRecommendDaoImpl getInstance() {
        if (mAppModelRecommendDaoImpl == null || mAppModelRecommendDaoImpl.mDao == null) {
            mAppModelRecommendDaoImpl = new AppModelRecommendDaoImpl();
        }
        return mAppModelRecommendDaoImpl;
    }

    /**
     * A SQLException from the helper is logged and mDao stays null, which makes getInstance build
     * a new instance on its next call.
     */
    public AppModelRecommendDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getAppModelRecommend();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<AppModelRecommendEntity> getOrmModel() {
        return AppModelRecommendEntity.class;
    }

    @Override
    public Dao<AppModelRecommendEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Removes every entry whose category column equals the argument; errors are printed and
     * swallowed.
     */
    public void deleteByCategory(int category){
        try {
            DeleteBuilder<AppModelRecommendEntity, Integer> deleteBuilder = mDao.deleteBuilder();
            deleteBuilder.where().eq("category",category);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the query result for the category; when anything throws, including a null mDao, it
     * returns a new empty list instead of null.
     */
    public List<AppModelRecommendEntity>findListByCategory(int category){
        List<AppModelRecommendEntity>data = null;
        try {
            QueryBuilder<AppModelRecommendEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("category",category);
            data = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            data = new ArrayList<>();
        }
        return data;
    }
}
