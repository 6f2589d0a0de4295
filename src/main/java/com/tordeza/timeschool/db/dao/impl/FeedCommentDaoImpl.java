/*
 * Keeps feed comments in the feed database and applies incoming comment records to it. A record of
 * the delete type carries the target commentId in its content text; any other record is inserted,
 * or replaces the stored row with the same commentId. The list form applies records one at a time
 * so that one failing record does not stop the rest. Lookups by feedId, by a list of feedIds and
 * by commentId serve both this apply logic and FeedDaoImpl, which reads a feed's comments in
 * commentId order.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FeedCommentDaoImpl extends BaseDaoImpl<FeedCommentEntity> {

    /**
     * Shared instance handed out by getInstance; rebuilt whenever its mDao is null.
     */
    private static FeedCommentDaoImpl daoImpl;

    private Dao<FeedCommentEntity, Integer> mDao;

    public static FeedCommentDaoImpl getInstance() {
        if (daoImpl == null || daoImpl.mDao == null) {
            daoImpl = new FeedCommentDaoImpl();
        }
        return daoImpl;
    }

    public FeedCommentDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getFeedCommentDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<FeedCommentEntity> getOrmModel() {
        return FeedCommentEntity.class;
    }

    @Override
    public Dao<FeedCommentEntity, Integer> getDao() {
        return this.mDao;
    }

    /**
     * 查找 动态的评论
     *
     * @param feedId
     * @return
     */
    public List<FeedCommentEntity> findListByFeedId(int feedId) throws Exception {
        // Sorted by commentId ascending, so stored ids 7, 3 and 5 come back as 3, 5, 7; exceptions
        // reach the caller.
        QueryBuilder<FeedCommentEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.orderBy("commentId", true).where().eq("feedId", feedId);
        return queryBuilder.query();
    }

    /**
     * 保存或者修改，以及删除
     *
     * @param feedCommentEntities
     */
    public void saveOrUpdateOrDelete(ArrayList<FeedCommentEntity> feedCommentEntities) {
        // Each record has its own try, so with records A, B and C where B throws, A and C are
        // still applied.
        for (FeedCommentEntity feedCommentEntity : feedCommentEntities) {
            try {
                saveOrUpdateOrDelete(feedCommentEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存或者修改，以及删除
     *
     * @param feedCommentEntity
     * @throws SQLException
     */
    public void saveOrUpdateOrDelete(FeedCommentEntity feedCommentEntity) throws SQLException {
        // 如果是删除动作，则删除
        if (feedCommentEntity.getType() == FeedCommentEntity.Types.delete.getCode()) {
            // For a delete record with content "42", every row whose commentId is 42 is removed;
            // content that is not an integer makes parseInt throw NumberFormatException out of
            // this method.
            this.deleteByCommentId(Integer.parseInt(feedCommentEntity.getContent()));
        } else {
            // 否则检查是否已经存在
            FeedCommentEntity feedCommentEntity1 = this.findByCommentId(feedCommentEntity.getCommentId());
            // Only the first row with this commentId is consulted; if several exist, the others
            // are left untouched.
            if (feedCommentEntity1 == null) {
                this.insert(feedCommentEntity);
            } else {
                // 已存在，则替换
                feedCommentEntity.setId(feedCommentEntity1.getId());
                this.update(feedCommentEntity);
            }
        }
    }

    /**
     * 查找评论
     *
     * @param commentId
     * @return
     * @throws SQLException
     */
    public FeedCommentEntity findByCommentId(int commentId) throws SQLException {
        // First row with the commentId, or null when there is none.
        QueryBuilder<FeedCommentEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.where().eq("commentId", commentId);
        return queryBuilder.queryForFirst();
    }

    /**
     * 查找评论
     *
     * @param commentId
     * @return
     * @throws SQLException
     */
    public List<FeedCommentEntity> findListByCommentId(int commentId) throws SQLException {
        // Returns every row with the commentId, so deleteByCommentId removes duplicates as well.
        QueryBuilder<FeedCommentEntity, Integer> queryBuilder = this.getDao().queryBuilder();
        queryBuilder.where().eq("commentId", commentId);
        return queryBuilder.query();
    }

    /**
     * 根据feedId 删除评论
     *
     * @param feedId
     */
    public void deleteByFeedId(Integer feedId) {
        // The try encloses the whole loop, so the first failed delete stops it and leaves that
        // feed's remaining comments in place.
        try {
            List<FeedCommentEntity> list = findListByFeedId(feedId);
            for (FeedCommentEntity feedCommentEntity : list) {
                this.delete(feedCommentEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据commentId 删除评论
     *
     * @param commentId
     */
    public void deleteByCommentId(int commentId) {
        try {
            List<FeedCommentEntity> list = this.findListByCommentId(commentId);
            for (FeedCommentEntity commentEntity : list) {
                // Each delete has its own try, so one failure does not stop removal of the
                // remaining rows.
                try {
                    this.delete(commentEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据feedid 查找评论列表
     *
     * @param feedIds
     */
    public List<FeedCommentEntity> findListByFeedIds(List<Integer> feedIds) {
        // Starts as an empty list, so a failed query returns an empty list rather than null.
        List<FeedCommentEntity> feedCommentEntityList = new ArrayList<FeedCommentEntity>();
        try {
            QueryBuilder<FeedCommentEntity, Integer> queryBuilder = this.getDao().queryBuilder();
            queryBuilder.where().in("feedId", feedIds);
            feedCommentEntityList = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedCommentEntityList;
    }

}
