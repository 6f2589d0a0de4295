/*
 * University DAO that adds a single-row lookup by school id.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.info.UniversityEntity;

import java.sql.SQLException;

public interface UniversityDao extends BaseDao<UniversityEntity> {
    /**
     * Returns one UniversityEntity and declares SQLException.
     */
    UniversityEntity findBySchoolId(int schoolId) throws SQLException;
}
