/*
 * Feed news DAO that adds a count, a list query and a bulk update, each keyed on an int type plus
 * a status or state.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public interface FeedNewsDao extends BaseDao<FeedNewsEntity> {
    /**
     * Returns a primitive int count for the given type and status pair.
     */
    int findCountByTypeAndStatus_feed(int mType, int mStatus) throws SQLException;

    /**
     * Declared to return a concrete ArrayList rather than the List that BaseDao uses.
     */
    ArrayList<FeedNewsEntity> serachByTypeId(int typeId, int status) throws SQLException;

    void updateStateByTypeId(int typeId, int state) throws SQLException;
}
