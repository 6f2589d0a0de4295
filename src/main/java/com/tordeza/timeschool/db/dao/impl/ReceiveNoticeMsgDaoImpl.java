/*
 * Queries and deletes stored application messages through a ContactDbHelper Dao, held in a lazily
 * created static instance. The first three queries restrict receiverUid to the uid of
 * MainApplication.getUser_2(), read each time a query is built, so results follow whichever user
 * that call returns at that moment. The last two lookups take the receiver as an argument instead.
 * The interface methods throw SQLException, while the two argument-based lookups print errors and
 * return null.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.dao.ReceiveNoticeMsgDao;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 联系人和群的申请消息
 */
public class ReceiveNoticeMsgDaoImpl extends BaseDaoImpl<ReceiveNoticeMsgEntity> implements
        ReceiveNoticeMsgDao {

    /**
     * Shared instance for this class, rebuilt by getInstance while its mDao is null.
     */
    private static ReceiveNoticeMsgDaoImpl provinceDao;
    private Dao<ReceiveNoticeMsgEntity, Integer> mDao;

    public static ReceiveNoticeMsgDaoImpl getInstance() {
        if (provinceDao == null || provinceDao.mDao == null) {
            provinceDao = new ReceiveNoticeMsgDaoImpl();
        }
        return provinceDao;
    }

    public ReceiveNoticeMsgDaoImpl() {
        try {
            this.mDao = ContactDbHelper.getInstance().getReceiveNoticeMsgDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ReceiveNoticeMsgEntity> getOrmModel() {
        return ReceiveNoticeMsgEntity.class;
    }

    @Override
    public Dao<ReceiveNoticeMsgEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public List<ReceiveNoticeMsgEntity> findMeMsgListBySuccessAndType(
            ReceiveNoticeMsgEntity noticeMsgEntity) throws SQLException {

        QueryBuilder<ReceiveNoticeMsgEntity, Integer> queryBuilder = mDao.queryBuilder();

        // Passing three clauses to and joins them all, so a row needs the given type, the given
        // success value and the current user as receiver.
        Where<ReceiveNoticeMsgEntity, Integer> where = queryBuilder.where();
        where.and(where.eq("type", noticeMsgEntity.getType()), where.eq("success",
                noticeMsgEntity.isSuccess()), where.eq("receiverUid", MainApplication.getUser_2()
                .getUid()));

        return queryBuilder.query();

    }

    @Override
    public List<ReceiveNoticeMsgEntity> findMeMsgListByType(ReceiveNoticeMsgEntity noticeMsgEntity)
            throws SQLException {

        QueryBuilder<ReceiveNoticeMsgEntity, Integer> queryBuilder = mDao.queryBuilder();

        // Same as the method above without the success condition, so rows of the type are returned
        // whatever their success value.
        queryBuilder.where().eq("type", noticeMsgEntity.getType())
                .and().eq("receiverUid", MainApplication.getUser_2().getUid());

        return queryBuilder.query();

    }

    @Override
    public void deleteById(ReceiveNoticeMsgEntity msg) throws SQLException {
        DeleteBuilder<ReceiveNoticeMsgEntity, Integer> deleteBuilder = mDao.deleteBuilder();
        // Only the id of msg is read; when no row has that id, nothing is deleted.
        deleteBuilder.where().eq("id", msg.getId());
        deleteBuilder.delete();
    }

    public List<ReceiveNoticeMsgEntity> findLitByUserIdInFriendApplyAndChatGroupApply()
            throws SQLException {

        QueryBuilder<ReceiveNoticeMsgEntity, Integer> queryBuilder = mDao.queryBuilder();

        // in matches either of the two application type codes, and the following and adds the
        // receiver check, so both kinds of application for the current user are returned.
        queryBuilder
                .where()
                .in("type", TordezaType.USER_GROUP_APPLY.code(),
                        TordezaType.USER_FRIEND_APPLY.code()).and()
                .eq("receiverUid", MainApplication.getUser_2().getUid());

        return queryBuilder.query();

    }

    public ReceiveNoticeMsgEntity findByReceiveAndTypeAndSource(int receive, int type, int source) {
        QueryBuilder<ReceiveNoticeMsgEntity, Integer> queryBuilder = mDao.queryBuilder();
        Where<ReceiveNoticeMsgEntity, Integer> where = queryBuilder.where();
        ReceiveNoticeMsgEntity object = null;
        try {
            where.and(where.eq("type", type), where.eq("receiverUid", receive), where.eq("source",
                    source));
            object = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return object;
    }

    public List<ReceiveNoticeMsgEntity> findByReceiveAndType(int receive, int type) {
        QueryBuilder<ReceiveNoticeMsgEntity, Integer> queryBuilder = mDao.queryBuilder();
        Where<ReceiveNoticeMsgEntity, Integer> where = queryBuilder.where();
        List<ReceiveNoticeMsgEntity> object = null;
        try {
            where.and(where.eq("type", type), where.eq("receiverUid", receive));
            object = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return object;
    }


}
