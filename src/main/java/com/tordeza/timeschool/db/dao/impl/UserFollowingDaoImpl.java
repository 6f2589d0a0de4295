package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.UserFollowingDao;
import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The users the local user follows (关注), in ContactDbHelper's database.
 */
public class UserFollowingDaoImpl extends BaseDaoImpl<UserFollowingEntity> implements UserFollowingDao {

    private static UserFollowingDaoImpl userFollowingDao;

    private Dao<UserFollowingEntity, Integer> mDao;

    public static UserFollowingDaoImpl getInstance() {
        if (userFollowingDao == null || userFollowingDao.mDao == null) {
            userFollowingDao = new UserFollowingDaoImpl();
        }
        return userFollowingDao;
    }

    public UserFollowingDaoImpl() {
        try {
            mDao = ContactDbHelper.getInstance().getUserFollowing();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<UserFollowingEntity> getOrmModel() {
        return UserFollowingEntity.class;
    }

    @Override
    public Dao<UserFollowingEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * At most limit rows, skipping the first offset, in uid order.
     */
    @Override
    public List<UserFollowingEntity> findPage(int limit, int offset) throws SQLException {
        QueryBuilder<UserFollowingEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.orderBy(UserFollowingEntity.COLUMN_NAME_UID, true)
                .offset((long) offset).limit((long) limit);
        return queryBuilder.query();
    }

    /**
     * Each uid becomes a following that is not mutual; all are inserted in one batch. Null or
     * empty input does nothing.
     */
    @Override
    public void insertUid(List<Integer> friendUid) throws Exception {
        if (friendUid != null && friendUid.size() > 0) {
            List<UserFollowingEntity> followings = new ArrayList<>();
            for (Integer uid : friendUid) {
                followings.add(new UserFollowingEntity(uid, false));
            }
            insert(followings);
        }
    }

    /**
     * The row of a followed user, or null when the local user does not follow uid. A database
     * error is logged and also gives null.
     */
    public UserFollowingEntity findByUid(int uid) {
        UserFollowingEntity entity = null;
        try {
            QueryBuilder<UserFollowingEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq(UserFollowingEntity.COLUMN_NAME_UID, uid);
            entity = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
        return entity;
    }
}
