/*
 * Keeps one counter row per user, keyed by uid, that tallies feeds and likes for the current user
 * taken from MainApplication. addStat reads that row, bumps one counter and inserts or updates it.
 * findCountStat reads the same row and sums both counters.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.timeline.FeedStatEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class FeedStatDaoImpl extends BaseDaoImpl<FeedStatEntity> {

    private Dao<FeedStatEntity, Integer> mDao;
    private static FeedStatDaoImpl daoImpl;

    public static FeedStatDaoImpl getInstance() {
        if (daoImpl == null || daoImpl.mDao == null) {
            daoImpl = new FeedStatDaoImpl();
        }
        return daoImpl;
    }

    public FeedStatDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getFeedStatDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<FeedStatEntity> getOrmModel() {
        return FeedStatEntity.class;
    }

    @Override
    public Dao<FeedStatEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Synchronized so two calls on this instance cannot both read the same counts and lose an
     * increment. A missing row is created for the current uid. A type other than feed or like
     * changes no counter but still writes the row.
     */
    synchronized public void addStat(FeedStatEntity.StatTypes type) throws SQLException {
        FeedStatEntity statEntity = findByUid(MainApplication.getInstance().getUser_2().getUid());

        if (statEntity == null) {
            statEntity = new FeedStatEntity();
            statEntity.setUid(MainApplication.getInstance().getUser_2().getUid());
        }
        if (type == FeedStatEntity.StatTypes.feed) {
            statEntity.setFeedStat(statEntity.getFeedStat() + 1);
        } else if (type == FeedStatEntity.StatTypes.like) {
            statEntity.setLikeStat(statEntity.getLikeStat() + 1);
        }

        // An id of 0 marks a row not yet stored, so it is inserted; otherwise the existing row is
        // updated. Example: a stored row with feedStat 3 gets addStat(feed), becomes 4 and is
        // updated.
        if (statEntity.getId() == 0) {
            insert(statEntity);
        } else {
            update(statEntity);
        }
    }


    /**
     * First row for the uid, or null when the user has none.
     */
    private FeedStatEntity findByUid(Integer userInfoId) throws SQLException {
        QueryBuilder<FeedStatEntity, Integer> builder = mDao.queryBuilder();
        builder.where().eq("uid", userInfoId);
        return builder.queryForFirst();
    }

    /**
     * Sum of the current user's feed and like counters, so 3 feeds and 2 likes give 5. Returns 0
     * when no row exists or the read fails.
     */
    public int findCountStat() {
        int count = 0;
        try {
            FeedStatEntity feedStatEntity = findByUid(MainApplication.getInstance().getUser_2().getUid());
            if (feedStatEntity != null) {
                count += feedStatEntity.getFeedStat();
                count += feedStatEntity.getLikeStat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
