/*
 * Holds a lazily created instance whose Dao comes from TsDbHelper, rebuilt through getInstance
 * while the Dao could not be obtained, and offers a save-or-update keyed on activityId.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class PartyChoiceDaoImpl extends BaseDaoImpl<PartyChoiceEntity> {
    private static PartyChoiceDaoImpl mPartyChoiceDaoImpl;
    private Dao<PartyChoiceEntity, Integer> mDao;

    public static PartyChoiceDaoImpl getInstance() {
        // A null mDao means the constructor's Dao lookup failed, so a new instance is built to try
        // again.
        if (mPartyChoiceDaoImpl == null || mPartyChoiceDaoImpl.mDao == null) {
            mPartyChoiceDaoImpl = new PartyChoiceDaoImpl();
        }
        return mPartyChoiceDaoImpl;
    }

    public PartyChoiceDaoImpl() {
        try {
            this.mDao = TsDbHelper.getInstance().getPartyChoiceDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<PartyChoiceEntity> getOrmModel() {
        return PartyChoiceEntity.class;
    }

    @Override
    public Dao<PartyChoiceEntity, Integer> getDao() {
        return mDao;
    }

    public void saveOrUpdate(PartyChoiceEntity partyChoiceEntity) {
        try {
            QueryBuilder<PartyChoiceEntity, Integer> queryBuilder = mDao.queryBuilder();
            // The existence test uses activityId, not id: any stored row with the same activityId
            // sends the entity to update, and otherwise it is inserted.
            queryBuilder.where().eq("activityId", partyChoiceEntity.getActivityId());
            PartyChoiceEntity object = queryBuilder.queryForFirst();

            if (object == null) {
                insert(partyChoiceEntity);
            } else {
                update(partyChoiceEntity);
            }
        } catch (SQLException e) {

            // A SQLException from the lookup or the write is printed and swallowed, so the caller
            // gets no signal of whether the save happened.
            e.printStackTrace();
        }

    }

}
