/*
 * Declares data access for ApplyPioneerEntity rows, adding a saveOrUpdate call that can throw
 * SQLException to the inherited BaseDao operations.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.setting.ApplyPioneerEntity;

import java.sql.SQLException;

public interface ApplyPioneerDao extends BaseDao<ApplyPioneerEntity> {

    void saveOrUpdate(ApplyPioneerEntity mEntity) throws SQLException;
}
