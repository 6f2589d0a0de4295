/*
 * Handles chat and notice traffic for the app: it turns incoming TCP messages into sessions and
 * stored messages, sends outgoing messages, and keeps the user's favorite GIF list in step with
 * the server. Incoming data enters through ReceiveMessageEvent, is split by msgRoute into per-kind
 * events, and each kind ends in onMessage, which stores the message and tells either the open chat
 * screen or the rest of the app. Outgoing messages are inserted locally first, media is uploaded
 * where needed, and sendMessage then builds the TCP entity for the session type and asks the TCP
 * layer to send it. SendMessageResultEvent later turns the server reply into a stored message
 * status. All entry points are EventBus subscribers on background or async threads; the GIF
 * handlers use the API object that getInstance sets up.
 */
package com.tordeza.timeschool.manager.message;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.chat.ActivityChatActivity;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.db.dao.MessageDao;
import com.tordeza.timeschool.db.dao.SessionDao;
import com.tordeza.timeschool.db.dao.impl.ChatGroupDaoImpl;
import com.tordeza.timeschool.db.dao.impl.GifFavoriteDaoImpl;
import com.tordeza.timeschool.db.dao.impl.MessageDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PartyRoomDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.tcp.ChatMessageEntity;
import com.tordeza.timeschool.entity.tcp.ChatSingleMsgEntity;
import com.tordeza.timeschool.entity.tcp.GroupChatMsgEntity;
import com.tordeza.timeschool.entity.tcp.InviteMsg;
import com.tordeza.timeschool.entity.tcp.MessageEntity;
import com.tordeza.timeschool.entity.tcp.NoticeMsgEntity;
import com.tordeza.timeschool.entity.tcp.ServiceChatMsgEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaInvite;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.FileMimeType;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFriendToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestFollowingToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestMyFriendUpdateInfoEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRecommendUserRegisterEvent;
import com.tordeza.timeschool.manager.group.GroupManager;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupAllowEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupApplyEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupApplyRejectEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupApplyRemoveEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupJoinSuccessEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetGroupEvent;
import com.tordeza.timeschool.manager.init.InitManager;
import com.tordeza.timeschool.manager.init.event.RequestRemoveOfflineMessageEvent;
import com.tordeza.timeschool.manager.init.event.RequestRestartTcpClientEvent;
import com.tordeza.timeschool.manager.init.event.RequestTimeSchoolCrowdedLoginOutEvent;
import com.tordeza.timeschool.manager.match.event.RequestQueryMatchUsersEvent;
import com.tordeza.timeschool.manager.match.event.RequestTemptedCupidEvent;
import com.tordeza.timeschool.manager.message.event.ApplyMessageOnAppEvent;
import com.tordeza.timeschool.manager.message.event.ApplyMessageOnChatEvent;
import com.tordeza.timeschool.manager.message.event.MessageStatusChangeEvent;
import com.tordeza.timeschool.manager.message.event.QueryMessageBySessionIdEvent;
import com.tordeza.timeschool.manager.message.event.ReceiveMessageEvent;
import com.tordeza.timeschool.manager.message.event.RequestAddFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.RequestAddFriendSuccessEvent;
import com.tordeza.timeschool.manager.message.event.RequestChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.RequestRemoveFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.RequestRemoveLocalFlowerEvent;
import com.tordeza.timeschool.manager.message.event.RequestRemoveLocalFollowingEvent;
import com.tordeza.timeschool.manager.message.event.RequestSendGifFavoriteImageMsgEvent;
import com.tordeza.timeschool.manager.message.event.RequestSendInviteMessageEvent;
import com.tordeza.timeschool.manager.message.event.RequestUploadFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ResponseChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ResponseRemoveChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ReturnMessageEvent;
import com.tordeza.timeschool.manager.message.event.SendImageMsgEvent;
import com.tordeza.timeschool.manager.message.event.SendMessageEvent;
import com.tordeza.timeschool.manager.message.event.SendMessageResultEvent;
import com.tordeza.timeschool.manager.message.event.SendVoiceMessageEvent;
import com.tordeza.timeschool.manager.message.event.TCPSendInviteUserToChoiceActivityEvent;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.party.PartyManager;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.manager.party.event.RequestActivityGetOutRoomEvent;
import com.tordeza.timeschool.manager.party.event.RequestActivityNotifyTCPEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyNewsEvent;
import com.tordeza.timeschool.manager.party.event.RequestTcpPushUpdateOperationTopicEvent;
import com.tordeza.timeschool.manager.party.event.RequestUserPartyAllowTCPMsgEvent;
import com.tordeza.timeschool.manager.party.event.RequestUserPartyApplyTCPMsgEvent;
import com.tordeza.timeschool.manager.party.event.ResponseTcpNoticeActivityCallAcceptEvent;
import com.tordeza.timeschool.manager.party.event.ResponseTcpNoticeActivityCallEvent;
import com.tordeza.timeschool.manager.tcp.event.ReceiveActivityChatMsgEvent;
import com.tordeza.timeschool.manager.tcp.event.ReceiveGroupChatMsgEvent;
import com.tordeza.timeschool.manager.tcp.event.ReceiveNoticeMsgEvent;
import com.tordeza.timeschool.manager.tcp.event.ReceiveServiceChatMsgEvent;
import com.tordeza.timeschool.manager.tcp.event.ReceiveSingleChatMsgEvent;
import com.tordeza.timeschool.manager.tcp.event.RequestSendChatMsgEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLinePromptEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.IGifApi;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaMD5Check;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.google.gson.Gson;

import java.io.File;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * 聊天消息管理类
 */
public class MsgManager {

    /**
     * Single shared instance, created lazily by getInstance; the private constructor keeps other
     * classes from making more.
     */
    private static MsgManager sInstance;

    /**
     * Synchronized so two threads cannot both see null and build two managers. The GIF API is
     * created here rather than in the constructor, so only instances obtained through this method
     * have a usable iGifApi for the favorite-GIF handlers.
     */
    public synchronized static MsgManager getInstance() {
        if (sInstance == null) {
            sInstance = new MsgManager();
            RestAdapter restAdapter = RestClient.getAdapter();
            sInstance.iGifApi = restAdapter.create(IGifApi.class);
        }
        return sInstance;
    }

    /**
     * Empty on purpose: all setup, including the GIF API, happens in getInstance.
     */
    private MsgManager() {

    }

    /**
     * Static shortcut to the shared message DAO, used by the send, receive and status-update paths
     * below.
     */
    public static MessageDao getMessageDao() {
        return MessageDaoImpl.getInstance();
    }

