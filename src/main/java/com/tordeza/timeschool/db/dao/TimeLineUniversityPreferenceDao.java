/*
 * University preference DAO that adds per-user lookups and a boxed-id lookup.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.timeline.TimeLineUniversityPreference;

import java.sql.SQLException;
import java.util.List;

public interface TimeLineUniversityPreferenceDao extends BaseDao<TimeLineUniversityPreference> {
    /**
     * Takes a boxed Integer uid, unlike BaseDao.findListByUId(int), so null is allowed here by the
     * type.
     */
    List<TimeLineUniversityPreference> findListByUid(Integer uid) throws SQLException;

    /**
     * Returns one preference for a uid and university id pair.
     */
    TimeLineUniversityPreference findByUserIdAndUniversityId(int uid, int universityId) throws SQLException;

    /**
     * Overloads BaseDao.findById(int): findById(5) binds to the int version, while
     * findById(Integer.valueOf(5)) binds here, because the exact Integer match wins before any
     * unboxing.
     */
    TimeLineUniversityPreference findById(Integer universityId) throws SQLException;
}
