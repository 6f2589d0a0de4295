/*
 * Supplies BaseDaoImpl with the user request entity class and its ORMLite Dao from
 * ContactDbHelper, behind one shared instance.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.UserRequestDao;
import com.tordeza.timeschool.entity.db.user.UserRequestEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class UserRequestDaoImpl extends BaseDaoImpl<UserRequestEntity> implements UserRequestDao {

	private static UserRequestDaoImpl userRequestDao;
	private Dao<UserRequestEntity, Integer> mDao;

	public static UserRequestDaoImpl getInstance() {
		// A null mDao after a failed constructor makes the next call build a fresh instance.
		if (userRequestDao == null || userRequestDao.mDao == null) {
			userRequestDao = new UserRequestDaoImpl();
		}
		return userRequestDao;
	}

	public UserRequestDaoImpl() {
		try {
			// On SQLException the error is logged and mDao stays null.
			mDao = ContactDbHelper.getInstance().getUserRequest();
		} catch (SQLException e) {
			LogUtil.d(e);
		}
	}

	@Override
	public Class<UserRequestEntity> getOrmModel() {
		return UserRequestEntity.class;
	}

	@Override
	public Dao<UserRequestEntity, Integer> getDao() {
		return mDao;
	}

	@Override
	public void insertUid(int[] uids) {
	}

}
