/*
 * Gives access to stored user records through an ORMLite Dao taken from ContactDbHelper, behind
 * one shared instance. Writes go through insert or saveOrUpdate, and both fill the pinyin field
 * from the name before the row is stored. saveOrUpdate chooses between create and update by
 * whether findListByUId returns rows for the user's uid. contactsLikes searches names only among
 * users whose uid also appears in the friend table.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.UserInfoDao;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.TordezaPingYinUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserInfoDaoImpl extends BaseDaoImpl<UserInfoEntity> implements UserInfoDao {
	private static UserInfoDaoImpl userDaoImpl;
	private Dao<UserInfoEntity, Integer> mDao;

	public static UserInfoDaoImpl getInstance() {
		// A null mDao means the earlier constructor failed to get its Dao, so a new instance is
		// built and the lookup is retried on each call until it succeeds.
		if (userDaoImpl == null || userDaoImpl.mDao == null) {
			userDaoImpl = new UserInfoDaoImpl();
		}
		return userDaoImpl;
	}

	public UserInfoDaoImpl() {
		try {
			// On SQLException the error is only logged and mDao stays null, which getInstance
			// checks.
			mDao = ContactDbHelper.getInstance().getUserInfoDao();
		} catch (SQLException e) {
			LogUtil.d(e);
		}
	}

	@Override
	public Class<UserInfoEntity> getOrmModel() {
		return UserInfoEntity.class;
	}

	@Override
	public Dao<UserInfoEntity, Integer> getDao() {
		return mDao;
	}

	@Override
	public List<UserInfoEntity> contactsLikes(String constraint) throws SQLException {
		List<UserInfoEntity> result;
		// A null or empty constraint returns an empty list without querying, rather than matching
		// every friend.
		if (constraint != null && !"".equals(constraint)) {
			QueryBuilder<FriendEntity, Integer> builderFriend = FriendDaoImpl.getInstance().getDao().queryBuilder();
			builderFriend.selectColumns("uid");
			QueryBuilder<UserInfoEntity, Integer> buildercontacts = getInstance().getDao().queryBuilder();
			// Builds a subquery on the friend table's uid column, then keeps users in it whose
			// name contains the constraint anywhere. For example "li" becomes the pattern "%li%",
			// bound through SelectArg as a parameter.
			buildercontacts.where().in("uid", builderFriend).and().like("name", new SelectArg("%" + constraint + "%"));
			result = mDao.query(buildercontacts.prepare());
		} else {
			result = new ArrayList<>();
		}
		return result;
	}

	@Override
	public void insert(Map<Integer, UserInfoEntity> mapData) throws Exception {
		Set<Integer> uids = mapData.keySet();
		// Each map value is inserted on its own, so an exception stops the loop with earlier users
		// already created.
		for (Integer uid : uids) {
			UserInfoEntity user = mapData.get(uid);
			insert(user);
		}
	}

	@Override
	public void insert(UserInfoEntity t) throws SQLException {
		createPy(t);
		getDao().create(t);
		LogUtil.i("Create " + UserInfoEntity.class.getSimpleName() + t.toString());
	}

	@Override
	public void saveOrUpdate(Map<Integer, UserInfoEntity> mapData) {
		Set<Integer> uids = mapData.keySet();
		// SQL errors are caught inside saveOrUpdate(user), so one failing user does not stop the
		// rest.
		for (int uid : uids) {
			UserInfoEntity user = mapData.get(uid);
			saveOrUpdate(user);
		}
	}

	@Override
	public void saveOrUpdate(UserInfoEntity user) {
		try {
			// The lookup by uid decides the branch, and no rows or a null list means the user is
			// new.
			List<UserInfoEntity> listUserInfo = findListByUId(user.getUid());
			createPy(user);
			if (null == listUserInfo || 0 == listUserInfo.size()) {
				insert(user);
			} else {
				update(user);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Dao<UserInfoEntity, Integer> getmDao() {
		return mDao;
	}

	private void createPy(UserInfoEntity user) {
		// A null name is treated as an empty string, so the pinyin utility always gets a non-null
		// argument.
		String name = user.getName() == null ? "" : user.getName();
		user.setPinyin(TordezaPingYinUtil.getFullSpell(name));
	}

	@Override
	public UserInfoEntity findByUid(int uid) throws SQLException {
		List<UserInfoEntity> list = findListByUId(uid);
		// Returns the first row with that uid, or null when none exist.
		return (null != list && list.size() > 0) ? list.get(0) : null;
	}
}
