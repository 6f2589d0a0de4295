/*
 * Caches party rooms through a TsDbHelper Dao held in a lazily created static instance, with
 * activityId as the lookup key. The list save passes each element to the single save, which
 * queries for a row with the same activityId and chooses update or insert. The two
 * findByActivityId variants return the first matching row or null. The two page queries return
 * rows newest first, ordered either by activityId or by beginTime. The save methods propagate
 * SQLException, while the find methods print errors and return null or an empty list.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.PartyRoomDao;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PartyRoomDaoImpl extends BaseDaoImpl<PartyRoomEntity> implements PartyRoomDao {

    private static PartyRoomDaoImpl sMessageDaoImpl;
    private Dao<PartyRoomEntity, Integer> mDao;

    public static PartyRoomDaoImpl getInstance() {
        if (sMessageDaoImpl == null || sMessageDaoImpl.mDao == null) {
            sMessageDaoImpl = new PartyRoomDaoImpl();
        }
        return sMessageDaoImpl;
    }

    private PartyRoomDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getPartyRoomDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<PartyRoomEntity> getOrmModel() {
        return PartyRoomEntity.class;
    }

    @Override
    public Dao<PartyRoomEntity, Integer> getDao() {
        return mDao;
    }

    public void saveOrUpdate(List<PartyRoomEntity> partyRoomEntityList) throws SQLException {

        // A null list is ignored. A SQLException from any element stops the loop with the earlier
        // elements already written.
        if (partyRoomEntityList != null) {
            for (PartyRoomEntity partyRoomEntity : partyRoomEntityList) {
                saveOrUpdate(partyRoomEntity);
            }
        }
    }

    public void saveOrUpdate(PartyRoomEntity partyRoomEntity) throws SQLException {

        QueryBuilder<PartyRoomEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Only whether a row exists is used; nothing from the found row is copied into the entity
        // passed to update.
        queryBuilder.where().eq("activityId", partyRoomEntity.getActivityId());
        PartyRoomEntity object = queryBuilder.queryForFirst();

        if (object == null) {
            insert(partyRoomEntity);
        } else {
            update(partyRoomEntity);
        }
    }

    @Override
    public PartyRoomEntity findByActivityId(PartyRoomEntity partyRoomEntity) throws SQLException {
        // Declared to throw SQLException, but every exception is caught and printed, so null means
        // either no match or a failure.
        PartyRoomEntity object = null;
        try {
            QueryBuilder<PartyRoomEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("activityId", partyRoomEntity.getActivityId());
            object = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public PartyRoomEntity findByActivityId(int activityId) throws SQLException {
        PartyRoomEntity object = null;
        try {
            QueryBuilder<PartyRoomEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("activityId", activityId);
            object = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 返回前 startPage * 20 条
     */
    public List<PartyRoomEntity> findPage(int startPage) {
        List<PartyRoomEntity> list = new ArrayList<>();

        QueryBuilder<PartyRoomEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.orderBy("activityId", false); // 按activityId降序
        // Grows the window rather than skipping pages: startPage 3 gives 3 * 20 = 60, so the first
        // 60 rows in descending activityId are returned. The long literal makes the multiplication
        // run in long.
        long startPageLimit = startPage * 20l;
        try {
            queryBuilder.limit(startPageLimit);
            list= queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<PartyRoomEntity> findPageByUpdateTime() {
        List<PartyRoomEntity> list = new ArrayList<>();

        QueryBuilder<PartyRoomEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.orderBy("beginTime", false); // 按beginTime降序
        try {
            // Returns at most the 20 rows with the latest beginTime, or an empty list on failure.
            queryBuilder.limit(20l);
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }



}
