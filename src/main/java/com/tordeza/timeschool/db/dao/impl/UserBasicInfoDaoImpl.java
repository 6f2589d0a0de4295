/*
 * Supplies BaseDaoImpl with ContactDbHelper's UserBasicInfoEntity Dao and model class. getInstance
 * reuses one instance for as long as it holds a Dao.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.UserBasicInfoDao;
import com.tordeza.timeschool.entity.db.user.UserBasicInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * DAO for UserBasicInfoEntity rows in the ContactDbHelper database, shared through getInstance().
 */
public class UserBasicInfoDaoImpl extends BaseDaoImpl<UserBasicInfoEntity> implements UserBasicInfoDao {

	private static UserBasicInfoDaoImpl userBasicInfoDao;
	private Dao<UserBasicInfoEntity, Integer> mDao;

	public static UserBasicInfoDaoImpl getInstance() {
		// The null Dao check makes getInstance try the ContactDbHelper lookup again after an
		// earlier failure.
		if (userBasicInfoDao == null || userBasicInfoDao.mDao == null) {
			userBasicInfoDao = new UserBasicInfoDaoImpl();
		}
		return userBasicInfoDao;
	}

	public UserBasicInfoDaoImpl() {
		try {
			// A SQLException from this lookup is caught below, so the constructor itself never
			// throws it.
			mDao = ContactDbHelper.getInstance().getUserBasicInfoDao();
		} catch (SQLException e) {
			// On failure mDao stays null.
			LogUtil.d(e);
		}
	}

	@Override
	public Class<UserBasicInfoEntity> getOrmModel() {
		return UserBasicInfoEntity.class;
	}

	@Override
	public Dao<UserBasicInfoEntity, Integer> getDao() {
		return mDao;
	}
}
