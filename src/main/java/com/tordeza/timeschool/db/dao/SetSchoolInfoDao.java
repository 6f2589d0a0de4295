/*
 * School info DAO that adds name search, fixed-size and flag-based lists, a count, a status update
 * and a lookup by id.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;

import java.util.ArrayList;

public interface SetSchoolInfoDao extends BaseDao<SchoolInfoEntity> {
    /**
     * The search methods return concrete ArrayList and declare the broad Exception.
     */
    ArrayList<SchoolInfoEntity> searchSchoolLikeName(String content) throws Exception;

    ArrayList<SchoolInfoEntity> searchSchooTop10() throws Exception;

    ArrayList<SchoolInfoEntity> searchSchooChoseBy1() throws Exception;

    /**
     * It is the only method here with no checked exception, and it returns a primitive int count.
     */
    int searchSchoolChoseCount();

    /**
     * Takes an int id and an int status and returns nothing.
     */
    void updateSchoolById(int id, int status) throws Exception;

    /**
     * Returns one SchoolInfoEntity for an int id, separately from the inherited findById.
     */
    SchoolInfoEntity searchSchoolById(int id) throws Exception;



}
