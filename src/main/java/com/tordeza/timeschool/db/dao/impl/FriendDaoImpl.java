/*
 * Manages the friend table from ContactDbHelper, where each row links a uid to a source and one
 * source marks the blacklist. Friends can be added by uid in a batch, and the whole table can be
 * wiped. Friend profiles come from the user info table through UserInfoDaoImpl, by nesting friend
 * uid subqueries inside a user query.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.FriendDao;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FriendDaoImpl extends BaseDaoImpl<FriendEntity> implements FriendDao {
    private Dao<FriendEntity, Integer> mDao;
    private static FriendDaoImpl friendDao;

    /**
     * Returns the shared instance, replacing it when none exists or its DAO could not be obtained.
     */
    public static FriendDaoImpl getInstance() {
        if (friendDao == null || friendDao.mDao == null) {
            friendDao = new FriendDaoImpl();
        }
        return friendDao;
    }

    public FriendDaoImpl() {
        try {
            mDao = ContactDbHelper.getInstance().getFriend();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * Deletes every row of the friend table; a failure is printed and logged, not thrown.
     */
    @Override
    public void clean() {
        try {
            TableUtils.clearTable(mDao.getConnectionSource(), FriendEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.d("Error : TableUtils.clearTable --> Friend");
        }
    }

    @Override
    public Class<FriendEntity> getOrmModel() {
        return FriendEntity.class;
    }

    @Override
    public Dao<FriendEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Null or empty input writes nothing. Otherwise each uid becomes a FriendEntity with a null
     * second argument, and the whole list is inserted in one call.
     */
    @Override
    public void insertUid(List<Integer> uid) throws Exception {
        if (uid != null && uid.size() > 0) {
            List<FriendEntity> friends = new ArrayList<>();
            for (int u : uid) {
                friends.add(new FriendEntity(u, null));
            }
            insert(friends);
        }
    }



    @Override
    public List<UserInfoEntity> findMyFriendAll() throws SQLException {

          /*  过滤掉黑名单friend
            */

        QueryBuilder<FriendEntity, Integer> friendQuery = this.getInstance().getDao().queryBuilder();
        // Inner subquery: the uids of all blacklist rows.
        QueryBuilder<FriendEntity, Integer> friendIntegerQueryBuilder = this.getInstance().getDao().queryBuilder();
        friendIntegerQueryBuilder.selectColumns("uid");
        friendIntegerQueryBuilder.where().eq("source", FriendEntity.Source.BLACK_LIST);
        // A uid is dropped if any of its rows is a blacklist row, even when it also has rows from
        // other sources.
        friendQuery.where().notIn("uid", friendIntegerQueryBuilder);
        friendQuery.selectColumns("uid");

        QueryBuilder<UserInfoEntity, Integer> userInfoQueryBuilder = UserInfoDaoImpl.getInstance().getDao().queryBuilder();
        // IN matches each user once, so a uid that appears in several friend rows still yields one
        // profile.
        userInfoQueryBuilder.where().in("uid", friendQuery);


        List<UserInfoEntity> list = UserInfoDaoImpl.getInstance().getDao().query(userInfoQueryBuilder.prepare());

        return list;
    }

    /**
     * Returns the blacklist uid query without running it, so callers can embed it as a subquery,
     * for example in an IN or NOT IN clause.
     */
    @Override
    public QueryBuilder<FriendEntity, Integer> getBlackListQuery() throws SQLException {
        QueryBuilder<FriendEntity, Integer> friendIntegerQueryBuilder = this.getInstance().getDao().queryBuilder();
        friendIntegerQueryBuilder.selectColumns("uid");
        friendIntegerQueryBuilder.where().eq("source", FriendEntity.Source.BLACK_LIST);

        return friendIntegerQueryBuilder;
    }
}
