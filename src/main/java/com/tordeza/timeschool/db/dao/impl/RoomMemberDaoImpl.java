/*
 * Reads and deletes room member rows through an ORMLite DAO fetched from TsDbHelper, held by a
 * lazily created singleton. Every query keys on the activityId column, which the methods take as a
 * party or activity id, and some narrow it further by uid. findListByPartyId and deleteByPartyId
 * catch any exception, print it and carry on. The two other methods pass an SQLException on to the
 * caller.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class RoomMemberDaoImpl extends BaseDaoImpl<RoomMemberEntity> {
    private static RoomMemberDaoImpl sMessageDaoImpl;

    private Dao<RoomMemberEntity, Integer> mDao;

    public static RoomMemberDaoImpl getInstance() {
        // A null mDao means the constructor's DAO lookup failed, so the instance is recreated and
        // the lookup is tried again on this call.
        if (sMessageDaoImpl == null || sMessageDaoImpl.mDao == null) {
            sMessageDaoImpl = new RoomMemberDaoImpl();
        }
        return sMessageDaoImpl;
    }

    private RoomMemberDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getRoomMemberDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<RoomMemberEntity> getOrmModel() {
        return RoomMemberEntity.class;
    }

    @Override
    public Dao<RoomMemberEntity, Integer> getDao() {
        return mDao;
    }
    
    public List<RoomMemberEntity> findListByPartyId(int partyId){
        // Stays null if the query throws, so callers may receive null rather than an empty list.
        List<RoomMemberEntity> list = null;
        try{
            QueryBuilder<RoomMemberEntity,Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("activityId",partyId);
            list = queryBuilder.query();
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    public RoomMemberEntity findByPartyIdAndUid(int partyId,Integer uid) throws SQLException{
        QueryBuilder<RoomMemberEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Both conditions must hold; returns null when this uid has no row for that party.
        queryBuilder.where().eq("activityId",partyId).and().eq("uid", uid);
        return queryBuilder.queryForFirst();
    }
    
    public void deleteByPartyId(RoomMemberEntity roomMemberEntity){
        try{
            DeleteBuilder<RoomMemberEntity, Integer> deleteBuilder = mDao.deleteBuilder();
            // Only the entity's party id is read, so every member row of that party is deleted,
            // not just the row for this member.
            deleteBuilder.where().eq("activityId",roomMemberEntity.getPartyId());
            deleteBuilder.delete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void removeByActiivtyAndUid(int activityId,int uid) throws SQLException{
        DeleteBuilder<RoomMemberEntity, Integer> deleteBuilder = mDao.deleteBuilder();
        // Deletes only the rows for this uid within this activity; other members of the activity
        // are kept.
        deleteBuilder.where().eq("activityId", activityId).and().eq("uid", uid);
        deleteBuilder.delete();
    }
}
