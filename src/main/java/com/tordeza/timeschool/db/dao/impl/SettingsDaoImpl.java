/*
 * Stores per-user named settings in an ORMLite table from TsDbHelper, through a lazily created
 * singleton. Both queries use the SettingsEntity argument only to carry the filter values. The uid
 * alone lists all of a user's settings, and uid plus name picks a single one.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.SettingsDao;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class SettingsDaoImpl extends BaseDaoImpl<SettingsEntity> implements SettingsDao {

    private static SettingsDaoImpl settingsDaoImpl;

    private Dao<SettingsEntity, Integer> mDao;

    public static SettingsDaoImpl getInstance() {
        // Recreates the instance when mDao is null, so the TsDbHelper lookup is retried after a
        // logged failure.
        if (settingsDaoImpl == null || settingsDaoImpl.mDao == null) {
            settingsDaoImpl = new SettingsDaoImpl();
        }
        return settingsDaoImpl;
    }

    private SettingsDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getSettingsDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<SettingsEntity> getOrmModel() {
        return SettingsEntity.class;
    }

    @Override
    public Dao<SettingsEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public List<SettingsEntity> findListByUid(SettingsEntity t) throws SQLException {
        QueryBuilder<SettingsEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Only t's uid is read, and an empty list comes back when the user has no settings.
        queryBuilder.where().eq("uid", t.getUid());
        return queryBuilder.query();
    }

    @Override
    public SettingsEntity findListByUIdAndName(SettingsEntity settingsEntity) throws SQLException {

        QueryBuilder<SettingsEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Both uid and name must match; queryForFirst returns the first such row, or null if there
        // is none.
        queryBuilder.where().eq("uid", settingsEntity.getUid()).and().eq("name", settingsEntity.getName());
        return queryBuilder.queryForFirst();

    }

}
