/*
 * Records which chat groups a user belongs to, one row per uid and groupId. It resolves those rows
 * into full group entities through ChatGroupDaoImpl. One shared instance holds the dao from
 * TsDbHelper.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.group.MyChatGroupEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *  我的群组
 */
public class MyChatGroupDaoImpl extends BaseDaoImpl<MyChatGroupEntity> {

    private static MyChatGroupDaoImpl daoImpl;
    private Dao<MyChatGroupEntity, Integer> mDao;

    public static MyChatGroupDaoImpl getInstance() {
        if (daoImpl== null || daoImpl.mDao == null){
            daoImpl= new MyChatGroupDaoImpl();
        }
        return daoImpl;
    }

    private MyChatGroupDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getMyChatGroup();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public Class<MyChatGroupEntity> getOrmModel() {
        return MyChatGroupEntity.class;
    }

    @Override
    public Dao<MyChatGroupEntity, Integer> getDao() {
        return mDao;
    }

    /**
     * Looks up each membership's group in turn, so the result keeps the membership order. A uid
     * with no memberships gives an empty list. Any exception gives null rather than a partial
     * list, so callers must check for null.
     */
    public List<ChatGroupEntity> findChatGroupListByUid(Integer uid) {
        List<ChatGroupEntity> list = null;
        try {
            List<MyChatGroupEntity> myChatGroupEntities = findListByUId(uid);
            list = new ArrayList<>();

            for(MyChatGroupEntity myChatGroupEntity :myChatGroupEntities){
                list.add(ChatGroupDaoImpl.getInstance().findByGroupId(myChatGroupEntity.getGroupId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Deletes all memberships of the uid in one statement; failures are printed and ignored.
     */
    public void deleteByUid(Integer uid) {
        try {
            DeleteBuilder<MyChatGroupEntity, Integer> deleteBuilder = mDao.deleteBuilder();
            deleteBuilder.where().eq("uid",uid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
