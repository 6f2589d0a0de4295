/*
 * Timeline tag DAO that adds a query filtered by an int status.
 */
package com.tordeza.timeschool.db.dao;

import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;

import java.util.ArrayList;

public interface TimeLineTagDao extends BaseDao<TimeLineTagDBEntity> {
    /**
     * Returns a concrete ArrayList and declares the broad Exception.
     */
    ArrayList<TimeLineTagDBEntity> search(int status) throws Exception;
}
