/*
 * Saves pioneer applications through an ORMLite dao from TsDbHelper and implements ApplyPioneerDao
 * on top of BaseDaoImpl. saveOrUpdate chooses update or insert by looking for a row with the same
 * uid, not the same id. getInstance shares one static instance and rebuilds it while its dao is
 * null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.ApplyPioneerDao;
import com.tordeza.timeschool.entity.db.setting.ApplyPioneerEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class ApplyPioneerDaoImpl extends BaseDaoImpl<ApplyPioneerEntity> implements ApplyPioneerDao {

    private static ApplyPioneerDaoImpl mApplyPioneerDao;

    private Dao<ApplyPioneerEntity, Integer> mDao;

    public static ApplyPioneerDaoImpl getInstance() {
        if (mApplyPioneerDao != null && mApplyPioneerDao.mDao != null)
            return mApplyPioneerDao;
        mApplyPioneerDao = new ApplyPioneerDaoImpl();
        return mApplyPioneerDao;
    }

    private ApplyPioneerDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getApplyPioneerDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ApplyPioneerEntity> getOrmModel() {
        return ApplyPioneerEntity.class;
    }

    @Override
    public Dao<ApplyPioneerEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Finds the first row with the entity's uid; if one exists, the entity is passed to update,
     * otherwise it is inserted. The ORMLite update matches rows by the entity's own id, so the row
     * found here serves only as an existence check. SQLException from the lookup or the write goes
     * to the caller.
     */
    @Override
    public void saveOrUpdate(ApplyPioneerEntity applyPioneerEntity) throws SQLException {
        QueryBuilder<ApplyPioneerEntity, Integer> builder = mDao.queryBuilder();
        builder.where().eq("uid", applyPioneerEntity.getUid());
        ApplyPioneerEntity entity = builder.queryForFirst();

        if (entity != null) {
            update(applyPioneerEntity);
        } else {
            insert(applyPioneerEntity);
        }
    }
}
