/*
 * Keeps chat group rows in the TsDbHelper database, looked up by their groupId column through an
 * ORMLite dao fetched in the constructor. findByGroupId and saveOrUpdate both go through the
 * private queryByGroupId query. The first turns any error into a null result; the second inserts
 * when no row matches and otherwise updates, printing any failure.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

/**
 * 对讲群表内容管理
 */
public class ChatGroupDaoImpl extends BaseDaoImpl<ChatGroupEntity> {
    /**
     * Shared instance handed out by getInstance; replaced whenever its mDao is null.
     */
    private static ChatGroupDaoImpl friendDao;
    private Dao<ChatGroupEntity, Integer> mDao;

    public static ChatGroupDaoImpl getInstance() {
        if (friendDao == null || friendDao.mDao == null) {
            friendDao = new ChatGroupDaoImpl();
        }
        return friendDao;
    }

    public ChatGroupDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getGroupDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ChatGroupEntity> getOrmModel() {
        return ChatGroupEntity.class;
    }

    @Override
    public Dao<ChatGroupEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * 根据groupId 查找 群
     *
     * @param groupId
     * @return
     */
    public ChatGroupEntity findByGroupId(int groupId) {
        // The catch below is empty, so null means either no group with that id or a failed query.
        ChatGroupEntity groupEntity = null;
        try {
            groupEntity = queryByGroupId(groupId);
        } catch (Exception e) {
        }
        return groupEntity;
    }

    /**
     * Returns only the first matching row and lets SQLException reach the caller.
     */
    private ChatGroupEntity queryByGroupId(int groupId) throws SQLException {
        QueryBuilder<ChatGroupEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq("groupId", groupId);
        return queryBuilder.queryForFirst();
    }

    /**
     * 保存修改 群
     *
     * @param data ChatGroupEntity
     */
    public void saveOrUpdate(ChatGroupEntity data) {
        try {
            // Works through getInstance() rather than this, so a separately constructed object
            // still reads and writes with the shared instance's dao.
            ChatGroupEntity eventEntity = getInstance().queryByGroupId(data.getGroupId());
            if (eventEntity == null) {
                getInstance().insert(data);
            } else {
                getInstance().update(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
