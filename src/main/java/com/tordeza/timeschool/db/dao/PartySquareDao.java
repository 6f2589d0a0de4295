/*
 * PartyCategoryEntity DAO that adds one extra batch insert.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;

import java.util.Map;

public interface PartySquareDao extends BaseDao<PartyCategoryEntity> {
    /**
     * Overloads BaseDao's List-based insert with one that takes an Integer-keyed Map of
     * categories.
     */
    void insert(Map<Integer, PartyCategoryEntity> categoryEntitySparseArray) throws Exception ;
}
