/*
 * Stores and queries per-user feed index rows, each holding a feed id, user id, feed type, board
 * id and update time, and turns pages of those rows into full feed records. The paging methods
 * filter index rows by uid and feed type, and sometimes by board. They sort newest first and cut a
 * page with offset page*number and limit number. The feed variants pass the page's ids as a
 * subquery into the feed table through FeedDaoImpl, then attach comments fetched in one batch from
 * FeedCommentDaoImpl. Most methods catch SQLException, print it and return null, an empty list or
 * nothing, so a failed read looks like an empty one to callers.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FeedListDaoImpl extends BaseDaoImpl<FeedListEntity> {

    /**
     * DAO from FeedDbHelper. It stays null when the constructor's lookup fails, and getInstance
     * treats that as a sign to rebuild.
     */
    private Dao<FeedListEntity, Integer> mDao;
    private static FeedListDaoImpl daoImpl;

    /**
     * Returns the shared instance, building a new one when none exists or the last one failed to
     * get its DAO, so a failed open is retried on the next call.
     */
    public static FeedListDaoImpl getInstance() {
        if (daoImpl == null || daoImpl.mDao == null) {
            daoImpl = new FeedListDaoImpl();
        }
        return daoImpl;
    }

    public FeedListDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getFeedListDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<FeedListEntity> getOrmModel() {
        return FeedListEntity.class;
    }

    @Override
    public Dao<FeedListEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Upserts on the pair (feedId, uid). When a row already exists, its primary key is copied onto
     * the argument so update overwrites that row instead of adding a duplicate. Any exception from
     * the lookup or the write is caught and printed, so nothing reaches the caller.
     */
    public void saveOrUpdate (FeedListEntity feedListEntity) throws SQLException {
        try{
            FeedListEntity temp = findByFeedIdAndUid(feedListEntity.getFeedId(), feedListEntity.getUid());
            if(temp == null){
                insert(feedListEntity);
            }else {
                feedListEntity.setId(temp.getId());
                update(feedListEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row matching both feedId and uid, or null when none does; SQLException
     * propagates.
     */
    public FeedListEntity findByFeedIdAndUid(int feedId, int uid) throws SQLException {
        QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
       builder.where().eq("feedId", feedId).and().eq("uid", uid);
       return builder.queryForFirst();
    }

    /**
     * page is zero-based: page 2 with number 10 skips 20 rows and returns rows 21 to 30, ordered
     * by feedId descending. Returns null, not an empty list, when the query fails.
     */
    public List<FeedListEntity> findPageByUidAndType(int page, int number,
                                                     Integer uid, FeedListEntity.FeedType feedType) {
        List<FeedListEntity> feedEntityList = null;

        try {
            QueryBuilder<FeedListEntity, Integer> queryBuilder = getDao().queryBuilder();
            queryBuilder.orderBy("feedId", false).offset(page * number).limit(number).where()
                    .eq("feedType", feedType)
                    .and().eq("uid", uid);
            feedEntityList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return feedEntityList;
    }


    /**
     * Like findPageByUidAndType, but also filtered by boardId and ordered by updateTime descending
     * instead of feedId.
     */
    public List<FeedListEntity> boardFindPage(int page, int number, Integer uid, int boardId, FeedListEntity.FeedType feedType) {
        List<FeedListEntity> feedEntityList = null;

        try {
            QueryBuilder<FeedListEntity, Integer> feedListEntityQueryBuilder = getDao().queryBuilder();
            feedListEntityQueryBuilder.orderBy("updateTime", false);
            feedListEntityQueryBuilder.offset(page * number).limit(number);
            // where.and given three clauses joins all of them with AND.
            Where<FeedListEntity, Integer> where = feedListEntityQueryBuilder.where();
            where.and(where.eq("feedType", feedType), where.eq("uid", uid), where.eq("boardId", boardId));
            feedEntityList = feedListEntityQueryBuilder.query();
        }catch (SQLException e){
            e.printStackTrace();
        }

        return feedEntityList;
    }

    /**
     * Loads the page of feeds, gathers their ids, fetches all their comments in one call and gives
     * each feed its own comments.
     */
    public List<FeedEntity> findFeedPageByUidAndType(int page, int number, Integer uid, FeedListEntity.FeedType feedType) {
        List<FeedEntity> feedEntityList = findFeedPageByUidAndTypeNoComment(page, number, uid, feedType);

        List<Integer> feedIds = new ArrayList<Integer>();
        for(FeedEntity temp : feedEntityList){
            feedIds.add(temp.getFeedId());
        }
        List<FeedCommentEntity> feedCommentEntityList = FeedCommentDaoImpl.getInstance().findListByFeedIds(feedIds);
        // Each comment is removed from the shared pool once a feed claims it, so later feeds scan
        // fewer entries; i-- keeps the index on the element that shifted into the freed slot. For
        // pool feedIds [5, 5, 7] and feed 5: i=0 matches and the pool becomes [5, 7]; i returns to
        // 0 and matches again, leaving [7]; then 7 is skipped. A feed with no comments gets an
        // empty list.
        for(FeedEntity e : feedEntityList){
            List<FeedCommentEntity> ses = new ArrayList<FeedCommentEntity>();
            for(int i = 0 ; i < feedCommentEntityList.size() ; i++){
                FeedCommentEntity se = feedCommentEntityList.get(i);
                if(se.getFeedId() == e.getFeedId()){
                    ses.add(se);
                    feedCommentEntityList.remove(i);
                    i -- ;
                }
            }
            e.setComments(ses);
        }
        return feedEntityList;
    }

    /**
     * Board-filtered counterpart of findFeedPageByUidAndType. Both of its queries sort by
     * updateTime descending, and comments are attached the same way.
     */
    public List<FeedEntity> boardFindFeedPage( int page, int number, Integer uid, int boardId, FeedListEntity.FeedType feedType) {
        List<FeedEntity> feedEntityList = new ArrayList<FeedEntity>();

        try {
            QueryBuilder<FeedListEntity, Integer> feedListEntityQueryBuilder = getDao().queryBuilder();
            feedListEntityQueryBuilder.orderBy("updateTime", false);
            // Only feedId is selected because this builder serves as the single-column IN subquery
            // below.
            feedListEntityQueryBuilder.selectColumns("feedId");
            feedListEntityQueryBuilder.offset(page * number).limit(number);
            Where<FeedListEntity, Integer> where = feedListEntityQueryBuilder.where();
            where.and(where.eq("feedType", feedType), where.eq("uid", uid), where.eq("boardId", boardId));

            // The outer query reads full feed records whose feedId is in the page of index rows.
            // On SQLException the list stays empty and the comment step runs over nothing.
            QueryBuilder<FeedEntity, Integer> feedEntityQueryBuilder = FeedDaoImpl.getInstance().getDao().queryBuilder();
            feedEntityQueryBuilder.orderBy("updateTime", false);
            feedEntityQueryBuilder.where().in("feedId", feedListEntityQueryBuilder);
            feedEntityList = feedEntityQueryBuilder.query();
        }catch (SQLException e){
            e.printStackTrace();
        }

        List<Integer> feedIds = new ArrayList<Integer>();
        for(FeedEntity temp : feedEntityList){
            feedIds.add(temp.getFeedId());
        }
        List<FeedCommentEntity> feedCommentEntityList = FeedCommentDaoImpl.getInstance().findListByFeedIds(feedIds);
        for(FeedEntity e : feedEntityList){
            List<FeedCommentEntity> ses = new ArrayList<FeedCommentEntity>();
            for(int i = 0 ; i < feedCommentEntityList.size() ; i++){
                FeedCommentEntity se = feedCommentEntityList.get(i);
                if(se.getFeedId() == e.getFeedId()){
                    ses.add(se);
                    feedCommentEntityList.remove(i);
                    i -- ;
                }
            }
            e.setComments(ses);
        }
        return feedEntityList;
    }


    /**
     * Works on two levels: the index table supplies one page of feedIds for the user and type, and
     * the feed table returns the matching full records. Those are again sorted by feedId
     * descending so the page order holds. Returns an empty list on failure.
     */
    public List<FeedEntity> findFeedPageByUidAndTypeNoComment(int page, int number, Integer uid, FeedListEntity.FeedType feedType) {
        List<FeedEntity> feedEntityList = new ArrayList<FeedEntity>();

        try {
            QueryBuilder<FeedListEntity, Integer> feedListEntityQueryBuilder = getDao().queryBuilder();
            feedListEntityQueryBuilder.selectColumns("feedId");
            feedListEntityQueryBuilder.orderBy("feedId", false);
            feedListEntityQueryBuilder.offset(page * number).limit(number).where()
                                        .eq("feedType", feedType)
                                        .and().eq("uid", uid);

            QueryBuilder<FeedEntity, Integer> feedEntityQueryBuilder = FeedDaoImpl.getInstance().getDao().queryBuilder();
            feedEntityQueryBuilder.orderBy("feedId", false);
            feedEntityQueryBuilder.where().
                    in("feedId", feedListEntityQueryBuilder);
            feedEntityList = feedEntityQueryBuilder.query();
        }catch (SQLException e){
            e.printStackTrace();
        }

        return feedEntityList;
    }

    /**
     * Both time bounds are inclusive (ge and le), so a row whose updateTime equals startTime or
     * endTime is returned. Only the feedId column is selected, so the other fields of the returned
     * entities are not read from the row.
     */
    public List<FeedListEntity> findListByUpdateTime(Long startTime, Long endTime, int uid, int boardId, FeedListEntity.FeedType feedType ){
        List<FeedListEntity> feedListEntities = new ArrayList<FeedListEntity>();
        try {
            QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
            builder.orderBy("updateTime", false);
            builder.selectColumns("feedId");
            Where<FeedListEntity, Integer> where = builder.where();
            where.and(where.ge("updateTime", startTime), where.le("updateTime", endTime), where.eq("feedType", feedType), where.eq("uid", uid), where.eq("boardId", boardId));

            QueryBuilder<FeedEntity, Integer> builder2 = FeedDaoImpl.getInstance().getDao().queryBuilder();
            builder2.orderBy("updateTime", false);
            feedListEntities = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return feedListEntities;
    }

    /**
     * Returns every row for the user and type, with no paging or ordering.
     */
    public List<FeedListEntity> findByListByUidAndFeedType(Integer uid, FeedListEntity.FeedType feedType) {
        List<FeedListEntity> feedListEntityList = new ArrayList<FeedListEntity>();
        QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
        try {
            feedListEntityList = builder.where().eq("uid", uid).and().eq("feedType", feedType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return feedListEntityList;
    }

    /**
     * Reads all index rows for the feed across every user and type, then deletes them one at a
     * time through the inherited delete.
     */
    public void deleteByFeedId(int feedId){
        List<FeedListEntity> feedListEntityList = new ArrayList<FeedListEntity>();
        QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
        try {
            Where<FeedListEntity, Integer> where = builder.where();
            where.eq("feedId", feedId);
            feedListEntityList = builder.query();
            if(feedListEntityList != null){
                for(FeedListEntity e : feedListEntityList){
                    delete(e);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only rows matching feedType, feedId and uid together; rows of the same feed for
     * other users or types remain.
     */
    public void deleteByFeedIdAndFeedTypeAndUid(int feedId, FeedListEntity.FeedType feedType, int uid){
        List<FeedListEntity> feedListEntityList = new ArrayList<FeedListEntity>();
        QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
        try {
            Where<FeedListEntity, Integer> where = builder.where();
            where.and(where.eq("feedType", feedType), where.eq("feedId", feedId), where.eq("uid", uid));
            feedListEntityList = builder.query();
            if(feedListEntityList != null){
                for(FeedListEntity e : feedListEntityList){
                    delete(e);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unpaged, unordered list of the user's rows for one board.
     */
    public List<FeedListEntity> findListByUidAndBoardId(int uid, int boardId){
        List<FeedListEntity> feedListEntityList = new ArrayList<FeedListEntity>();
        QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
        try {
            builder.where().eq("uid", uid).and().eq("boardId",boardId);
            feedListEntityList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return feedListEntityList;
    }

    /**
     * Returns the current user's myHome row with the largest feedId, or null when there is none or
     * the query fails. The user id is read from MainApplication at call time.
     */
    public FeedListEntity findMyHomeEndFeedId(){
        FeedListEntity feedListEntity = null;
        QueryBuilder<FeedListEntity, Integer> builder = getDao().queryBuilder();
        try {
            builder.orderBy("feedId", false);
            builder.where().eq("uid", MainApplication.getUser_2().getUid()).and()
                    .eq("feedType", FeedListEntity.FeedType.myHome);
            feedListEntity = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return feedListEntity;
    }

}
