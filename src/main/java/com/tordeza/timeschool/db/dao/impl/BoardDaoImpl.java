/*
 * Stores board rows through an ORMLite dao from FeedDbHelper and, when listing, attaches the
 * current user's BoardListEntity to each board. findById is overridden to match the blockId
 * column, and saveOrUpdate relies on it to choose between update and insert. findMyBoardList reads
 * every board and then asks BoardListDaoImpl once per board for the row belonging to
 * MainApplication's current user. getInstance caches one instance and rebuilds it while its dao is
 * null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.block.BoardListEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoardDaoImpl extends BaseDaoImpl<BoardEntity> {
    private static BoardDaoImpl daoImpl;
    public Dao<BoardEntity, Integer> mDao;

    @Override
    public Class<BoardEntity> getOrmModel() {
        return BoardEntity.class;
    }

    @Override
    public Dao<BoardEntity, Integer> getDao() {
        return mDao;
    }


    public static BoardDaoImpl getInstance() {
        if(daoImpl==null||daoImpl.mDao==null){
            daoImpl = new BoardDaoImpl();
        }
        return daoImpl;
    }

    /**
     * A SQLException is logged and leaves mDao null, which getInstance treats as a reason to
     * rebuild.
     */
    public  BoardDaoImpl(){
        try {
            mDao = FeedDbHelper.getInstance().getBoardDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * Looks up an existing row by the entity's boardId through the overridden findById; if one is
     * found the entity is updated, otherwise it is inserted. Exceptions reach the caller.
     */
    public void saveOrUpdate(BoardEntity boardEntity) throws Exception {
        BoardEntity lastBoard = findById(boardEntity.getBoardId());
        if(lastBoard !=null){
            boardEntity.setBoardId(lastBoard.getBoardId());

            getAll();
            update(boardEntity);
        }
        else{
            insert(boardEntity);
        }

    }

    /**
     * Matches the argument against the blockId column, not id, and returns the first hit or null.
     */
    @Override
    public BoardEntity findById(int boardId) throws SQLException {
        QueryBuilder<BoardEntity, Integer> builder = getDao().queryBuilder();
        builder.where().eq("blockId",boardId);
        BoardEntity entity = builder.queryForFirst();
        return entity;
    }


    /**
     * Inserts the map values one at a time in key-set order, each with its own create call rather
     * than one batch. A failure stops the loop, and the values before it stay stored.
     */
    public void insert(Map<Integer, BoardEntity> boardMap) throws Exception {
        Set<Integer> set = boardMap.keySet();
        for(Integer key:set){
            insert(boardMap.get(key));
        }
    }

    @Override
    public List<BoardEntity> getAll() throws SQLException {
        List<BoardEntity> datas = getDao().queryForAll();
        return datas;
    }

    /**
     * A board gets a BoardListEntity only when one exists for the current user's uid; other boards
     * are returned unchanged. Any exception, such as a failed lookup, makes the method return null
     * instead of a partial list, so callers must handle null.
     */
    public List<BoardEntity> findMyBoardList() {
        List<BoardEntity>entityList=null;
        try {
            entityList = getAll();
            for(BoardEntity boardEntity:entityList){
                BoardListEntity boardListEntity = BoardListDaoImpl.getInstance()
                        .findByUidAndBoardId(MainApplication.getUser_2().getUid(),boardEntity.getBoardId());
                if(boardListEntity!=null){
                    boardEntity.setBoardListEntity(boardListEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            entityList = null;
        }
        return entityList;
    }
}
