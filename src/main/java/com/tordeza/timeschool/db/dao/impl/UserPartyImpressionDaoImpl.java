/*
 * Loads a user's party impression record through an ORMLite Dao taken from TsDbHelper, behind a
 * shared instance that is rebuilt while its Dao is missing.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.UserPartyInfoDao;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class UserPartyImpressionDaoImpl extends BaseDaoImpl<UserPartyImpressionEntity> implements UserPartyInfoDao {

	private static UserPartyImpressionDaoImpl userApplyDao;
	private Dao<UserPartyImpressionEntity, Integer> mDao;

	public static UserPartyImpressionDaoImpl getInstance() {
		// Rebuilds the instance whenever the earlier one failed to get its Dao.
		if (userApplyDao == null || userApplyDao.mDao == null) {
			userApplyDao = new UserPartyImpressionDaoImpl();
		}
		return userApplyDao;
	}

	public UserPartyImpressionDaoImpl() {
		try {
			// On SQLException the error is only logged and mDao remains null.
			mDao = TsDbHelper.getInstance().getUserPartyImpressionDao();
		} catch (SQLException e) {
			LogUtil.d(e);
		}
	}

	@Override
	public Class<UserPartyImpressionEntity> getOrmModel() {
		return UserPartyImpressionEntity.class;
	}

	@Override
	public Dao<UserPartyImpressionEntity, Integer> getDao() {
		return mDao;
	}

	public UserPartyImpressionEntity findByUserId(int id) throws SQLException {
			QueryBuilder<UserPartyImpressionEntity, Integer> buidle = mDao.queryBuilder();
		buidle.where().eq("uid", id);
		// Returns the first row whose uid equals id, or null when no row matches.
		return buidle.queryForFirst();
	}
}
