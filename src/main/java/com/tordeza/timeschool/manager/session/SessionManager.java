/*
 * Request to remove one member from an activity. The member's uid and the activity id go out only
 * as form fields, which toPostUrlParams builds in a fixed order.
 */
package com.tordeza.timeschool.manager.session;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.SessionDao;
import com.tordeza.timeschool.db.dao.impl.ChatGroupDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.group.GroupManager;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupEvent;
import com.tordeza.timeschool.manager.session.event.RequestCreateActivityChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestCreateGroupChatSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestMinusUserApplyPartySessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveActivityChatSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveGroupChatSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveSimulateUserSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveUserApplyPartySessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatGroupSessionChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestUpdateOrCreateSessionEvent;
import com.tordeza.timeschool.manager.session.event.ResponseRefreshChatListEvent;
import com.tordeza.timeschool.manager.session.event.ResponseRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.session.event.ResponseRunChatGroupSessionChatEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话管理类: the chat list and the sessions behind it (table "session"), and opening the chat
 * screens. All handlers run on the BACKGROUND thread, so a request posted right after another one
 * from that thread (as PartyManager does with update-or-create and then refresh) is handled in
 * order.
 */
public class SessionManager {

    /**
     * Created lazily by getInstance. The synchronized getter stops two threads from each building
     * an instance.
     */
    private static SessionManager sInstance;

    private SessionManager() {
    }

    public synchronized static SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    /**
     * Returns the same DAO singleton that some handlers reach directly through
     * SessionDaoImpl.getInstance().
     */
    public static SessionDao getSessionDao() {
        return SessionDaoImpl.getInstance();
    }

    /**
     * 请求刷新当前用户的会话列表; the answer comes as ResponseRefreshChatListEvent.
     */
    public static void sendRefreshChatListHandler() {
        // The current user is read when this is called. The list itself is built later by the
        // background handler below.
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRefreshChatListEvent event) {
        refreshChatList(event.getUid());
    }

    //开始单聊
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(StartSingleChatEvent.RequestEvent event) {
        // If a lookup throws SQLException, the error is logged and no response is posted, so the
        // chat does not open.
        try {
            // The local copy first, then the server (which also stores it locally).
            UserInfoEntity friend = UserInfoDaoImpl.getInstance().findByUid(event.getUserId());
            if (friend == null) {
                friend = ContactsManager.getInstance().findLatestUserInfo(event.getUserId());
            }
            if (friend == null) {
                LogUtil.d("开始单聊失败，找不到用户 Uid:" + event.getUserId());
                return;
            }
            // If no session comes back, only a log line is written and no chat screen opens.
            SessionEntity session = SessionDaoImpl.getInstance().findSingleChatByReceiveUid(friend);
            if (session == null) {
                LogUtil.d("开始单聊失败，会话无法创建 Uid:" + event.getUserId());
                return;
            }
            // The unread count is cleared before the response is posted, so the chat opens already
            // read.
            setRead(session);
            EventBus.getDefault().post(new StartSingleChatEvent.ResponseEvent(friend, session));
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }

    //进入活动聊天
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRunChatActivitySessionChatEvent event) {
        // The event must carry a room, because it is used without a null check, including on the
        // failure log line.
        PartyRoomEntity room = event.getPartyRoomEntity();
        SessionEntity session = SessionDaoImpl.getInstance().findActivityChatSession(room);
        if (session == null) {
            LogUtil.d("进入活动聊天失败，会话无法创建 activityId:" + room.getActivityId());
            return;
        }
        // The name is set before setRead, so setRead's update writes it to the database together
        // with the read state.
        if (room.getActivityName() != null) {
            session.setReceiverUserName(room.getActivityName());
        }
        setRead(session);
        // The chat screen shows the room as the other party: its name is the title.
        UserInfoEntity friend = new UserInfoEntity(session.getReceiverUserName(), session.getReceiverUid(), session.getReceiverAvatar());
        // The second argument is the user taken from the request event, while the group handler
        // uses the current user.
        EventBus.getDefault().post(new ResponseRunChatActivitySessionChatEvent(friend, event.getUserInfoEntity(), session));
    }

