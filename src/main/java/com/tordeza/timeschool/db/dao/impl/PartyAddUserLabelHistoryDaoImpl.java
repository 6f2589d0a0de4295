/*
 * Records activity user label history rows keyed by activityId, uid and myUid in a TsDbHelper dao.
 * One shared instance serves them. Beyond BaseDaoImpl's generic operations, it offers a single
 * lookup by that three-part key.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.PartyAddUserLabelHistoryDao;
import com.tordeza.timeschool.entity.db.party.PartyAddUserLabelHistoryEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

/**
 *  活动用户标签
 */
public class PartyAddUserLabelHistoryDaoImpl extends BaseDaoImpl<PartyAddUserLabelHistoryEntity> implements PartyAddUserLabelHistoryDao {

    private static PartyAddUserLabelHistoryDaoImpl partyAddUserLabelHistoryDao;
    private Dao<PartyAddUserLabelHistoryEntity, Integer> mDao;

    /**
     * Builds a new instance whenever the current one's dao is null, so a failed lookup in the
     * constructor is retried.
     */
    public static PartyAddUserLabelHistoryDaoImpl getInstance() {
        if (partyAddUserLabelHistoryDao == null || partyAddUserLabelHistoryDao.mDao == null) {
            partyAddUserLabelHistoryDao = new PartyAddUserLabelHistoryDaoImpl();
        }
        return partyAddUserLabelHistoryDao;
    }

    @Override
    public Class<PartyAddUserLabelHistoryEntity> getOrmModel() {
        return PartyAddUserLabelHistoryEntity.class;
    }

    @Override
    public Dao<PartyAddUserLabelHistoryEntity, Integer> getDao() {
        return mDao;
    }

    private PartyAddUserLabelHistoryDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getPartyAddUserLabelHistoryDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * Returns the first row matching activityId, uid and myUid together, or null when none
     * matches. Unlike most lookups in these daos, a SQLException is thrown to the caller instead
     * of being printed.
     */
    public PartyAddUserLabelHistoryEntity findByActivityIdAndUidAndMyUid(int activityId,int uid,Integer myUid) throws SQLException {
        QueryBuilder<PartyAddUserLabelHistoryEntity, Integer> queryBuilder = mDao.queryBuilder();
        Where<PartyAddUserLabelHistoryEntity, Integer> where  = queryBuilder.where();
        where.and(where.eq("activityId",activityId),where.eq("uid",uid)
                ,where.eq("myUid",myUid));
        return queryBuilder.queryForFirst();
    }
}
