/*
 * Keeps chat session rows for the signed-in user in an ORMLite table obtained from TsDbHelper,
 * through a lazily created singleton. Inserts stamp the create and update times and updates
 * refresh the update time. The list queries sort by updateTime descending, so saving a session
 * moves it to the top. Deleting only sets the destroy flag, and findMySessionList leaves such rows
 * out. The find-or-create methods query by the current user's uid, a receiver id and a TordezaType
 * code, insert a new session on a miss, and then call themselves again to return the stored row.
 */
package com.tordeza.timeschool.db.dao.impl;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.db.dao.SessionDao;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public class SessionDaoImpl extends BaseDaoImpl<SessionEntity> implements SessionDao {

    private static SessionDaoImpl sSessionDaoImpl;

    private Dao<SessionEntity, Integer> mDao;

    public static SessionDaoImpl getInstance() {
        // Recreated whenever mDao is null, which happens when the constructor's DAO lookup threw
        // and was only logged.
        if (sSessionDaoImpl == null || sSessionDaoImpl.mDao == null) {
            sSessionDaoImpl = new SessionDaoImpl();
        }
        return sSessionDaoImpl;
    }

    private SessionDaoImpl() {
        try {
            mDao = TsDbHelper.getInstance().getSessionDao();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public void delete(SessionEntity entity) throws SQLException {
        // Sessions are only flagged as destroyed, not removed
        List<SessionEntity> entityList = findList(entity);
        // findList comes from BaseDaoImpl. Only its first match is flagged, and when nothing
        // matches the call does nothing.
        if (entityList != null && entityList.size() > 0) {
            entity = entityList.get(0);
            entity.setDestory(true);
            // Goes through this class's update, so the flagged session also gets a fresh
            // updateTime.
            update(entity);
        }

    }

    @Override
    public Class<SessionEntity> getOrmModel() {
        return SessionEntity.class;
    }

    @Override
    public Dao<SessionEntity, Integer> getDao() {
        return mDao;
    }

    @Override
    public void insert(SessionEntity session) throws SQLException {
        // Each timestamp comes from its own clock read, so createTime and updateTime can differ by
        // a millisecond.
        session.setCreateTime(System.currentTimeMillis());
        session.setUpdateTime(System.currentTimeMillis());
        mDao.create(session);
        LogUtil.i("Create session" + session.toString());
    }

    @Override
    public void insert(final List<SessionEntity> list) throws Exception {
        // callBatchTasks runs all the creates as one ORMLite batch task, and each session is
        // stamped inside the loop just before its create.
        mDao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (SessionEntity session : list) {
                    session.setCreateTime(System.currentTimeMillis());
                    session.setUpdateTime(System.currentTimeMillis());
                    mDao.create(session);
                }
                return null;
            }
        });
        // Logging runs only after the whole batch has returned. If any create throws, nothing is
        // logged and the exception reaches the caller.
        for (SessionEntity session : list) {
            LogUtil.i("Insert session: " + session.toString());
        }
    }

    @Override
    public void update(SessionEntity session) throws SQLException {
        // Refreshing updateTime here is what reorders the updateTime-sorted lists. Call
        // update(session, false) to save without moving the session.
        session.setUpdateTime(System.currentTimeMillis());
        mDao.update(session);
        LogUtil.i("Update session" + session.toString());
    }

    @Override
    public List<SessionEntity> getAll() throws SQLException {
        return mDao.queryForAll();
    }

    @Override
    public List<SessionEntity> findByUidAndType(int uid, int type) throws SQLException {
        List<SessionEntity> list = null;
        QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq("uid", uid).and().eq("type", type);
        // Most recently updated first; the list is empty when the user has no sessions of this
        // type.
        queryBuilder.orderBy("updateTime", false);
        list = queryBuilder.query();
        return list;
    }

    @Override
    public List<SessionEntity> findListByUId(int userId) throws SQLException {
        QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();
        queryBuilder.where().eq("uid", userId);
        queryBuilder.orderBy("updateTime", false);
        return queryBuilder.query();
    }

    @Override
    public SessionEntity findByUidAndReceiverUidAndType(int uid, int receiverUid, int type) throws SQLException {

        // uid, receiverUid, type
        SessionEntity sessionEntity = null;
        QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();
        // The three eq clauses are passed to where.and, which joins them into one AND of uid,
        // receiverUid and type.
        Where<SessionEntity, Integer> where = queryBuilder.where();
        where.and(where.eq("uid", uid), where.eq("receiverUid", receiverUid), where.eq("type", type));
        // Null when no session matches all three values.
        sessionEntity = queryBuilder.queryForFirst();
        return sessionEntity;
    }

    /**
     * Returns the current user's group chat session for this group, creating one on first use from
     * the group's logo and name. If the lookup throws, null is returned; if the insert throws, the
     * unsaved entity built here is returned.
     */
    public SessionEntity findGroupChatByReceiveUid(ChatGroupEntity entity) {
        SessionEntity sessionEntity = null;
        try {
            QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();

            Where<SessionEntity, Integer> where = queryBuilder.where();
            where.and(where.eq("uid", MainApplication.getUser_2().getUid()), where.eq("receiverUid", entity.getGroupId()), where.eq("type", TordezaType.CHAT_GROUP.code()));
            sessionEntity = queryBuilder.queryForFirst();

            if (sessionEntity == null) {
                sessionEntity = new SessionEntity();
                sessionEntity.setUid(MainApplication.getUser_2().getUid());
                sessionEntity.setType(TordezaType.CHAT_GROUP.code());
                sessionEntity.setReceiverAvatar(entity.getLogo());
                sessionEntity.setReceiverUserName(entity.getName());
                sessionEntity.setReceiverUid(entity.getGroupId());
                sessionEntity.setNotify(false);
                insert(sessionEntity);
                // After the insert the method calls itself, so the returned object is the row read
                // back from the table rather than the local instance.
                sessionEntity = findGroupChatByReceiveUid(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sessionEntity;
    }

    /**
     * Same find-or-create flow as findGroupChatByReceiveUid, keyed by the other user's uid with
     * type CHAT_SINGLE and filled from that user's avatar and name.
     */
    public SessionEntity findSingleChatByReceiveUid(UserInfoEntity entity) {
        SessionEntity sessionEntity = null;
        try {
            QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();

            Where<SessionEntity, Integer> where = queryBuilder.where();
            where.and(where.eq("uid", MainApplication.getUser_2().getUid()), where.eq("receiverUid", entity.getUid()), where.eq("type", TordezaType.CHAT_SINGLE.code()));
            sessionEntity = queryBuilder.queryForFirst();

            if (sessionEntity == null) {
                sessionEntity = new SessionEntity();
                sessionEntity.setUid(MainApplication.getUser_2().getUid());
                sessionEntity.setType(TordezaType.CHAT_SINGLE.code());
                sessionEntity.setReceiverAvatar(entity.getAvatar());
                sessionEntity.setReceiverUserName(entity.getName());
                sessionEntity.setReceiverUid(entity.getUid());
                sessionEntity.setNotify(false);
                insert(sessionEntity);
                sessionEntity = findSingleChatByReceiveUid(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionEntity;
    }

    /**
     * Finds or creates the ACTIVITY_CLOSE session for an activity. Unlike the chat variants, it
     * sets no receiver avatar.
     */
    public SessionEntity findActivityCloseByActivityId(PartyRoomEntity entity) {
        SessionEntity sessionEntity = null;
        try {
            QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();

            Where<SessionEntity, Integer> where = queryBuilder.where();
            where.and(where.eq("uid", MainApplication.getUser_2().getUid()), where.eq("receiverUid", entity.getActivityId()), where.eq("type", TordezaType.ACTIVITY_CLOSE.code()));
            sessionEntity = queryBuilder.queryForFirst();

            if (sessionEntity == null) {
                sessionEntity = new SessionEntity();
                sessionEntity.setUid(MainApplication.getUser_2().getUid());
                sessionEntity.setType(TordezaType.ACTIVITY_CLOSE.code());
                sessionEntity.setNotify(false);
                sessionEntity.setReceiverUserName(entity.getActivityName());
                sessionEntity.setReceiverUid(entity.getActivityId());
                insert(sessionEntity);
                // Re-queries so the caller gets the stored row once the insert has succeeded.
                sessionEntity = findActivityCloseByActivityId(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionEntity;
    }

    @Override
    public List<SessionEntity> findMySessionList(int activityId) throws SQLException {
        QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();
        // The argument is matched against the uid column, and rows whose destroy flag is set are
        // excluded. Results come most recently updated first.
        Where<SessionEntity, Integer> where = queryBuilder.where();
        where.eq("uid", activityId).and().eq("destroy", false);
        queryBuilder.orderBy("updateTime", false);
        return queryBuilder.query();
    }

    @Override
    public void update(SessionEntity sessionEntity, boolean isChange) throws SQLException {
        // With false the entity is written straight through mDao, keeping its stored updateTime so
        // its place in the sorted lists stays the same; with true it goes through
        // update(SessionEntity), which refreshes the time.
        if (!isChange) {
            mDao.update(sessionEntity);
        } else {
            update(sessionEntity);
        }

    }

    @Override
    public SessionEntity findBySessionId(SessionEntity entity) throws SQLException {
        QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();
        // Only the entity's id is read, and null is returned if no row has that id.
        queryBuilder.where().eq("id", entity.getId());
        return queryBuilder.queryForFirst();
    }

    /**
     * Find-or-create for the CHAT_ACTIVITY session of an activity, the only variant that assigns a
     * random avatar value.
     */
    public SessionEntity findActivityChatSession(PartyRoomEntity entity) {
        SessionEntity sessionEntity = null;
        try {
            QueryBuilder<SessionEntity, Integer> queryBuilder = mDao.queryBuilder();

            Where<SessionEntity, Integer> where = queryBuilder.where();
            where.and(where.eq("uid", MainApplication.getUser_2().getUid()), where.eq("receiverUid", entity.getActivityId()), where.eq("type", TordezaType.CHAT_ACTIVITY.code()));
            sessionEntity = queryBuilder.queryForFirst();

            if (sessionEntity == null) {
                // Random default avatar index
                Random r = new Random();
                int i = 0;
                for (int in = 0; in < 10; in++) {
                    // Math.abs of nextInt, modulo 8, gives 0 to 7. For Integer.MIN_VALUE, whose
                    // absolute value stays negative, the remainder is 0. For example, 21 % 8 = 5.
                    i = Math.abs(r.nextInt())%8;
                    if(i <= 8)break;
                }
                sessionEntity = new SessionEntity();
                sessionEntity.setUid(MainApplication.getUser_2().getUid());
                sessionEntity.setType(TordezaType.CHAT_ACTIVITY.code());
                // The number is stored as a decimal string, so 5 becomes "5".
                sessionEntity.setReceiverAvatar(""+i);
                sessionEntity.setReceiverUserName(entity.getActivityName());
                sessionEntity.setReceiverUid(entity.getActivityId());
                sessionEntity.setNotify(false);
                insert(sessionEntity);
                // Returns the stored row by querying again after the insert.
                sessionEntity = findActivityChatSession(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionEntity;
    }

}