    //进入群聊
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRunChatGroupSessionChatEvent event) {
        // The stored group first, then the server, then a bare group holding only its id.
        ChatGroupEntity group = ChatGroupDaoImpl.getInstance().findByGroupId(event.getGroupId());
        if (group == null) {
            // Called directly instead of posted, so this thread waits for the returned event and
            // uses its group.
            group = GroupManager.getInstance().onRequestHttpGetGroupEvent(new RequestHttpGetGroupEvent(event.getGroupId())).getGroupEntity();
            if (group == null) {
                // A bare group has no name, so the name and logo step below is skipped and the
                // session keeps its stored values.
                group = new ChatGroupEntity();
                group.setGroupId(event.getGroupId());
            }
        }
        SessionEntity session = SessionDaoImpl.getInstance().findGroupChatByReceiveUid(group);
        if (session == null) {
            LogUtil.d("进入群聊失败，会话无法创建 groupId:" + event.getGroupId());
            return;
        }
        // The logo is copied only together with a known name, so a group without a name also keeps
        // its old avatar.
        if (group.getName() != null) {
            session.setReceiverUserName(group.getName());
            session.setReceiverAvatar(group.getLogo());
        }
        setRead(session);
        // The chat screen shows the group as the other party: its name is the title.
        UserInfoEntity friend = new UserInfoEntity(session.getReceiverUserName(), session.getReceiverUid(), session.getReceiverAvatar());
        EventBus.getDefault().post(new ResponseRunChatGroupSessionChatEvent(friend, MainApplication.getUser_2(), session));
    }

    /**
     * 更新或创建会话. A session is the same one when uid, receiverUid and type match. An unread
     * request counts one more unread (at most 999); a session the user had removed starts
     * counting again from 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUpdateOrCreateSessionEvent event) {
        // When no match exists, this object becomes the new row, so the caller's entity is changed
        // and inserted.
        SessionEntity request = event.getSessionEntity();
        try {
            SessionEntity session = getSessionDao().findByUidAndReceiverUidAndType(request.getUid(), request.getReceiverUid(), request.getType());
            if (session == null) {
                session = request;
                session.setDestory(false);
                // A new session starts with 1 unread and notify on for an unread request, and with
                // 0 and off otherwise.
                session.setUnreadNum(event.isUnread() ? 1 : 0);
                session.setNotify(event.isUnread());
                getSessionDao().insert(session);
            } else {
                // A revived session drops its old count before the increment below. For example, a
                // removed session that had 5 unread shows 1 after an unread message.
                if (session.isDestory()) {
                    session.setDestory(false);
                    session.setUnreadNum(0);
                }
                // The preview text, name and avatar always follow the latest request, even when it
                // is not unread.
                session.setMessageText(request.getMessageText());
                session.setReceiverUserName(request.getReceiverUserName());
                session.setReceiverAvatar(request.getReceiverAvatar());
                if (event.isUnread()) {
                    // The count is capped: 998 becomes 999, and 999 stays 999.
                    if (session.getUnreadNum() < 999) {
                        session.setUnreadNum(session.getUnreadNum() + 1);
                    }
                    session.setNotify(true);
                }
                // This uses the one-argument update, not the update(session, false) that setRead
                // uses to keep the list order.
                getSessionDao().update(session);
            }
        } catch (SQLException e) {
            LogUtil.e(e);
        }
        // This refreshes the list of the request's uid, which is not necessarily the current user.
        refreshChatList(request.getUid());
    }

    //移除假的会话
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveSimulateUserSessionEvent event) {
        TordezaSimulate simulate = event.getTordezaSimulate();
        // A pseudo session uses the simulate uid as both receiver uid and type.
        removeSession(simulate.getUid(), simulate.getUid());
    }

    //移除群聊会话
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveGroupChatSessionEvent event) {
        // Group sessions are keyed by the group id as receiver uid and the CHAT_GROUP type code.
        removeSession(event.getGroupId(), TordezaType.CHAT_GROUP.code());
    }

    //移除活动聊天会话
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveActivityChatSessionEvent event) {
        // Activity chat sessions use the activity id as receiver uid and the CHAT_ACTIVITY type
        // code.
        removeSession(event.getActivityId(), TordezaType.CHAT_ACTIVITY.code());
    }

    //移除活动申请会话
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveUserApplyPartySessionEvent event) {
        // Application sessions use the party id as receiver uid and the USER_ACTIVITY_APPLY type
        // code.
        removeSession(event.getPartyId(), TordezaType.USER_ACTIVITY_APPLY.code());
    }

    /**
     * 活动申请处理了一个: the session's unread number counts the applications still waiting.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestMinusUserApplyPartySessionEvent event) {
        int uid = MainApplication.getUser_2().getUid();
        try {
            SessionEntity session = getSessionDao().findByUidAndReceiverUidAndType(uid, event.getPartyId(), TordezaType.USER_ACTIVITY_APPLY.code());
            // The count never goes below 0: for example, 3 waiting becomes 2, and a session at 0
            // or a missing one is left alone, yet the list is still refreshed.
            if (session != null && session.getUnreadNum() > 0) {
                session.setUnreadNum(session.getUnreadNum() - 1);
                // This saves with the false flag, as setRead does, so the session keeps its place
                // in the list.
                getSessionDao().update(session, false);
            }
        } catch (SQLException e) {
            LogUtil.e(e);
        }
        refreshChatList(uid);
    }

    //创建或加入活动后的活动聊天会话
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestCreateActivityChatEvent event) {
        PartyRoomEntity room = event.getPartyRoomEntity();
        // A room without an id has no chat to key the session on.
        if (room == null || room.getActivityId() <= 0) {
            // This early return posts no list refresh.
            return;
        }
        SessionEntity session = SessionDaoImpl.getInstance().findActivityChatSession(room);
        if (session != null) {
            // Clearing the destroyed flag undoes an earlier removeSession for this activity.
            session.setDestory(false);
            if (room.getActivityName() != null) {
                session.setReceiverUserName(room.getActivityName());
            }
            try {
                // If no session comes back, nothing is saved here, but the list is still refreshed
                // below.
                getSessionDao().update(session);
            } catch (SQLException e) {
                LogUtil.e(e);
            }
        }
        refreshChatList(MainApplication.getUser_2().getUid());
    }

    //创建或加入群后的群聊会话
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestCreateGroupChatSessionEvent event) {
        ChatGroupEntity group = event.getGroupEntity();
        // GroupManager passes null for a group it could neither find nor fetch.
        if (group == null) {
            // This early return posts no list refresh.
            return;
        }
        SessionEntity session = SessionDaoImpl.getInstance().findGroupChatByReceiveUid(group);
        if (session != null) {
            // Clearing the destroyed flag undoes an earlier removeSession for this group.
            session.setDestory(false);
            // The name and logo are copied only together, so a group without a name keeps its
            // stored avatar.
            if (group.getName() != null) {
                session.setReceiverUserName(group.getName());
                session.setReceiverAvatar(group.getLogo());
            }
            try {
                getSessionDao().update(session);
            } catch (SQLException e) {
                LogUtil.e(e);
            }
        }
        refreshChatList(MainApplication.getUser_2().getUid());
    }

    /**
     * Marks a session read as its chat opens, without moving it in the list.
     */
    private void setRead(SessionEntity session) {
        // Both fields are cleared together, so a count of 0 with notify still on does not arise
        // here.
        session.setUnreadNum(0);
        session.setNotify(false);
        try {
            // A failed write is only logged. The caller still opens the chat with the values held
            // in memory.
            getSessionDao().update(session, false);
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }

    /**
     * Removes the current user's session with this receiver and type the way the list does
     * (SessionDao.delete only flags it destroyed), then refreshes the list.
     */
    private void removeSession(int receiverUid, int type) {
        int uid = MainApplication.getUser_2().getUid();
        try {
            // The session is always the current user's; only the receiver and type come from the
            // caller.
            SessionEntity session = getSessionDao().findByUidAndReceiverUidAndType(uid, receiverUid, type);
            if (session != null) {
                // A missing session is skipped, and the refresh below still runs.
                getSessionDao().delete(session);
            }
        } catch (SQLException e) {
            LogUtil.e(e);
        }
        refreshChatList(uid);
    }

    private void refreshChatList(int uid) {
        try {
            // This reads the full list for uid and posts it. On a database error nothing is
            // posted.
            EventBus.getDefault().post(new ResponseRefreshChatListEvent(getSessionDao().findMySessionList(uid)));
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }
}
