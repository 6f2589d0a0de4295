package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

/**
 * Unread badge counts of the main menu modules, in TsDbHelper's database.
 */
public class UserAppUnreadDaoImpl extends BaseDaoImpl<UserAppUnreadEntity> {

    private static UserAppUnreadDaoImpl userAppUnreadDaoImpl;

    private Dao<UserAppUnreadEntity, Integer> mDao;

    public static UserAppUnreadDaoImpl getInstance() {
        if (userAppUnreadDaoImpl == null || userAppUnreadDaoImpl.mDao == null) {
            userAppUnreadDaoImpl = new UserAppUnreadDaoImpl();
        }
        return userAppUnreadDaoImpl;
    }

    private UserAppUnreadDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getUserAppUnread();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<UserAppUnreadEntity> getOrmModel() {
        return UserAppUnreadEntity.class;
    }

    @Override
    public Dao<UserAppUnreadEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * The user's row for the model. The first lookup creates it with a count of 0. A database
     * error is logged and gives null.
     */
    public UserAppUnreadEntity findByUIdAndModel(int uid, TordezaAppModels model) {
        UserAppUnreadEntity entity = null;
        try {
            QueryBuilder<UserAppUnreadEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq(UserAppUnreadEntity.COLUMN_NAME_UID, uid)
                    .and().eq(UserAppUnreadEntity.COLUMN_NAME_MODEL, model);
            entity = queryBuilder.queryForFirst();
            if (entity == null) {
                entity = new UserAppUnreadEntity(uid, model);
                insert(entity);
            }
        } catch (SQLException e) {
            LogUtil.d(e);
        }
        return entity;
    }

    /**
     * Sets the user's count for the model back to 0.
     */
    public void cleanUnread(int uid, TordezaAppModels model) {
        UserAppUnreadEntity entity = findByUIdAndModel(uid, model);
        if (entity != null) {
            try {
                entity.setUnreadNum(0);
                update(entity);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        }
    }
}