    /**
     * Static shortcut to the shared session DAO; the session-update code below reaches it through
     * this method as well as through SessionDaoImpl directly.
     */
    public static SessionDao getSessionDao() {
        return SessionDaoImpl.getInstance();
    }

    /**
     * Entry point for raw TCP traffic. An event carries either one message or a batch; when the
     * single message is present the batch is ignored. Each message goes through msgRoute, which
     * only re-posts it as a more specific event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ReceiveMessageEvent event) {
        if (event.getMsg() != null) {
            msgRoute(event.getMsg());
        } else if (event.getMsgs() != null) {
            for (MessageEntity messageEntity : event.getMsgs()) {
                msgRoute(messageEntity);
            }
        }
        // An offline id above zero means the messages came from the offline queue, so a removal
        // request is posted once after every message in the event has been routed. Ids of zero or
        // below mean a live push and nothing is removed.
        if (event.getOffLineId() > 0) { //移除离线消息
            EventBus.getDefault().post(new RequestRemoveOfflineMessageEvent(event.getOffLineId()));
        }
    }

    /**
     * Dispatches by the runtime class of the message and, for group messages, by type code.
     * Activity and radio group messages share one event; plain group messages get another. A group
     * message with any other type code is dropped without logging. Service messages are not
     * forwarded from here. Unknown classes are only logged as JSON.
     */
    private void msgRoute(MessageEntity msg) {
        if (msg instanceof GroupChatMsgEntity) { //群聊消息
            if (msg.getType() == TordezaType.CHAT_ACTIVITY.code() || msg.getType() == TordezaType.CHAT_GROUP_RADIO.code()) {
                EventBus.getDefault().post(new ReceiveActivityChatMsgEvent((GroupChatMsgEntity) msg));
            } else if (msg.getType() == TordezaType.CHAT_GROUP.code()) {
                EventBus.getDefault().post(new ReceiveGroupChatMsgEvent((GroupChatMsgEntity) msg));
            }
        } else if (msg instanceof ServiceChatMsgEntity) { //班务通知，
        } else if (msg instanceof ChatSingleMsgEntity) { //单聊消息
            EventBus.getDefault().post(new ReceiveSingleChatMsgEvent((ChatSingleMsgEntity) msg));
        } else if (msg instanceof NoticeMsgEntity) { //通知推送
            EventBus.getDefault().post(new ReceiveNoticeMsgEvent((NoticeMsgEntity) msg));
        } else {
            LogUtil.d(new Gson().toJson(msg));
        }
    }

