/*
 * Blacklist DAO that adds a batch insert taking a List of Integer user ids instead of whole
 * entities, and it declares the broad Exception.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.user.BlackListEntity;

import java.util.List;

public interface BlackListDao  extends  BaseDao<BlackListEntity>{
    void insertUid(List<Integer> uidList) throws Exception;
}
