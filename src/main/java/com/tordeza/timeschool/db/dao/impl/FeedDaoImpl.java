/*
 * Stores feed posts in the feed database keyed by feedId, replacing a stored post only when the
 * incoming one carries a higher version. Reads also pull from other tables:
 * findFeedAndCommentByFeedId attaches the feed's comments from FeedCommentDaoImpl.
 * findFeedBorderList pages a board's feeds through FeedListDaoImpl, then fills in user info for
 * each feed and for the authors and reply targets of its comments through UserInfoDaoImpl.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.manager.feed.event.RequestFeedBoardEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class FeedDaoImpl extends BaseDaoImpl<FeedEntity> {

    /**
     * Shared instance handed out by getInstance; rebuilt whenever its mDao is null.
     */
    private static FeedDaoImpl daoImpl;

    private Dao<FeedEntity, Integer> mDao;

    public static FeedDaoImpl getInstance() {
        if (daoImpl == null || daoImpl.mDao == null) {
            daoImpl = new FeedDaoImpl();
        }
        return daoImpl;
    }

    public FeedDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getFeedDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<FeedEntity> getOrmModel() {
        return FeedEntity.class;
    }

    @Override
    public Dao<FeedEntity, Integer> getDao() {
        return this.mDao;
    }


    /**
     * Keys are used only to fetch values; each value is saved in its own try, so one failure does
     * not stop the others.
     */
    public void saveOrUpdate(Map<Integer, FeedEntity> feedEntityMap) {
        for (int key : feedEntityMap.keySet()) {
            try {
                saveOrUpdate(feedEntityMap.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveOrUpdate(FeedEntity feedEntity) throws SQLException {
        FeedEntity feedEntity1 = this.findByFeedId(feedEntity.getFeedId());
        // With a stored version of 3, an incoming version 4 replaces the row, while an incoming 3
        // or 2 is dropped with no write at all.
        if (feedEntity1 == null) {
            this.insert(feedEntity);
        } else if (feedEntity.getVersion() > feedEntity1.getVersion()) {
            // 版本较高，则替换
            feedEntity.setId(feedEntity1.getId());
            this.update(feedEntity);
        }
    }

    /**
     * The parameter holds a single id despite its name; returns the first match or null.
     */
    public FeedEntity findByFeedId(int feedIds) throws SQLException {
        QueryBuilder<FeedEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.where().eq("feedId", feedIds);
        return queryBuilder.queryForFirst();
    }

    /**
     * 根据 feedIds 查询feed
     *
     * @param feedId
     * @return
     * @throws SQLException
     */
    public FeedEntity findByFeedIds(List<Integer> feedId) throws SQLException {
        // Despite the list argument, only one row is returned: the first matching any of the ids,
        // with no ordering applied.
        QueryBuilder<FeedEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.where().in("feedId", feedId);
        return queryBuilder.queryForFirst();
    }

    /**
     * 根据 feedId 查询一条feed 和 它的评论
     *
     * @param feedId
     * @return
     * @throws Exception
     */
    public FeedEntity findFeedAndCommentByFeedId(int feedId) throws Exception {
        QueryBuilder<FeedEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.where().eq("feedId", feedId);
        FeedEntity feedEntity = queryBuilder.queryForFirst();
        // A feed that is missing returns null without a comment lookup; a failure while loading
        // comments is printed and the feed is still returned without them.
        if (feedEntity != null) {
            try {
                feedEntity.setComments(FeedCommentDaoImpl.getInstance().findListByFeedId(feedId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return feedEntity;
    }

    /**
     * 根据feedId 删除feed
     *
     * @param feedId
     */
    public void deleteByFeedId(Integer feedId) {
        // Only rows in the feed table are removed; comment rows for the feed are not touched here.
        DeleteBuilder<FeedEntity, Integer> deleteBuilder = this.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("feedId", feedId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据feedId 查找feed列表
     *
     * @param feedId
     * @return
     */
    public List<FeedEntity> findListByFeedId(int feedId) throws SQLException {
        // Every row with the feedId; exceptions reach the caller.
        QueryBuilder<FeedEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.where().eq("feedId", feedId);
        return queryBuilder.query();
    }

    /**
     * 分页查找版块feed
     *
     * @param request
     * @return
     */
    public List<FeedEntity> findFeedBorderList(RequestFeedBoardEvent request) {
        // The page size is fixed at 10; the request supplies page, uid and board id, and the list
        // type is always board.
        int pageSize = 10;
        List<FeedEntity> entityList = FeedListDaoImpl.getInstance().boardFindFeedPage(request.getPage(), pageSize, request.getUId(), request.getBoardId(), FeedListEntity.FeedType.board);
        // User lookups run per feed and per comment: a page of 10 feeds with 3 comments each, one
        // of them a reply, costs 10 + 30 + 10 = 50 lookups.
        for (FeedEntity dbEntity : entityList) {
            try {
                dbEntity.setUserInfo(UserInfoDaoImpl.getInstance().findByUid(dbEntity.getUid()));
                for (FeedCommentEntity re : dbEntity.getComments()) {
                    re.setUserInfo(UserInfoDaoImpl.getInstance().findByUid(re.getUid()));
                    // A toUid of 0 means the comment replies to no one, so no lookup is made.
                    if (re.getToUid() != 0) {
                        re.setToUserInfo(UserInfoDaoImpl.getInstance().findByUid(re.getToUid()));
                    }
                }
            } catch (Exception e) {
                // A failure while filling one feed leaves it partly filled, and the loop moves on
                // to the next feed.
                e.printStackTrace();
            }
        }
        return entityList;
    }
}
