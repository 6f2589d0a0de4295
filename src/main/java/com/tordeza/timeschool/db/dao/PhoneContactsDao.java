/*
 * Phone contacts DAO that adds two filtered list queries.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;

import java.sql.SQLException;
import java.util.List;

public interface PhoneContactsDao extends BaseDao<PhoneContactsEntity> {
    /**
     * Takes no arguments, so the filter lives wholly in the implementation.
     */
    List<PhoneContactsEntity> findListByTimeSchoolUserAndStranger() throws SQLException;

    /**
     * A primitive boolean picks which of the two groups of contacts is returned.
     */
    List<PhoneContactsEntity> findListByIsTimeSchoolUser(boolean isTimeSchoolUser) throws SQLException;
}
