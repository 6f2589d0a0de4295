/*
 * Gives shared access to InfoDbHelper's timeline tag table. getInstance creates the object lazily,
 * the constructor fetches the ORMLite Dao, and BaseDaoImpl's shared operations reach that Dao
 * through getDao and getOrmModel. search adds the one query specific to tags.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.InfoDbHelper;
import com.tordeza.timeschool.db.dao.TimeLineTagDao;
import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * DAO for the timeline tags of the bundled info.db (InfoDbHelper).
 */
public class TimeLineTagDaoImpl extends BaseDaoImpl<TimeLineTagDBEntity> implements TimeLineTagDao {

    private static TimeLineTagDaoImpl timeLineTagDaoImpl;

    private Dao<TimeLineTagDBEntity, Integer> mDao;

    public static TimeLineTagDaoImpl getInstance() {
        // A new instance is built both when none exists and when the cached one failed to get its
        // Dao, so a failed lookup is tried again on the next call.
        if (timeLineTagDaoImpl == null || timeLineTagDaoImpl.mDao == null) {
            timeLineTagDaoImpl = new TimeLineTagDaoImpl();
        }
        return timeLineTagDaoImpl;
    }

    /**
     * A failure leaves mDao null.
     */
    public TimeLineTagDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getTimeLineTagDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<TimeLineTagDBEntity> getOrmModel() {
        return TimeLineTagDBEntity.class;
    }

    @Override
    public Dao<TimeLineTagDBEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * The tags filed under status, a FeedEntity.Types code, in id order.
     */
    @Override
    public ArrayList<TimeLineTagDBEntity> search(int status) throws Exception {
        // Rows are sorted by ascending id and filtered to those whose status column equals the
        // argument, for example status 2 gives only the tags stored with 2.
        return (ArrayList<TimeLineTagDBEntity>) getDao().queryBuilder().orderBy(TimeLineTagDBEntity.COLUMN_NAME_ID, true)
                .where().eq(TimeLineTagDBEntity.COLUMN_NAME_STATUS, status).query();
    }
}
