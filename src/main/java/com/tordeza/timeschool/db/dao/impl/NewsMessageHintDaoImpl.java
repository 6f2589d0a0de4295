/*
 * Keeps unread-hint rows keyed by typeId, uid and messageType through a shared TsDbHelper dao.
 * saveOrUpdate keeps at most one row per key when it inserts. The find methods fetch the row for a
 * typeId and uid under a fixed party, single or group chat type.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

/**
 *  消息黑点数据库
 */
public class NewsMessageHintDaoImpl extends BaseDaoImpl<NewsMessageHint> {

    private static NewsMessageHintDaoImpl mDaoImpl;
    private Dao<NewsMessageHint, Integer> mDao;

    public static NewsMessageHintDaoImpl getInstance() {
        if (mDaoImpl == null || mDaoImpl.mDao == null) {
            mDaoImpl = new NewsMessageHintDaoImpl();
        }
        return mDaoImpl;
    }

    @Override
    public Class<NewsMessageHint> getOrmModel() {
        return NewsMessageHint.class;
    }

    @Override
    public Dao<NewsMessageHint, Integer> getDao() {
        return mDao;
    }

    private NewsMessageHintDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getNewsMessageHintDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /**
     * With an id above 0 the row is updated directly. Otherwise it looks for a stored row with the
     * same typeId, uid and messageType. If one exists, its id is copied in and that row is
     * overwritten. If none exists, a new row is inserted. Example: a hint with id 0 for typeId 4
     * and uid 9, with a stored row id 12 for that key and type, updates row 12. Query and write
     * errors reach the caller.
     */
    public void saveOrUpdate(NewsMessageHint newsMessageHint) throws SQLException {
        QueryBuilder<NewsMessageHint, Integer> queryBuilder = mDao.queryBuilder();
        // The three conditions are combined with where.and, so all must hold.
        Where<NewsMessageHint, Integer> where  = queryBuilder.where();
        if (newsMessageHint.getId() > 0) {
           update(newsMessageHint);
        } else {
            where.and(where.eq("typeId", newsMessageHint.getTypeId())
                    ,where.eq("uid",newsMessageHint.getUid())
                    ,where.eq("messageType",newsMessageHint.getMessageType()));
            NewsMessageHint newsMessageHint1 =  queryBuilder.queryForFirst();
            if (newsMessageHint1 != null) {
                newsMessageHint.setId(newsMessageHint1.getId());
                update(newsMessageHint);
            } else {
               insert(newsMessageHint);
            }
        }
    }

    /**
     * Returns the party chat hint for typeId and uid, or null when none exists or the query fails.
     * The single and group chat lookups below differ only in the type they match.
     */
    public NewsMessageHint findPartyChatByTypeIdAndUid(int typeId ,Integer uid) {
        NewsMessageHint newsMessageHint = null;
        try {
            QueryBuilder<NewsMessageHint, Integer> queryBuilder = mDao.queryBuilder();
            Where<NewsMessageHint, Integer> where  = queryBuilder.where();
            where.and(where.eq("typeId", typeId),where.eq("uid",uid)
                    ,where.eq("messageType",NewsMessageHint.MessageType.partyChat));
            newsMessageHint = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsMessageHint;
    }

    public NewsMessageHint findSingleChatByTypeIdAndUid(int typeId ,Integer uid) {
        NewsMessageHint newsMessageHint = null;
        try {
            QueryBuilder<NewsMessageHint, Integer> queryBuilder = mDao.queryBuilder();
            Where<NewsMessageHint, Integer> where  = queryBuilder.where();
            where.and(where.eq("typeId", typeId),where.eq("uid",uid)
                    ,where.eq("messageType",NewsMessageHint.MessageType.singleChat));
            newsMessageHint = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsMessageHint;
    }

    public NewsMessageHint findGroupChatByTypeIdAndUid(int typeId ,Integer uid) {
        NewsMessageHint newsMessageHint = null;
        try {
            QueryBuilder<NewsMessageHint, Integer> queryBuilder = mDao.queryBuilder();
            Where<NewsMessageHint, Integer> where  = queryBuilder.where();
            where.and(where.eq("typeId", typeId),where.eq("uid",uid)
                    ,where.eq("messageType",NewsMessageHint.MessageType.groupChat));
            newsMessageHint = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsMessageHint;
    }
}
