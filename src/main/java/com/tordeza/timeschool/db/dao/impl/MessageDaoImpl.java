/*
 * Stores chat messages in a TsDbHelper dao and reads them back by receiver or session. The paged
 * reads fetch the newest 30 rows after an offset and reverse them, so callers get oldest first.
 * Read failures are logged and give an empty list. Insert and session delete pass SQLException to
 * the caller.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.MessageDao;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDaoImpl extends BaseDaoImpl<MessageDbEntity> implements MessageDao {

    private static MessageDaoImpl sMessageDaoImpl;
    private Dao<MessageDbEntity, Integer> mDao;

    public static MessageDaoImpl getInstance() {
        if (sMessageDaoImpl == null || sMessageDaoImpl.mDao == null) {
            sMessageDaoImpl = new MessageDaoImpl();
        }
        return sMessageDaoImpl;
    }

    private MessageDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getMessageDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<MessageDbEntity> getOrmModel() {
        return MessageDbEntity.class;
    }

    @Override
    public Dao<MessageDbEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Create and update times are both set to now. The receive time is set only when it is still
     * 0, so a time supplied by the caller is kept.
     */
    @Override
    public void insert(MessageDbEntity obj) throws SQLException {
        obj.setCreateTime(System.currentTimeMillis());
        obj.setUpdateTime(System.currentTimeMillis());
        if (obj.getReceiveTime() == 0) {
            obj.setReceiveTime(System.currentTimeMillis());
        }
        mDao.create(obj);
        LogUtil.i("Create playmateMenu" + obj.toString());

    }


    @Override
    public List<MessageDbEntity> findListByReceiveUid(long receiverUid) {
        List<MessageDbEntity> list = new ArrayList<MessageDbEntity>();
        try {
            list.addAll(mDao.queryForEq("receiverUid", receiverUid));
        } catch (SQLException e) {
            LogUtil.d(e);
        }
        return list;
    }

    @Override
    public List<MessageDbEntity> findListByReceiveUid(long receiverUid, long page) {
        List<MessageDbEntity> list = new ArrayList<MessageDbEntity>();
        try {
            QueryBuilder<MessageDbEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.limit(30L);
            queryBuilder.offset(page);
            queryBuilder.where().eq("receiverUid", receiverUid);
            queryBuilder.orderBy("id", false);
            list.addAll(queryBuilder.query());
        } catch (SQLException e) {
            LogUtil.d(e);
        }
        Collections.reverse(list);
        return list;
    }

    @Override
    public List<MessageDbEntity> findListBySessionId(long uid, long page) {
        List<MessageDbEntity> list = new ArrayList<MessageDbEntity>();
        try {
            QueryBuilder<MessageDbEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.limit(30L);
            queryBuilder.offset(page);
            queryBuilder.where().eq("sessionId", uid);
            queryBuilder.orderBy("receive_time", false);
            list.addAll(queryBuilder.query());
        } catch (SQLException e) {
            LogUtil.d(e);
        }
        Collections.reverse(list);
        return list;
    }

    @Override
    public void deleteBySessionId(MessageDbEntity messageDbEntity) throws SQLException {
        DeleteBuilder<MessageDbEntity, Integer> builder = mDao.deleteBuilder();
        builder.where().eq("sessionId", messageDbEntity.getSessionId());
        builder.delete();
    }
}
