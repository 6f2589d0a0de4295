package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.db.dao.TimeLineUniversityPreferenceDao;
import com.tordeza.timeschool.entity.db.timeline.TimeLineUniversityPreference;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * The universities each user follows on the timeline, in FeedDbHelper's database. The uid is
 * stored in the column named by TimeLineUniversityPreference.COLUMN_NAME_UID ("type"), so the
 * inherited findListByUId, which asks for a "uid" column, does not apply here: use findListByUid.
 */
public class TimeLineUniversityPreferenceDaoImpl extends BaseDaoImpl<TimeLineUniversityPreference>
        implements TimeLineUniversityPreferenceDao {

    private static TimeLineUniversityPreferenceDaoImpl preferenceDaoImpl;

    private Dao<TimeLineUniversityPreference, Integer> mDao;

    public static TimeLineUniversityPreferenceDaoImpl getInstance() {
        if (preferenceDaoImpl == null || preferenceDaoImpl.mDao == null) {
            preferenceDaoImpl = new TimeLineUniversityPreferenceDaoImpl();
        }
        return preferenceDaoImpl;
    }

    public TimeLineUniversityPreferenceDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getTimeLineUniversityPreferenceDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<TimeLineUniversityPreference> getOrmModel() {
        return TimeLineUniversityPreference.class;
    }

    @Override
    public Dao<TimeLineUniversityPreference, Integer> getDao() {
        return mDao;
    }

    /**
     * The user's universities in the order they were added.
     */
    @Override
    public List<TimeLineUniversityPreference> findListByUid(Integer uid) throws SQLException {
        QueryBuilder<TimeLineUniversityPreference, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.orderBy(TimeLineUniversityPreference.COLUMN_NAME_ID, true)
                .where().eq(TimeLineUniversityPreference.COLUMN_NAME_UID, uid);
        return queryBuilder.query();
    }

    /**
     * Null when the user does not follow that university.
     */
    @Override
    public TimeLineUniversityPreference findByUserIdAndUniversityId(int uid, int universityId) throws SQLException {
        QueryBuilder<TimeLineUniversityPreference, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq(TimeLineUniversityPreference.COLUMN_NAME_UID, uid)
                .and().eq(TimeLineUniversityPreference.COLUMN_NAME_UNIVERSITY_ID, universityId);
        return queryBuilder.queryForFirst();
    }

    /**
     * The current user's (MainApplication.getUser_2()) row for the university, or null. An int
     * argument selects the inherited findById(int), which matches the row id instead.
     */
    @Override
    public TimeLineUniversityPreference findById(Integer universityId) throws SQLException {
        return findByUserIdAndUniversityId(MainApplication.getUser_2().getUid(), universityId);
    }
}
