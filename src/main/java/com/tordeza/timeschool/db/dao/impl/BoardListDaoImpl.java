/*
 * Stores per-user board rows in the feed database through an ORMLite dao fetched from FeedDbHelper
 * when an instance is built, keyed by the pair of uid and board id. getInstance hands out one
 * shared instance and builds a new one while the previous construction left the dao null.
 * saveOrUpdate looks up the stored row first and, when found, copies its id onto the incoming
 * entity before calling update; otherwise it inserts.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.block.BoardListEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class BoardListDaoImpl extends BaseDaoImpl<BoardListEntity> {
    /**
     * Null when FeedDbHelper threw SQLException during construction; getInstance treats that as a
     * reason to build a new instance.
     */
    public Dao<BoardListEntity, Integer> mDao;
    private static BoardListDaoImpl daoImpl;


    @Override
    public Class<BoardListEntity> getOrmModel() {
        return BoardListEntity.class;
    }

    @Override
    public Dao<BoardListEntity, Integer> getDao() {
        return this.mDao;
    }

    /**
     * Returns the cached instance unless none exists yet or its mDao is null, in which case a new
     * one is constructed and cached.
     */
    public static BoardListDaoImpl getInstance() {
        if (daoImpl == null || daoImpl.mDao == null) {
            daoImpl = new BoardListDaoImpl();
        }
        return daoImpl;
    }

    public BoardListDaoImpl() {
        try {
            mDao = FeedDbHelper.getInstance().getBoardListDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * Any exception from the lookup or the write is printed and not rethrown, so callers cannot
     * tell whether the row was stored.
     */
    public void saveOrUpdate(BoardListEntity entity) {
        try {
            BoardListEntity blockEntity = findByUidAndBoardId(entity.getUid(), entity.getBoardId());
            if (blockEntity != null) {
                entity.setId(blockEntity.getId());
                update(entity);
            } else {
                insert(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boardId argument is matched against the column named "blockId"; for uid 5 and boardId 12
     * the first row with uid 5 and blockId 12 is returned, or null when none matches or the query
     * throws.
     */
    public BoardListEntity findByUidAndBoardId(int uid, int boardId) {
        BoardListEntity entity = null;
        try {
            QueryBuilder<BoardListEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("uid", uid).and().eq("blockId", boardId);
            entity = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