    //接受到在线群组聊天消息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ReceiveGroupChatMsgEvent event) {
        // Receives a live group chat message and brings the group's session up to date before the
        // message itself is stored.
        GroupChatMsgEntity chatMsg = event.getChatMsg();
        try {
            // Group lookup falls back in three steps: local table, then a synchronous HTTP fetch
            // through GroupManager on this background thread, then a bare entity holding only the
            // group id, so the session lookup below still has a group to key on.
            ChatGroupEntity groupEntity = ChatGroupDaoImpl.getInstance().findByGroupId(chatMsg.getGroupId());
            if (groupEntity == null) {
                RequestHttpGetGroupEvent requestHttpGetGroupEvent = new RequestHttpGetGroupEvent(chatMsg.getGroupId());
                ResponseHttpGetGroupEvent responseHttpGetGroupEvent = GroupManager.getInstance().onRequestHttpGetGroupEvent(requestHttpGetGroupEvent);
                groupEntity = responseHttpGetGroupEvent.getGroupEntity();
                if (groupEntity == null) {
                    groupEntity = new ChatGroupEntity();
                    groupEntity.setGroupId(chatMsg.getGroupId());
                }
            }
            UserInfoEntity userInfoEntity;
            // Sender uid 1 is treated as the system, so no profile lookup is done and the
            // placeholder entity carries only the uid, which leaves the avatar empty. For other
            // senders the lookup tries the local user table, then ContactsManager, then the same
            // kind of bare placeholder.
            if (chatMsg.getSenderUid() != 1) {
                userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(chatMsg.getSenderUid());
                if (userInfoEntity == null) {
                    userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(chatMsg.getSenderUid());
                    if (userInfoEntity == null) {
                        userInfoEntity = new UserInfoEntity();
                        userInfoEntity.setUid(chatMsg.getSenderUid());
                    }
                }
            } else { //来自系统的通知消息
                userInfoEntity = new UserInfoEntity();
                userInfoEntity.setUid(chatMsg.getSenderUid());
            }
            // The session found or made for this group is changed in place: it becomes visible
            // again (destroy false), notifications are turned on, and its preview shows this
            // message's text and format.
            SessionEntity session = SessionDaoImpl.getInstance().findGroupChatByReceiveUid(groupEntity);
            session.setMessageFormat(chatMsg.getFormat());
            session.setNotify(true);
            session.setDestory(false);
            // The unread count is capped at 999: a session at 998 moves to 999, and one already at
            // 999 stays there.
            if (session.getUnreadNum() < 999) {
                session.setUnreadNum(session.getUnreadNum() + 1);
            }
            session.setMessageText(chatMsg.getContent());
            // A failed session update is only logged; the message is still stored and announced by
            // onMessage, so the chat shows it even if the session row is out of date.
            try {
                MsgManager.getSessionDao().update(session);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
            onMessage(session, chatMsg, userInfoEntity.getAvatar());
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }

    //接受到实时活动聊天消息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ReceiveActivityChatMsgEvent event) {
        // Receives a message for a live activity room, including radio broadcasts, and stores it
        // against the room's session.
        GroupChatMsgEntity chatMsg = event.getChatMsg();
        try {
            // Radio messages are rewritten before anything else: the type becomes the activity
            // type and the format becomes the radio format. The session lookup and the stored
            // message therefore treat a broadcast as an ordinary activity message that is shown in
            // a radio style.
            if (chatMsg.getType() == TordezaType.CHAT_GROUP_RADIO.code()) {
                chatMsg.setType(TordezaType.CHAT_ACTIVITY.code());
                chatMsg.setFormat(TordezaChatFormat.CHAT_GROUP_RADIO.code());
            }
            // Room lookup falls back from the local table to a synchronous activity-detail HTTP
            // request, and then to an entity holding only the room id when that request is not
            // successful.
            PartyRoomEntity partyRoomEntity = PartyRoomDaoImpl.getInstance().findByActivityId(new PartyRoomEntity(chatMsg.getGroupId()));
            if (partyRoomEntity == null) {
                HttpActivityDetailEvent.ResponseEvent responseEvent = new HttpActivityDetailEvent.RequestEvent(chatMsg.getGroupId()).onResponseEvent(PartyManager.getInstance().getBaseApi());
                if (responseEvent.isSuccess()) {
                    partyRoomEntity = responseEvent.getData();
                } else {
                    partyRoomEntity = new PartyRoomEntity(chatMsg.getGroupId());
                }
            }
            UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(chatMsg.getSenderUid());
            if (userInfoEntity == null) {
                userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(chatMsg.getSenderUid());
                if (userInfoEntity == null) {
                    userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setUid(chatMsg.getSenderUid());
                }
            }
            SessionEntity session = SessionDaoImpl.getInstance().findActivityChatSession(partyRoomEntity);
            session.setMessageFormat(chatMsg.getFormat());
            session.setNotify(true);
            session.setDestory(false);
            // The session title is reset to the room's activity name on every message, so a
            // renamed activity shows its new name after the next message arrives.
            session.setReceiverUserName(partyRoomEntity.getActivityName());
            if (session.getUnreadNum() < 999) {
                session.setUnreadNum(session.getUnreadNum() + 1);
            }
            session.setMessageText(chatMsg.getContent());
            try {
                MsgManager.getSessionDao().update(session);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
            onMessage(session, chatMsg, userInfoEntity.getAvatar());
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }

    //接受到班务通知消息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ReceiveServiceChatMsgEvent event) {
        // Handles class-service notices. Unlike the group and single paths, it may create the
        // session itself when none exists for this receiver, sender and type.
        ChatSingleMsgEntity chatMsg = event.getChatMsg();
        try {
            SessionEntity session = MsgManager.getSessionDao().findByUidAndReceiverUidAndType(chatMsg.getReceiverUid(), chatMsg.getSenderUid(), chatMsg.getType());
            UserInfoEntity sUserInfoEntity;
            // The profile passed in the event is used only when it is present and isTrued is
            // false. Otherwise the local user list is searched by uid and the first match is
            // taken; when the list is empty, the latest profile comes from ContactsManager.
            if (event.isTrued() || event.getUserInfoEntity() == null) { //没有传userInfo数据对象进来，就自己找
                List<UserInfoEntity> list = ContactsManager.getUserInfoDao().findListByUId(chatMsg.getSenderUid());
                if (list.size() == 0) {
                    sUserInfoEntity = ContactsManager.getInstance().findLatestUserInfo(chatMsg.getSenderUid());
                } else {
                    sUserInfoEntity = list.get(0);
                }
            } else { //传进来了，就直接使用。
                sUserInfoEntity = event.getUserInfoEntity();
            }
            // A new session starts with an unread count of 1. Its name and avatar come from the
            // sender, its owner is the receiver, and its notify, top and destroy flags come
            // straight from the event. Insert failures of any kind are only logged.
            if (session == null) {
                session = new SessionEntity();
                session.setReceiverUid(chatMsg.getSenderUid());
                session.setType(chatMsg.getType());
                session.setReceiverUserName(sUserInfoEntity.getName());
                session.setReceiverAvatar(sUserInfoEntity.getAvatar());
                session.setMessageText(chatMsg.getContent());
                session.setMessageFormat(chatMsg.getFormat());
                session.setUid(chatMsg.getReceiverUid());
                session.setDestory(event.isDestory());
                session.setTop(event.isTop());
                session.setNotify(event.isTrued());
                session.setUnreadNum(1);
                try {
                    MsgManager.getSessionDao().insert(session);
                } catch (SQLException e) {
                    LogUtil.d(e);
                } catch (Exception e) {
                    LogUtil.d(e);
                }
            } else {
                // An existing session takes the event's flags again on every notice, so a later
                // notice can switch top or notify back off.
                session.setMessageText(chatMsg.getContent());
                session.setMessageFormat(chatMsg.getFormat());
                session.setNotify(event.isTrued());
                session.setTop(event.isTop());
                session.setDestory(event.isDestory());
                if (session.getUnreadNum() < 999) {
                    session.setUnreadNum(session.getUnreadNum() + 1);
                }
                try {
                    MsgManager.getSessionDao().update(session);
                } catch (SQLException e) {
                    LogUtil.d(e);
                }
            }
            onMessage(session, chatMsg, sUserInfoEntity.getAvatar());
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }

    //接受到单聊消息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ReceiveSingleChatMsgEvent event) {
        // Handles a one-to-one chat message. The sender profile is chosen by the same rule as in
        // the service-notice path, and then the single-chat session is looked up from that
        // profile.
        ChatSingleMsgEntity chatMsg = event.getChatMsg();
        try {
            UserInfoEntity sUserInfoEntity;
            if (event.isTrued() || event.getUserInfoEntity() == null) { //没有传userInfo数据对象进来，就自己找
                List<UserInfoEntity> list = ContactsManager.getUserInfoDao().findListByUId(chatMsg.getSenderUid());
                if (list.size() == 0) {
                    sUserInfoEntity = ContactsManager.getInstance().findLatestUserInfo(chatMsg.getSenderUid());
                } else {
                    sUserInfoEntity = list.get(0);
                }
            } else { //传进来了，就直接使用。
                sUserInfoEntity = event.getUserInfoEntity();
            }
            SessionEntity session = SessionDaoImpl.getInstance().findSingleChatByReceiveUid(sUserInfoEntity);
            session.setMessageText(chatMsg.getContent());
            session.setMessageFormat(chatMsg.getFormat());
            // Notify, top and destroy are copied from the event on each message, so callers that
            // build the event decide how the session is shown; the unread count follows the same
            // 999 cap as the other paths.
            session.setNotify(event.isTrued());
            session.setTop(event.isTop());
            session.setDestory(event.isDestory());
            if (session.getUnreadNum() < 999) {
                session.setUnreadNum(session.getUnreadNum() + 1);
            }
            try {
                MsgManager.getSessionDao().update(session);
            } catch (SQLException e) {
                LogUtil.d(e);
            }
            onMessage(session, chatMsg, sUserInfoEntity.getAvatar());
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }


    //接受到异步通知消息
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ReceiveNoticeMsgEvent event) {
        NoticeMsgEntity msg = event.getNoticeMsg();
        // Builds the copy that listeners and the notice table receive. Its create time is the
        // local clock at receipt and its data is the payload serialized as JSON. Only the
        // friend-apply, cupid and activity-call branches store it.
        ReceiveNoticeMsgEntity noticeMsgEntity = new ReceiveNoticeMsgEntity();
        noticeMsgEntity.setCreateTime(new Date().getTime());
        noticeMsgEntity.setData(new Gson().toJson(msg.getData()));
        noticeMsgEntity.setId(msg.getId());
        noticeMsgEntity.setReceiverUid(msg.getReceiverUid());
        noticeMsgEntity.setSource(msg.getSource());
        noticeMsgEntity.setTimestamp(msg.getTimestamp());
        noticeMsgEntity.setType(msg.getType());
        try {
            // A friend request is enriched before use: the sender's latest profile is fetched, its
            // name is added to the data under the key "name", and then the request event is
            // posted. The notice is stored after that. A failed insert is only logged and does not
            // undo the posted event.
            if (msg.getType() == TordezaType.USER_FRIEND_APPLY.code()) { //收到申请好友消息
                UserInfoEntity uf = ContactsManager.getInstance().findLatestUserInfo(msg.getSource());
                JSONObject json = new JSONObject(msg.getData());
                json.put("name", uf.getName());
                noticeMsgEntity.setData(json.toString());
                EventBus.getDefault().post(new RequestAddFriendToMeEvent(noticeMsgEntity, uf));
                try {
                    ReceiveNoticeMsgDaoImpl.getInstance().insert(noticeMsgEntity);
                } catch (SQLException e) {
                    LogUtil.d(e);
                }
            } else if (msg.getType() == TordezaType.USER_FRIEND_APPROVE.code()) { //收到被同意加好友消息
                // Approval, bingo match and follow-back all end in the same add-friend event; they
                // differ only in the source tag. The friend is passed as an entity holding only
                // the sender uid.
                EventBus.getDefault().post(new RequestAddFriendSuccessEvent(FriendEntity.Source.REQUEST, new UserInfoEntity(Integer.valueOf(msg.getSource()))));
            } else if (msg.getType() == TordezaType.USER_FRIEND_REMOVE.code()) { //收到好友删除消息
                //目前什么都不做。
            } else if (msg.getType() == TordezaType.TEMPTED_VENUS.code()) { //丘比特，维纳斯通知
                EventBus.getDefault().post(new RequestQueryMatchUsersEvent());
            } else if (msg.getType() == TordezaType.CHAT_TEMP.code() || msg.getType() == TordezaType.CHAT_ACTIVITY.code()) { //聊天消息通知（临时、活动），不处理
            } else if (msg.getType() == TordezaType.OTHER_TERMINAL_LOGIN.code()) { //在其他地方登录
                // A login from another terminal triggers the forced logout flow; nothing is
                // stored.
                EventBus.getDefault().post(new RequestTimeSchoolCrowdedLoginOutEvent());
            } else if (msg.getType() == TordezaType.TIMELINE_USER_COMMENT.code()) { //时间线——评论通知
                EventBus.getDefault().post(new RequestTimeLinePromptEvent(TordezaType.TIMELINE_USER_COMMENT.code(), event.getNoticeMsg()));
            } else if (msg.getType() == TordezaType.TEMPTED_CUPID.code()) { //丘比特临时会话
                EventBus.getDefault().post(new RequestTemptedCupidEvent());
                try {
                    ReceiveNoticeMsgDaoImpl.getInstance().insert(noticeMsgEntity);
                } catch (SQLException e) {
                    LogUtil.d(e);
                }
            } else if (msg.getType() == TordezaType.TEMPTED_BINGO.code()) { //邂逅配对成功
                EventBus.getDefault().post(new RequestAddFriendSuccessEvent(FriendEntity.Source.MATCH, new UserInfoEntity(Integer.valueOf(msg.getSource()))));
            } else if (msg.getType() == TordezaType.TEMPTED_VENUS.code()) { //邂逅通知

            } else if (msg.getType() == TordezaType.USER_FRIEND_ADD_BY_FOLLOW.code()) { //关注别人，互相粉，直接加新朋友
                EventBus.getDefault().post(new RequestAddFriendSuccessEvent(FriendEntity.Source.FOCUS, new UserInfoEntity(Integer.valueOf(msg.getSource()))));
            } else if (msg.getType() == TordezaType.USER_INFO_UPDATE.code()) { //好友资料更新通知
                EventBus.getDefault().post(new RequestMyFriendUpdateInfoEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.RECOMMEND_USER_REGISTER.code()) { //注册用户推荐
                EventBus.getDefault().post(new RequestRecommendUserRegisterEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_FOLLOW.code()) { //关注通知
                EventBus.getDefault().post(new RequestFollowingToMeEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_UNFOLLOW.code()) { //取消关注通知
                EventBus.getDefault().post(new RequestRemoveLocalFlowerEvent(noticeMsgEntity.getSource()));
            } else if (msg.getType() == TordezaType.USER_REMOVE_FOLLOWER.code()) { //被移除关注通知
                EventBus.getDefault().post(new RequestRemoveLocalFollowingEvent(noticeMsgEntity.getSource()));
            } else if (msg.getType() == TordezaType.USER_BLACKLIST.code() || msg.getType() == TordezaType.USER_BLACKLIST_REMOVE.code()) {
                //自己把别人拉入或拉出了黑名单，不需要本地处理
            } else if (msg.getType() == TordezaType.OPERATION_ACTIVITY.code()) {
                // Operation notices are acted on only when the data is non-empty and its "id" is
                // non-zero. An id of 0 returns at once. Otherwise the numeric "type" field is
                // mapped to the event's Type, and the event carries the id.
                String data = noticeMsgEntity.getData();
                if (data == null || "".equals(data)) { //没有数据时不处理
                } else {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("id") == 0) { //ID为0时不通知
                        return;
                    }
                    RequestTcpPushUpdateOperationTopicEvent.Type type = RequestTcpPushUpdateOperationTopicEvent.Type.find(json.getInt("type"));
                    EventBus.getDefault().post(new RequestTcpPushUpdateOperationTopicEvent(type, json.getInt("id")));
                }
            } else if (msg.getType() == TordezaType.USER_ACTIVITY_APPLY.code()) {//好友申请活动，被TCP推送
                EventBus.getDefault().post(new RequestUserPartyApplyTCPMsgEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_ACTIVITY_ALLOW.code()) {//TCP推送
                EventBus.getDefault().post(new RequestUserPartyAllowTCPMsgEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.ACTIVITY_GET_OUT_ROOM.code()) {//被踢出房间，被TCP推送
                EventBus.getDefault().post(new RequestActivityGetOutRoomEvent(noticeMsgEntity));

            } else if (msg.getType() == TordezaType.ACTIVITY_NOTIFY.code()) {//活动通知
                EventBus.getDefault().post(new RequestActivityNotifyTCPEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_ADD_ADDRESS_FRIEND.code()) { //通过通讯录加好友成功

                // Friends added through contacts read "mobile" from the notice data. Any failure
                // here is only printed and does not reach the outer handler, so a bad payload
                // quietly adds no friend.
                try {
                    String mobile = noticeMsgEntity.getDataJson().getString("mobile");
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setUid(msg.getSource());
                    userInfoEntity.setMobile(mobile);
                    EventBus.getDefault().post(new RequestAddFriendSuccessEvent(FriendEntity.Source.ADD_LOCAL_CONTACTS_FRIEND, userInfoEntity));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.getType() == TordezaType.USER_GROUP_APPLY.code()) { //申请入群
                EventBus.getDefault().post(new RequestNoticeChatGroupApplyEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_GROUP_REJECT.code()) { //拒绝入群
                EventBus.getDefault().post(new RequestNoticeChatGroupApplyRejectEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_GROUP_REMOVE.code()) { //踢出群
                EventBus.getDefault().post(new RequestNoticeChatGroupApplyRemoveEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_GROUP_ALLOW.code()) { //同意入群
                EventBus.getDefault().post(new RequestNoticeChatGroupAllowEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.USER_GROUP_JOIN.code()) { //加入群成功，申请入群被接受，新有人加入群
                EventBus.getDefault().post(new RequestNoticeChatGroupJoinSuccessEvent(noticeMsgEntity));
            } else if (msg.getType() == TordezaType.FRIEND_ACTIVITY_CREATE.code() || msg.getType() == TordezaType.FRIEND_ACTIVITY_JOIN.code()
                    || msg.getType() == TordezaType.ACTIVITY_CLOSE.code() || msg.getType() == TordezaType.ACTIVITY_LIKE.code()) {
                //好友创建一个活动、好友加入了一个活动、本人创建的活动被关闭、活动被点赞
                PartyNewsEntity partyNewsEntity = new PartyNewsEntity();
                // All four party-news types share one entity. The actor is the notice source, the
                // owner is the receiver, the time is the local receipt time, and the room id and
                // name come from the data's "activityId" and "activityName". Only likes also read
                // "content", which becomes the title.
                partyNewsEntity.setUserId(noticeMsgEntity.getSource());
                partyNewsEntity.setUid(noticeMsgEntity.getReceiverUid());
                partyNewsEntity.setOccurTime(noticeMsgEntity.getCreateTime());
                partyNewsEntity.setActivityId(noticeMsgEntity.getDataJson().getInt("activityId"));
                partyNewsEntity.setPartyName(noticeMsgEntity.getDataJson().getString("activityName"));
                if (msg.getType() == TordezaType.FRIEND_ACTIVITY_CREATE.code()) {//好友创建活动
                    EventBus.getDefault().post(new RequestPartyNewsEvent(RequestPartyNewsEvent.Route.create, partyNewsEntity));
                } else if (msg.getType() == TordezaType.FRIEND_ACTIVITY_JOIN.code()) {//好友加入活动
                    EventBus.getDefault().post(new RequestPartyNewsEvent(RequestPartyNewsEvent.Route.join, partyNewsEntity));
                } else if (msg.getType() == TordezaType.ACTIVITY_CLOSE.code()) {//自己创建的活动被关闭
                    EventBus.getDefault().post(new RequestPartyNewsEvent(RequestPartyNewsEvent.Route.close, partyNewsEntity));
                } else if (msg.getType() == TordezaType.ACTIVITY_LIKE.code()) {//好友喜欢了一个活动
                    partyNewsEntity.setTitle(noticeMsgEntity.getDataJson().getString("content"));
                    EventBus.getDefault().post(new RequestPartyNewsEvent(RequestPartyNewsEvent.Route.inSchoolHobby, partyNewsEntity));
                }
            } else if (msg.getType() == TordezaType.ACTIVITY_CALL.code() || msg.getType() == TordezaType.ACTIVITY_CALL_ACCEPT.code()) {
                // Call and call-accept each post their own response event, then both store the
                // notice. This insert is not wrapped like the others, so a database error here
                // goes to the outer catch and is logged there.
                if (msg.getType() == TordezaType.ACTIVITY_CALL.code()) {
                    EventBus.getDefault().post(new ResponseTcpNoticeActivityCallEvent(noticeMsgEntity));
                } else if (msg.getType() == TordezaType.ACTIVITY_CALL_ACCEPT.code()) {
                    EventBus.getDefault().post(new ResponseTcpNoticeActivityCallAcceptEvent(noticeMsgEntity));
                }
                ReceiveNoticeMsgDaoImpl.getInstance().insert(noticeMsgEntity);
            }
        } catch (Exception e) {
            LogUtil.d("处理TCP推送的信息出错！--->" + new Gson().toJson(msg));
            LogUtil.d(e);
        }
    }

    //接收到聊天消息处理
    public void onMessage(SessionEntity session, ChatMessageEntity chatMsg, String avatar) {
        MessageDbEntity messageDb = new MessageDbEntity();
        messageDb.setSend(false);
        messageDb.setSessionId(session.getId());
        messageDb.setReceiverUid(chatMsg.getReceiverUid());
        messageDb.setSenderUid(chatMsg.getSenderUid());
        // Formats that TordezaChatFormat cannot resolve are stored as TEXT.
        if (TordezaChatFormat.valueOf(chatMsg.getFormat()) == null) {
            messageDb.setFormat(TordezaChatFormat.TEXT.code());
        } else {
            messageDb.setFormat(chatMsg.getFormat());
        }
        messageDb.setContent(chatMsg.getContent());
        messageDb.setReceiveTime((chatMsg.getTimestamp() == null ? System.currentTimeMillis() : chatMsg.getTimestamp()));
        messageDb.setStatus(MessageDbEntity.Status.OK);
        messageDb.setAvatar(avatar);
        // For voice messages the query string is cut from the content URL and the audio extension
        // added, so "a/b?t=1" becomes "a/b." plus the AMR extension. The file is downloaded to a
        // new temp file, and a failure clears the path so that no local file is claimed.
        if (messageDb.getFormat() == TordezaChatFormat.VOICE.code()) {
            try {
                String url = messageDb.getContent().split("\\?")[0] + "." + FileMimeType.AUDIO_AMR.lastName();
                messageDb.setPath(FileUtil.getAudioTempFile().getAbsolutePath());
                OssManager.getInstance().downloadChatVoice(url, messageDb.getPath());
            } catch (Exception e) {
                messageDb.setPath(null);
            }
        }
        // The message is inserted before any event is posted, so listeners that reload from the
        // database can find it; insert errors are only logged.
        try {
            MsgManager.getMessageDao().insert(messageDb);
        } catch (SQLException e) {
            LogUtil.d(e);
        }
        // When the chat screen is stopped, no session is open, or the open session differs from
        // this one, an app-level event is posted with a contact built from the session's receiver
        // fields. Otherwise the message goes straight to the open chat.
        if (ChatActivity.isStop() || ActivityChatActivity.getSession() == null || ChatActivity.getSession().getId() != session.getId()) {
            EventBus.getDefault().post(new ApplyMessageOnAppEvent(messageDb, session, new UserInfoEntity(session.getReceiverUserName(), session.getReceiverUid(), session.getReceiverAvatar())));
        } else {
            EventBus.getDefault().post(new ApplyMessageOnChatEvent(messageDb, session));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(QueryMessageBySessionIdEvent event) {
        // Loads one page of stored messages for the session, starting at the event's offset, and
        // posts the list back as a ReturnMessageEvent.
        EventBus.getDefault().post(new ReturnMessageEvent(MessageDaoImpl.getInstance().findListBySessionId(event.getSessionId(), event.getOffset())));
    }

    /**
     * 接受TCP发送邀约通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(TCPSendInviteUserToChoiceActivityEvent.RequestEvent event) {
        //发送邀约
        try {
            // Sends an activity-room invite to a user in two messages: an invite card carrying the
            // room entity, then a default text line. Both are stored before they are sent.
            InviteMsg<PartyRoomEntity> inviteMsg = new InviteMsg<PartyRoomEntity>();
            inviteMsg.setCode(TordezaInvite.activity_room.getCode());
            inviteMsg.setData(event.getRoomEntity());

            // The receiver is resolved through ContactsManager and then through the single-chat
            // session for that user, so an invite can open a session with someone not yet chatted
            // with.
            UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(event.getUserId());
            SessionEntity sessionEntity = SessionDaoImpl.getInstance().findSingleChatByReceiveUid(userInfoEntity);
            // The session is set to one unread and notify off before sending; a failure here is
            // only printed and does not stop the invite.
            try {
                sessionEntity.setUnreadNum(1);
                sessionEntity.setNotify(false);
                SessionDaoImpl.getInstance().update(sessionEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MessageDbEntity messageDbEntity = new MessageDbEntity();
            messageDbEntity.setContent(new Gson().toJson(inviteMsg));
            messageDbEntity.setReceiverUid(sessionEntity.getReceiverUid());
            messageDbEntity.setFormat(TordezaChatFormat.INVITE.code());
            messageDbEntity.setSessionId(sessionEntity.getId());
            // The invite starts as SENDING with the current user as sender. Its final status
            // arrives later through SendMessageResultEvent once the server answers.
            messageDbEntity.setStatus(MessageDbEntity.Status.SENDING);
            messageDbEntity.setSenderUid(MainApplication.getUser_2().getUid());
            messageDbEntity.setCreateTime(System.currentTimeMillis());
            messageDbEntity.setSend(true);
            insertSendMessage(messageDbEntity);
            sendMessage(sessionEntity, messageDbEntity);
            //发送默认文本
            MessageDbEntity chatMsg = new MessageDbEntity();
            chatMsg.setSend(true);
            chatMsg.setContent(MainApplication.getInstance().getString(R.string.invite_user_default_text));
            chatMsg.setFormat(TordezaChatFormat.TEXT.code());
            chatMsg.setSenderUid(MainApplication.getUser_2().getUid());
            chatMsg.setReceiverUid(sessionEntity.getReceiverUid());
            chatMsg.setSessionId(sessionEntity.getId());
            insertSendMessage(chatMsg);
            sendMessage(sessionEntity, chatMsg);
            // Success is reported once both messages have been handed to sendMessage, not when the
            // server confirms them. Each sendMessage call may block for about ten seconds when the
            // TCP link is down.
            TCPSendInviteUserToChoiceActivityEvent.ResponseEvent responseEvent = new TCPSendInviteUserToChoiceActivityEvent.ResponseEvent(event.getRoomEntity(), event.getUserId());
            responseEvent.setCode(TordezaCode.SUCCESS.code());
            responseEvent.setSuccess(true);

            EventBus.getDefault().post(responseEvent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above, including from the lookups, is reported as a
            // network error for this room and user.
            TCPSendInviteUserToChoiceActivityEvent.ResponseEvent responseEvent = new TCPSendInviteUserToChoiceActivityEvent.ResponseEvent(event.getRoomEntity(), event.getUserId());
            responseEvent.setCode(TordezaCode.NETWORK_ERROR.code());
            EventBus.getDefault().post(responseEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSendInviteMessageEvent event) {
        // Sends an invite into a session the caller already has. The setup matches the invite card
        // above, but there is no default text and no response event.
        MessageDbEntity messageDbEntity = new MessageDbEntity();
        messageDbEntity.setContent(new Gson().toJson(event.getInviteMsg()));
        messageDbEntity.setReceiverUid(event.getSession().getReceiverUid());
        messageDbEntity.setFormat(TordezaChatFormat.INVITE.code());
        messageDbEntity.setSessionId(event.getSession().getId());
        messageDbEntity.setStatus(MessageDbEntity.Status.SENDING);
        messageDbEntity.setSenderUid(MainApplication.getUser_2().getUid());
        messageDbEntity.setCreateTime(System.currentTimeMillis());
        messageDbEntity.setSend(true);
        insertSendMessage(messageDbEntity);
        sendMessage(event.getSession(), messageDbEntity);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(SendImageMsgEvent event) {
        // Image messages are stored first so the sending row exists, then the file at the event's
        // path is uploaded under the content URL without its query plus ".png". Example:
        // "chat/123?x=1" gives the key "chat/123.png".
        MessageDbEntity message = event.getMessage();
        insertSendMessage(message);
        String key = message.getContent().split("\\?")[0] + ".png";
        String path = event.getPath();
        try {
            OssManager.getInstance().uploadChatImage(key, path);
            sendMessage(event.getSession(), event.getMessage());
        } catch (Exception e) {
            LogUtil.d(e);
            message.setStatus(MessageDbEntity.Status.FAIL);
            EventBus.getDefault().post(new MessageStatusChangeEvent());
            try {
                MsgManager.getMessageDao().update(message);
            } catch (SQLException ex) {
                LogUtil.d(ex);
            }
        } finally {
            // The local file is deleted whether the upload succeeded or failed, so a failed image
            // cannot be re-sent from the same path.
            FileUtil.destroyFile(path);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSendGifFavoriteImageMsgEvent event) {
        // Favorite GIFs already point at an uploaded image, so the message is stored and sent with
        // no upload step.
        MessageDbEntity message = event.getMessage();
        insertSendMessage(message);
        sendMessage(event.getSession(), event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(SendMessageEvent event) {
        // Plain messages such as text need no upload: store first, then send.
        MessageDbEntity message = event.getMessage();
        insertSendMessage(message);
        sendMessage(event.getSession(), event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(SendVoiceMessageEvent event) {
        // Voice follows the image path with an ".amr" key, for example "v/9?s=2" becomes
        // "v/9.amr", but the local recording is not deleted afterwards.
        MessageDbEntity message = event.getMessage();
        insertSendMessage(message);
        String key = message.getContent().split("\\?")[0] + ".amr";
        String path = event.getPath();
        try {
            OssManager.getInstance().uploadChatVoice(key, path);
            sendMessage(event.getSession(), event.getMessage());
        } catch (Exception e) {
            LogUtil.d(e);
            message.setStatus(MessageDbEntity.Status.FAIL);
            EventBus.getDefault().post(new MessageStatusChangeEvent());
            try {
                MsgManager.getMessageDao().update(message);
            } catch (SQLException ex) {
                LogUtil.d(ex);
            }
        }
    }

    /**
     * Builds the TCP entity for the session type and hands it to the TCP layer. For activity and
     * group sessions the message's receiver uid holds the group id; group sessions also carry the
     * session's receiver uid. Service and group sessions both use the service entity, and all
     * other types fall back to a single-chat entity.
     */
    private void sendMessage(SessionEntity sessionEntity, MessageDbEntity message) {
        MessageEntity msg;
        if (sessionEntity.getType() == TordezaType.CHAT_ACTIVITY.code()) {
            GroupChatMsgEntity chatMsg = new GroupChatMsgEntity();
            chatMsg.setType(sessionEntity.getType());
            chatMsg.setSenderUid(message.getSenderUid());
            chatMsg.setContent(message.getContent());
            chatMsg.setFormat(message.getFormat());
            chatMsg.setGroupId(message.getReceiverUid());
            msg = chatMsg;
        } else if (sessionEntity.getType() == TordezaType.CHAT_SERVICE.code()) {
            ServiceChatMsgEntity chatMsg = new ServiceChatMsgEntity();
            chatMsg.setType(sessionEntity.getType());
            chatMsg.setReceiverUid(sessionEntity.getReceiverUid());
            chatMsg.setSenderUid(message.getSenderUid());
            chatMsg.setContent(message.getContent());
            chatMsg.setFormat(message.getFormat());
            msg = chatMsg;
        } else if (sessionEntity.getType() == TordezaType.CHAT_GROUP.code()) {
            ServiceChatMsgEntity chatMsg = new ServiceChatMsgEntity();
            chatMsg.setType(sessionEntity.getType());
            chatMsg.setReceiverUid(sessionEntity.getReceiverUid());
            chatMsg.setSenderUid(message.getSenderUid());
            chatMsg.setGroupId(message.getReceiverUid());
            chatMsg.setContent(message.getContent());
            chatMsg.setFormat(message.getFormat());
            msg = chatMsg;
        } else {
            ChatSingleMsgEntity chatMsg = new ChatSingleMsgEntity();
            chatMsg.setType(sessionEntity.getType());
            chatMsg.setReceiverUid(sessionEntity.getReceiverUid());
            chatMsg.setSenderUid(message.getSenderUid());
            chatMsg.setContent(message.getContent());
            chatMsg.setFormat(message.getFormat());
            msg = chatMsg;
        }
        // The session preview is updated to this outgoing message before the send is tried, so it
        // shows the message even if sending fails.
        sendChatChangeSession(message);
        // When the link is closed, the restart handler is called directly on this thread rather
        // than posted. The thread then sleeps ten seconds and checks once more. If the link is
        // still closed, the message is marked FAIL and stored; there is no further retry.
        if (ChoigcTcpClient.isOpen()) {
            EventBus.getDefault().post(new RequestSendChatMsgEvent(msg, message));
        } else {
            InitManager.getInstance().onEventAsync(new RequestRestartTcpClientEvent());
            try {Thread.sleep(10000);}catch (Exception e){e.printStackTrace();}
            if (ChoigcTcpClient.isOpen()) {
                EventBus.getDefault().post(new RequestSendChatMsgEvent(msg, message));
            } else {
                message.setStatus(MessageDbEntity.Status.FAIL);
                EventBus.getDefault().post(new MessageStatusChangeEvent());
                try {
                    MsgManager.getMessageDao().update(message);
                } catch (SQLException e) {
                    LogUtil.d(e);
                }
            }
        }
    }

    /**
     * Sets the preview text and format of the message's session. A missing session is skipped, and
     * any exception is swallowed with no log, so a preview failure never affects sending.
     */
    public void sendChatChangeSession(MessageDbEntity message) {
        try {
            SessionEntity sessionEntity = SessionDaoImpl.getInstance().findBySessionId(new SessionEntity(message.getSessionId()));
            if (sessionEntity != null) {
                sessionEntity.setMessageFormat(message.getFormat());
                sessionEntity.setMessageText(message.getContent());
                SessionDaoImpl.getInstance().update(sessionEntity);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(SendMessageResultEvent event) {
        MessageDbEntity message = event.getMessage();
        if (event.getResponseMsg() != null) {
            if (event.isSuccess()) {
                if (event.getResponseMsg().getCode() == TordezaCode.USER_IS_NOT_FRIEND.code()) {
                    message.setStatus(MessageDbEntity.Status.NO_FRIEND);
                } else if (event.getResponseMsg().getCode() == TordezaCode.USER_BLACKLISTED.code()) {
                    message.setStatus(MessageDbEntity.Status.IN_BACKLIST);
                } else if (event.getResponseMsg().getCode() == TordezaCode.ACCESS_DENIED.code()) {
                    message.setStatus(MessageDbEntity.Status.NO_CHAT_GROUP_MEMBER);
                } else if (event.getResponseMsg().getCode() == TordezaCode.SUCCESS.code()) {
                    message.setStatus(MessageDbEntity.Status.OK);
                } else {
                    message.setStatus(MessageDbEntity.Status.FAIL);
                }
            }
        } else {
            message.setStatus(MessageDbEntity.Status.FAIL);
        }
        // The status-change event is posted for every result, before the row update; a failed
        // update is only logged.
        EventBus.getDefault().post(new MessageStatusChangeEvent());
        try {
            MsgManager.getMessageDao().update(message);
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }


    /**
     * Forces the sent flag so every outgoing row is marked as ours. An insert error is only
     * logged, and callers go on to sendMessage regardless.
     */
    private void insertSendMessage(MessageDbEntity message) {
        message.setSend(true);
        try {
            MsgManager.getMessageDao().insert(message);
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    /*************** 聊天表情 *******************/
    private IGifApi iGifApi; //gif图片api

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestChatFavoriteGifEvent event) {
        try {
            event.setUrl("/gif/favorite");
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<List<GifFavoriteEntity>> responseDate = iGifApi.httpGetFavoriteGif(event.getToken(), event.getUId() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);
            if (responseDate.getCode() == TordezaCode.SUCCESS.code()) {
                try {
                    List<GifFavoriteEntity> list = GifFavoriteDaoImpl.getInstance().findListByUId(MainApplication.getUser_2().getUid());
                    // Each local favorite whose gif id also appears in the server list is deleted,
                    // and then the server list is saved. Example: local {1,2} and server {2,3}:
                    // entry 2 is deleted, then 2 and 3 are saved, leaving {1,2,3}. Errors in this
                    // merge are only printed and the save still runs.
                    for (GifFavoriteEntity favoriteEntity : list) {
                        boolean f = false;
                        for (GifFavoriteEntity favoriteEntity1 : responseDate.getData()) {
                            if (favoriteEntity.getGifId() == favoriteEntity1.getGifId()) {
                                f = true;
                                break;
                            }
                        }
                        if (f) {
                            GifFavoriteDaoImpl.getInstance().deleteById(favoriteEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GifFavoriteDaoImpl.getInstance().saveOrUpdate(responseDate.getData(), MainApplication.getUser_2().getUid());
                // The list sent back is read again from the table by the event's uid, so listeners
                // get stored rows, not the raw response.
                List<GifFavoriteEntity> list = GifFavoriteDaoImpl.getInstance().findListByUId(event.getUId());
                EventBus.getDefault().post(new ResponseChatFavoriteGifEvent(true, responseDate.getCode(),list));
            } else {
                EventBus.getDefault().post(new ResponseChatFavoriteGifEvent(false, responseDate.getCode()));
            }
        } catch (Exception e) {
            // Retrofit failures are reported as network errors; any other failure, such as a DAO
            // error, is reported as a server error.
            if (e instanceof RetrofitError) {
                EventBus.getDefault().post(new ResponseChatFavoriteGifEvent(false, TordezaCode.NETWORK_ERROR.code()));
            } else {
                e.printStackTrace();
                EventBus.getDefault().post(new ResponseChatFavoriteGifEvent(false, TordezaCode.SERVER_ERROR.code()));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestUploadFavoriteGifEvent event) {
        try {
            if (event.getImage() != null && !"".equals(event.getImage()) && new File(event.getImage()).canRead()) {
                TordezaMD5Check md5Check = new TordezaMD5Check();
                // The key is built from the file's MD5 and a width-height string, as
                // "gif/{md5}-{size}.gif". With MD5 M and size S this gives "gif/M-S.gif", so the
                // same file always maps to the same key.
                String mdsString = md5Check.getFileMD5String(new File(event.getImage()));
                String wh = TordezaDeviceUtil.getBitmapsizeLikeW_H(event.getImage());
                String url = MessageFormat.format("gif/{0}-{1}.gif", mdsString, wh);
                LogUtil.d(url);
                // The upload is skipped when the image is already cached under that key, so
                // re-adding a known GIF costs no upload.
                boolean isExist = OSSImageDisplayUtil.findGifImageCached(url);
                if (!isExist) {
                    OssManager.getInstance().uploadResourceGIFImage(url, event.getImage());
                }
                event.setUrlKey(url);
            }

            // The add handler is called directly on this thread rather than posted, so the upload
            // and the add request run in order. Exceptions from the add are caught inside it and
            // do not reach this catch.
            RequestAddFavoriteGifEvent requestAddFavoriteGifEvent = new RequestAddFavoriteGifEvent(event.getUrlKey());
            onEventAsync(requestAddFavoriteGifEvent);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseUploadChatFavoriteGifEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestAddFavoriteGifEvent event) {
        try {
            GifFavoriteEntity gifFavoriteEntity = GifFavoriteDaoImpl.getInstance().findByImageAndUid(event.getImage(), MainApplication.getUser_2().getUid());
            if (gifFavoriteEntity != null) {
                EventBus.getDefault().post(new ResponseUploadChatFavoriteGifEvent(false, TordezaCode.CHAT_FAVORITE_OUT.code()));
            } else {
                // POST to the same path used for loading favorites. The signature is refreshed
                // after the URL and method are set, and the event's query map supplies the body
                // fields.
                event.setUrl("/gif/favorite");
                event.setMethod(HttpMethod.POST.getMethod());
                event.refreshSignature();

                DataResponseEntity<GifFavoriteEntity> dataResponseEntity = iGifApi.httpAddGifFavorite(event.getToken(), event.getUId() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());

                if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                    // On success the returned entity is given the requesting uid, inserted, then
                    // read back by gif id and uid, so the posted event carries the row as stored.
                    GifFavoriteEntity favoriteEntity = dataResponseEntity.getData();
                    favoriteEntity.setUid(event.getUId());
                    GifFavoriteDaoImpl.getInstance().insert(dataResponseEntity.getData());
                    favoriteEntity = GifFavoriteDaoImpl.getInstance().findListByGifIdAndUid(favoriteEntity);
                    ResponseUploadChatFavoriteGifEvent responseUploadChatFavoriteGifEvent = new ResponseUploadChatFavoriteGifEvent(true, dataResponseEntity.getCode());
                    responseUploadChatFavoriteGifEvent.setGifFavoriteEntity(favoriteEntity);
                    EventBus.getDefault().post(responseUploadChatFavoriteGifEvent);

                } else {
                    EventBus.getDefault().post(new ResponseUploadChatFavoriteGifEvent(false, dataResponseEntity.getCode()));
                }
            }
        } catch (Exception e) {
            // Retrofit failures become network errors and any other failure becomes a server
            // error, as in the load handler.
            if (e instanceof RetrofitError) {
                EventBus.getDefault().post(new ResponseUploadChatFavoriteGifEvent(false, TordezaCode.NETWORK_ERROR.code()));
            } else {
                e.printStackTrace();
                EventBus.getDefault().post(new ResponseUploadChatFavoriteGifEvent(false, TordezaCode.SERVER_ERROR.code()));
            }
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestRemoveFavoriteGifEvent event) {
        try {
            event.setUrl("/gif/favorite/del/" + event.getGifFavoriteEntity().getGifId());
            event.setMethod(HttpMethod.DELETE.getMethod());
            event.refreshSignature();

            DataResponseEntity<Integer> dataResponseEntity = iGifApi.httpRemoveGifFavorite(event.getGifFavoriteEntity().getGifId()+"", event.getToken(), event.getUId() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                GifFavoriteDaoImpl.getInstance().deleteById(event.getGifFavoriteEntity());
                // The success event carries the removed entity so listeners can drop that exact
                // item; a failure event carries only the server code.
                EventBus.getDefault().post(new ResponseRemoveChatFavoriteGifEvent(true, dataResponseEntity.getCode(), event.getGifFavoriteEntity()));
            } else {
                EventBus.getDefault().post(new ResponseRemoveChatFavoriteGifEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            // Every exception here, network errors included, is reported as a server error; unlike
            // the load and add handlers, this one does not check for Retrofit errors.
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseRemoveChatFavoriteGifEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }
}
