/*
 * Settings DAO that adds lookups by user, and by user and name together.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.setting.SettingsEntity;

import java.sql.SQLException;
import java.util.List;

public interface SettingsDao extends BaseDao<SettingsEntity> {
    /**
     * Takes a whole entity, not the int uid that BaseDao.findListByUId takes.
     */
    List<SettingsEntity> findListByUid(SettingsEntity settingsEntity) throws SQLException;

    /**
     * Returns a single SettingsEntity, not a list.
     */
    SettingsEntity findListByUIdAndName(SettingsEntity settingsEntity) throws SQLException;
}
