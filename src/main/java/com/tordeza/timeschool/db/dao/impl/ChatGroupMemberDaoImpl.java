/*
 * Manages chat group membership rows in the TsDbHelper database, each row pairing a uid with a
 * groupId. Queries filter by groupId alone or by groupId and uid together, and cleanByGroupId
 * removes a whole group's members. findListMemberAndUserByGroupId additionally attaches each
 * member's UserInfoEntity by calling UserInfoDaoImpl once per row. Every public query catches its
 * own errors and returns null instead of throwing, some logging through LogUtil and one dropping
 * the error silently.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 对讲群成员表内容管理
 */
public class ChatGroupMemberDaoImpl extends BaseDaoImpl<ChatGroupMemberEntity> {
    /**
     * Shared instance handed out by getInstance; rebuilt whenever its mDao is null.
     */
    private static ChatGroupMemberDaoImpl friendDao;
    private Dao<ChatGroupMemberEntity, Integer> mDao;

    public static ChatGroupMemberDaoImpl getInstance() {
        if (friendDao == null || friendDao.mDao == null) {
            friendDao = new ChatGroupMemberDaoImpl();
        }
        return friendDao;
    }

    public ChatGroupMemberDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getChatGroupMemberDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<ChatGroupMemberEntity> getOrmModel() {
        return ChatGroupMemberEntity.class;
    }

    @Override
    public Dao<ChatGroupMemberEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * 查找一个分组的所有成员
     *
     * @return
     */
    public List<ChatGroupMemberEntity> findListByGroupId(int groupId) {
        // Null only when the query throws; a groupId with no members yields the empty list ORMLite
        // returns.
        List<ChatGroupMemberEntity> groupMemberEntityList = null;
        try {
            QueryBuilder<ChatGroupMemberEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("groupId", groupId);
            groupMemberEntityList = queryBuilder.query();
        } catch (Exception e) {
            LogUtil.d(e);
        }
        return groupMemberEntityList;
    }

    /**
     * 查找一个分组的所有成员信息
     *
     * @return
     */
    public List<ChatGroupMemberEntity> findListMemberAndUserByGroupId(int groupId) {
        List<ChatGroupMemberEntity> groupMemberEntityList = null;
        try {
            QueryBuilder<ChatGroupMemberEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("groupId", groupId);
            groupMemberEntityList = queryBuilder.query();
            // One user lookup per member, so a group of 20 members costs 21 queries in total.
            for (ChatGroupMemberEntity entity : groupMemberEntityList) {
                UserInfoEntity infoEntity = UserInfoDaoImpl.getInstance().findByUid(entity.getUid());
                // Members with no stored user are kept in the list with their user info left
                // unset.
                if (infoEntity != null) {
                    entity.setUserInfo(infoEntity);
                }
            }
        } catch (Exception e) {
            // A failure anywhere, including a user lookup part way through the loop, discards the
            // whole list and yields null.
            groupMemberEntityList = null;
        }
        return groupMemberEntityList;
    }

    /**
     * 根据groupId 和 uid 查找 群成员
     *
     * @param groupId
     * @param uid
     * @return
     */
    public ChatGroupMemberEntity findByGroupIdAndUid(int groupId, int uid) {
        // Null when the uid is not a member of the group, or when the query throws, since the
        // exception is dropped.
        ChatGroupMemberEntity groupEntity = null;
        try {
            QueryBuilder<ChatGroupMemberEntity, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("groupId", groupId).and().eq("uid", uid);
            groupEntity = queryBuilder.queryForFirst();
        } catch (Exception e) {

        }
        return groupEntity;
    }

    /**
     * 清空一个分组成员
     *
     * @param groupId
     */
    public void cleanByGroupId(int groupId) {
        // Removes every member row of the group in one statement; errors are logged and not
        // rethrown.
        try {
            DeleteBuilder<ChatGroupMemberEntity, Integer> deleteBuilder = mDao.deleteBuilder();
            deleteBuilder.where().eq("groupId", groupId);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }
}
