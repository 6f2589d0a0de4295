package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.UserFollowerDao;
import com.tordeza.timeschool.entity.db.user.UserFollowerEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local user's followers (粉丝), in ContactDbHelper's database.
 */
public class UserFollowerDaoImpl extends BaseDaoImpl<UserFollowerEntity> implements UserFollowerDao {

    private static UserFollowerDaoImpl userFollowerDao;

    private Dao<UserFollowerEntity, Integer> mDao;

    public static UserFollowerDaoImpl getInstance() {
        if (userFollowerDao == null || userFollowerDao.mDao == null) {
            userFollowerDao = new UserFollowerDaoImpl();
        }
        return userFollowerDao;
    }

    public UserFollowerDaoImpl() {
        try {
            mDao = ContactDbHelper.getInstance().getUserFollower();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<UserFollowerEntity> getOrmModel() {
        return UserFollowerEntity.class;
    }

    @Override
    public Dao<UserFollowerEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * At most limit rows, skipping the first offset, in uid order.
     */
    @Override
    public List<UserFollowerEntity> findPage(int limit, int offset) throws SQLException {
        QueryBuilder<UserFollowerEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.orderBy(UserFollowerEntity.COLUMN_NAME_UID, true)
                .offset((long) offset).limit((long) limit);
        return queryBuilder.query();
    }

    /**
     * The stored users of the same page. A follower without a stored user is left out.
     */
    @Override
    public List<UserInfoEntity> findUserInfoPage(int limit, int offset) throws SQLException {
        List<UserInfoEntity> list = new ArrayList<>();
        for (UserFollowerEntity followerEntity : findPage(limit, offset)) {
            UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(followerEntity.getUid());
            if (userInfoEntity != null) {
                list.add(userInfoEntity);
            }
        }
        return list;
    }

    /**
     * Each uid becomes a follower that is not mutual; all are inserted in one batch. Null or empty
     * input does nothing.
     */
    @Override
    public void insertUid(List<Integer> uidList) throws Exception {
        if (uidList != null && uidList.size() > 0) {
            List<UserFollowerEntity> followers = new ArrayList<>();
            for (Integer uid : uidList) {
                followers.add(new UserFollowerEntity(uid, false));
            }
            insert(followers);
        }
    }

    @Override
    public int findFollowerCount() throws SQLException {
        return (int) mDao.countOf();
    }
}
