/*
 * Stores party news rows through a TsDbHelper Dao held in a lazily created static instance; the
 * private constructor makes getInstance the only way to get one. Both operations work per user:
 * one lists a user's rows with the highest id first, the other deletes all of that user's rows.
 * Errors in either are printed and not rethrown.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PartyNewsDaoImpl extends BaseDaoImpl<PartyNewsEntity> {

    private static PartyNewsDaoImpl sMessageDaoImpl;
    private Dao<PartyNewsEntity, Integer> mDao;

    public static PartyNewsDaoImpl getInstance() {
        if (sMessageDaoImpl == null || sMessageDaoImpl.mDao == null) {
            sMessageDaoImpl = new PartyNewsDaoImpl();
        }
        return sMessageDaoImpl;
    }

    private PartyNewsDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getPartyNewsDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<PartyNewsEntity> getOrmModel() {
        return PartyNewsEntity.class;
    }

    @Override
    public Dao<PartyNewsEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * 查询该用户的所有记录，按id降序
     */
    public List<PartyNewsEntity> findListByUidAndDesc(Integer uid) {
        // Starts as an empty list, so a failed query returns an empty list rather than null.
        List<PartyNewsEntity> lists = new ArrayList<PartyNewsEntity>();
        try {
            QueryBuilder<PartyNewsEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("uid", uid);
            // Descending on id, so the row with the highest id comes first.
            queryBuilder.orderBy("id", false);
            lists = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public void cleanByUid(Integer uid) {
        try {
            DeleteBuilder<PartyNewsEntity, Integer> deleteBuilder = mDao.deleteBuilder();
            // Deletes every row for this uid; a uid with no rows deletes nothing, and a failure is
            // printed only.
            deleteBuilder.where().eq("uid", uid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
