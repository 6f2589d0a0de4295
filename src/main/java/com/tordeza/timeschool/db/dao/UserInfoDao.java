/*
 * User info DAO that adds a lookup by uid, Map-based batch insert and save, a contact search and a
 * save-or-update.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface UserInfoDao extends BaseDao<UserInfoEntity> {
    /**
     * Returns one UserInfoEntity for a primitive int uid.
     */
    UserInfoEntity findByUid(int uid) throws SQLException;

    /**
     * Overloads BaseDao's List insert with a Map keyed by Integer.
     */
    void insert(Map<Integer, UserInfoEntity> userEntitySparseArray) throws Exception;

    /**
     * Takes a single String that matches either a phone number or a contact.
     */
    List<UserInfoEntity> contactsLikes(String phoneOrContacts) throws SQLException;

    /**
     * Overloaded below with a Map form; both declare the broad Exception.
     */
    void saveOrUpdate(UserInfoEntity mUserInfo) throws Exception;

    void saveOrUpdate(Map<Integer, UserInfoEntity> userEntitySparseArray) throws Exception;
}
