/*
 * Connects BaseDaoImpl's shared operations to ContactDbHelper's UserApplyEntity Dao through getDao
 * and getOrmModel. getInstance keeps one cached instance.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.UserApplyDao;
import com.tordeza.timeschool.entity.db.user.UserApplyEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * DAO for UserApplyEntity rows in the ContactDbHelper database, shared through getInstance().
 */
public class UserApplyDaoImpl extends BaseDaoImpl<UserApplyEntity> implements UserApplyDao {

	private static UserApplyDaoImpl userApplyDao;
	private Dao<UserApplyEntity, Integer> mDao;

	public static UserApplyDaoImpl getInstance() {
		// A cached instance whose Dao lookup failed is replaced, so the lookup is retried on each
		// call until it succeeds.
		if (userApplyDao == null || userApplyDao.mDao == null) {
			userApplyDao = new UserApplyDaoImpl();
		}
		return userApplyDao;
	}

	public UserApplyDaoImpl() {
		try {
			mDao = ContactDbHelper.getInstance().getUserApply();
		} catch (SQLException e) {
			// On failure mDao stays null.
			LogUtil.d(e);
		}
	}

	@Override
	public Class<UserApplyEntity> getOrmModel() {
		return UserApplyEntity.class;
	}

	@Override
	public Dao<UserApplyEntity, Integer> getDao() {
		return mDao;
	}
}
