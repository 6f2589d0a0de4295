/*
 * Turns activity ("party") requests, posted on the EventBus, into server calls and local database
 * updates, and posts the results back as response events. Each handler runs on a background thread
 * and follows one of two patterns. In the first, it sets the URL and HTTP method on the event,
 * calls refreshSignature, passes the event's token, uid, time and signature to a method of the
 * IPartyApi proxy, then posts a Response event built from the returned code and data. In the
 * second, the event makes its own call through BaseHttpAPI, passed in either to onResponseEvent or
 * through setBaseAPI. Several handlers post the cached rows first and the server rows afterwards,
 * so one request can give a subscriber two responses. TCP notices are turned into SessionEntity
 * rows and session events instead of server calls.
 */
package com.tordeza.timeschool.manager.party;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.ActivityFavoritesDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ActivityTypeUserCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ActivityTypeUserInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ActivityUserInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ActivityUserInterestTypeDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ActivityUserPlayMateDaoImpl;
import com.tordeza.timeschool.db.dao.impl.OperationPartyDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PartyChoiceDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PartyNewsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PartyRoomDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl;
import com.tordeza.timeschool.db.dao.impl.RoomMemberDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserAppUnreadDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserApplyPartyDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowingDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserPartyImpressionDaoImpl;
import com.tordeza.timeschool.entity.bean.PartyShareInfoBean;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.ActivityFavoritesEntity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserInfoEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInfoEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.entity.db.party.ActivityUserPlayMateEntity;
import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.tcp.ChatSingleMsgEntity;
import com.tordeza.timeschool.entity.tcp.InviteMsg;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaInvite;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestFriendsInfoEvent;
import com.tordeza.timeschool.manager.message.event.RequestSendInviteMessageEvent;
import com.tordeza.timeschool.manager.notification.event.RequestNewsOperationPartyNoticationEvent;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.party.event.HttpActivityAddFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceUserFavoriteListEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityRemoveFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeRecommendLabelEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserCommentListEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserPlayMateListEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityUnivList;
import com.tordeza.timeschool.manager.party.event.HttpCreateActivityAndCallEvent;
import com.tordeza.timeschool.manager.party.event.HttpPartyListEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityFavoriteListEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityImpressionEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityListEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserPhotoEvent;
import com.tordeza.timeschool.manager.party.event.RequestAcceptJoinActivityEvent;
import com.tordeza.timeschool.manager.party.event.RequestActivityGetOutRoomEvent;
import com.tordeza.timeschool.manager.party.event.RequestActivityNextNoticeInviteJoinEvent;
import com.tordeza.timeschool.manager.party.event.RequestActivityNotifyTCPEvent;
import com.tordeza.timeschool.manager.party.event.RequestApplyJoinPartyEvent;
import com.tordeza.timeschool.manager.party.event.RequestCreatePartyEvent;
import com.tordeza.timeschool.manager.party.event.RequestCreatePartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.RequestExitPartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.RequestFindPartyEvent;
import com.tordeza.timeschool.manager.party.event.RequestGetUserApplyPartyEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityChoiceListByCityEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityNoticeCallEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityShareEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeLikeUserEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeUserAddLabelEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeUserCommentPostEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeUserRemoveLabelEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpAddActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpApplyOrAddActivityEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpGetActivityTopicEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUpdateActivityNameEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUpdateActivityNoticeEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUserActivityInfoEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUserActivityTypeInfoEvent;
import com.tordeza.timeschool.manager.party.event.RequestOperationTopicsEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyAddMemberEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyCancelEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyNewsEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyNewsRefreshEvent;
import com.tordeza.timeschool.manager.party.event.RequestRemovePartyMemberEvent;
import com.tordeza.timeschool.manager.party.event.RequestSendInviteChatGroupEvent;
import com.tordeza.timeschool.manager.party.event.RequestSendInviteFriendsEvent;
import com.tordeza.timeschool.manager.party.event.RequestSettingActivityNotifyEvent;
import com.tordeza.timeschool.manager.party.event.RequestTcpPushUpdateOperationTopicEvent;
import com.tordeza.timeschool.manager.party.event.RequestUpdatePartyCoverEvent;
import com.tordeza.timeschool.manager.party.event.RequestUserPartyAllowEvent;
import com.tordeza.timeschool.manager.party.event.RequestUserPartyAllowTCPMsgEvent;
import com.tordeza.timeschool.manager.party.event.RequestUserPartyApplyTCPMsgEvent;
import com.tordeza.timeschool.manager.party.event.ResponseAcceptJoinActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseActivityTypeUserCommentPostEvent;
import com.tordeza.timeschool.manager.party.event.ResponseApplyJoinPartyEvent;
import com.tordeza.timeschool.manager.party.event.ResponseCreatePartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.ResponseExitPartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.ResponseGetUserApplyPartyEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityChoiceListByCityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityNoticeCallEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityShareEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeLikeUserEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeUserAddLabelEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeUserInfoEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeUserRemoveLabelEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityUserInfoEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpAddActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpApplyOrAddActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpGetActivityTopicEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpUpdateActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseNoticeActivityCallEvent;
import com.tordeza.timeschool.manager.party.event.ResponseNoticeActivityJoinedEvent;
import com.tordeza.timeschool.manager.party.event.ResponseOperationTopicEvent;
import com.tordeza.timeschool.manager.party.event.ResponsePartyCancelEvent;
import com.tordeza.timeschool.manager.party.event.ResponsePartyNewsEvent;
import com.tordeza.timeschool.manager.party.event.ResponseRemovePartyMemberEvent;
import com.tordeza.timeschool.manager.party.event.ResponseSendInviteChatGroupEvent;
import com.tordeza.timeschool.manager.party.event.ResponseSendInviteFriendsEvent;
import com.tordeza.timeschool.manager.party.event.ResponseSettingActivityNotifyEvent;
import com.tordeza.timeschool.manager.party.event.ResponseTcpNoticeActivityCallAcceptEvent;
import com.tordeza.timeschool.manager.party.event.ResponseTcpNoticeActivityCallEvent;
import com.tordeza.timeschool.manager.party.event.ResponseTcpPushUpdateOperationTopicEvent;
import com.tordeza.timeschool.manager.party.event.ResponseUpdatePartyCoverEvent;
import com.tordeza.timeschool.manager.party.event.ResponseUserPartyAllowEvent;
import com.tordeza.timeschool.manager.session.event.RequestCreateActivityChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestMinusUserApplyPartySessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveActivityChatSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveUserApplyPartySessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestUpdateOrCreateSessionEvent;
import com.tordeza.timeschool.manager.tcp.event.ReceiveSingleChatMsgEvent;
import com.tordeza.timeschool.manager.user.event.HttpUnivSubEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.net.http.api.IPartyApi;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is used. Its two API proxies are set once, in getInstance, and every
 * handler reads them afterwards without changing them.
 */
public class PartyManager {
    /**
     * Created lazily by getInstance and never replaced after that.
     */
    private static PartyManager sInstance;
    /**
     * The proxy used by handlers that build the signed call themselves and read the code and data
     * of a DataResponseEntity.
     */
    private IPartyApi iPartyApi;
    /**
     * The proxy given to request events that perform their own call, through onResponseEvent(api)
     * or setBaseAPI followed by onResponseEvent().
     */
    private BaseHttpAPI mBaseApi;
    /**
     * Used only to build the date folders of a cover image key. The pattern yields three segments,
     * so a key has the form activity/cover/<year>/<month>/<day>/<activityId>-<millis>.png.
     */
    SimpleDateFormat formatYYYMMDD = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * The constructor is private, so the object and its API proxies can only be obtained through
     * getInstance.
     */
    private PartyManager() {

    }

    /**
     * The method is synchronized, so callers that race on the first use wait on the same lock and
     * receive one instance. That instance already has both proxies set, because they are assigned
     * before the lock is released.
     */
    public static synchronized PartyManager getInstance() {
        if (sInstance == null) {
            sInstance = new PartyManager();
            sInstance.iPartyApi = RestClient.getAdapter().create(IPartyApi.class);
            sInstance.mBaseApi = RestClient.getAdapter().create(BaseHttpAPI.class);
        }

        return sInstance;
    }

    /**
     * Returns the same proxy as mBaseApi. Handlers that pass getBaseApi() and handlers that pass
     * mBaseApi reach the same object.
     */
    public BaseHttpAPI getBaseApi() {
        return mBaseApi;
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestCreatePartyEvent event) {

    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestFindPartyEvent event) {

    }

    /**
     * Handles a push about one operation topic. It fetches that topic by id, posts it, then
     * applies the push type to the local topic and session rows through updateOperationParty.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTcpPushUpdateOperationTopicEvent event) {
        // The id appears in both the signed URL and the path argument of the call. Both must
        // match, or the signature covers a different request from the one sent.
        event.setUrl("/op/topic/info/" + event.getId());
        event.setMethod(HttpMethod.GET.getMethod());
        // Each handler that signs here sets the URL and method first and refreshes the signature
        // last, so the signature is built from the final request values.
        event.refreshSignature();
        try {
            DataResponseEntity<Map<String, OperationTopicEntity>> data = iPartyApi.httpFindOperationTopic("" + event.getId(), event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // The response map is keyed by the id as a string. For example, id 7 is looked up
                // as "7". If the key is absent, the lookup gives null.
                OperationTopicEntity op = data.getData().get("" + event.getId());
                // The topic is posted before the local rows are changed, so subscribers receive it
                // even when the database work that follows fails.
                EventBus.getDefault().post(new ResponseTcpPushUpdateOperationTopicEvent(op));
                updateOperationParty(op, event.getType());
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            // Any exception, including a failed request or a null body, is reported as a
            // ResponseServerErrorEvent that carries the exception instead of a server code.
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    /**
     * Fetches every current operation topic. It posts the list under the "topics" key, then
     * reconciles each topic with the local tables through createOrUpdateOperationParty.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestOperationTopicsEvent event) {
        event.setUrl("/op/topic/info");
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity<Map<String, List<OperationTopicEntity>>> data = iPartyApi.httpPerationTopics(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // When the body has no data, nothing is posted and no rows change, even though the
                // code was SUCCESS.
                if (data.getData() != null) {
                    List<OperationTopicEntity> list = data.getData().get("topics");
                    EventBus.getDefault().post(new ResponseOperationTopicEvent(list));
                    // Topics are reconciled one at a time in list order. Each topic may post its
                    // own chat message and notification events.
                    for (OperationTopicEntity entity : list) {
                        createOrUpdateOperationParty(entity);
                    }
                }
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    /**
     * Applies a pushed change to one topic according to its type. Refresh and start store the
     * topic if it is new and then always announce it as a chat message. Stop removes the session
     * and the topic row. Update rewrites the session text and the topic row. Any other type does
     * nothing.
     */
    public void updateOperationParty(OperationTopicEntity op, RequestTcpPushUpdateOperationTopicEvent.Type type) {
        if (type == RequestTcpPushUpdateOperationTopicEvent.Type.refresh || type == RequestTcpPushUpdateOperationTopicEvent.Type.start) {
            try {
                // Looks up stored rows through a probe entity that carries only the topic id. Only
                // an empty or null result triggers the insert.
                List<OperationTopicEntity> list = OperationPartyDaoImpl.getInstance().findList(new OperationTopicEntity(op.getId()));
                if (list == null || list.size() == 0) {
                    OperationPartyDaoImpl.getInstance().insert(op);
                }
                // The topic poses as a contact: its id becomes the uid, its icon the avatar and
                // its title the name. The chat layer can then show it as the sender of the
                // message.
                UserInfoEntity contactsUserInfoEntity = new UserInfoEntity();
                contactsUserInfoEntity.setUid(op.getId());
                contactsUserInfoEntity.setAvatar(op.getIcon());
                contactsUserInfoEntity.setName(op.getTitle());

                // Builds a TEXT message of type OPERATION_ACTIVITY from the topic to the current
                // user. Its content is the topic description and its timestamp is the current
                // time.
                ChatSingleMsgEntity msg = new ChatSingleMsgEntity();
                msg.setTimestamp(System.currentTimeMillis());
                msg.setFormat(TordezaChatFormat.TEXT.code());
                msg.setType(TordezaType.OPERATION_ACTIVITY.code());
                msg.setSenderUid(contactsUserInfoEntity.getUid());
                msg.setReceiverUid(MainApplication.getUser_2().getUid());
                msg.setContent(op.getDescription());
                ReceiveSingleChatMsgEvent msgEvent = new ReceiveSingleChatMsgEvent(false, contactsUserInfoEntity, msg);
                // The topic's top flag is carried onto the message event, and setDestory(false) is
                // set on every topic announcement.
                msgEvent.setTop(op.isTop());
                msgEvent.setDestory(false);
                EventBus.getDefault().post(msgEvent);
                // A notification request for the same topic follows the chat message, so refresh
                // and start each produce two events.
                EventBus.getDefault().post(new RequestNewsOperationPartyNoticationEvent(op));
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        } else if (type == RequestTcpPushUpdateOperationTopicEvent.Type.stop) {
            try {
                // The session is found by three keys: the current user's uid, the topic id as
                // receiver uid, and the OPERATION_ACTIVITY type. The other branches and
                // createOrUpdateOperationParty use the same keys.
                SessionEntity sessionEntity = SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(MainApplication.getUser_2().getUid(), op.getId(), TordezaType.OPERATION_ACTIVITY.code());
                if (sessionEntity != null) {
                    SessionDaoImpl.getInstance().delete(sessionEntity);
                    // The topic row is deleted only together with its session. When no session
                    // exists, the stored topic row is kept.
                    OperationPartyDaoImpl.getInstance().delete(op);
                }
            } catch (SQLException e) {
                LogUtil.d(e);
            }
        } else if (type == RequestTcpPushUpdateOperationTopicEvent.Type.update) {
            if (op != null) {
                try {
                    List<OperationTopicEntity> list = OperationPartyDaoImpl.getInstance().findList(new OperationTopicEntity(op.getId()));
                    SessionEntity session = SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(MainApplication.getUser_2().getUid(), op.getId(), TordezaType.OPERATION_ACTIVITY.code());
                    // When a session exists, its preview text and title are replaced with the
                    // topic description and title.
                    if (session != null) {
                        session.setMessageText(op.getDescription());
                        session.setReceiverUserName(op.getTitle());
                        SessionDaoImpl.getInstance().update(session, false);
                    }
                    // The topic row is updated whether or not a session was found.
                    OperationPartyDaoImpl.getInstance().update(op);
                } catch (SQLException e) {
                    LogUtil.d(e);
                }
            }
        }
    }

    /**
     * Reconciles one topic from the full list with the local rows. A topic with status 2 goes down
     * the removal path. An unknown topic is inserted and announced. A known topic only has its
     * session and row refreshed and is not announced again.
     */
    public void createOrUpdateOperationParty(OperationTopicEntity op) {
        // Status 2 removes the session and the topic row in the same way as the stop push type,
        // then returns.
        if (op.getStatus() == 2) {
            try {
                SessionEntity sessionEntity = SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(MainApplication.getUser_2().getUid(), op.getId(), TordezaType.OPERATION_ACTIVITY.code());
                if (sessionEntity != null) {
                    SessionDaoImpl.getInstance().delete(sessionEntity);
                    OperationPartyDaoImpl.getInstance().delete(op);
                }
            } catch (SQLException e) {
                LogUtil.d(e);
            }
            return;
        }
        if (op != null) {
            try {
                List<OperationTopicEntity> list = OperationPartyDaoImpl.getInstance().findList(new OperationTopicEntity(op.getId()));
                if (list == null || list.size() == 0) {
                    OperationPartyDaoImpl.getInstance().insert(op);
                } else {
                    // The first stored row supplies the old refresh time that the incoming topic
                    // is compared against.
                    OperationTopicEntity operationPartyEntity = list.get(0);
                    SessionEntity session = SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(MainApplication.getUser_2().getUid(), op.getId(), TordezaType.OPERATION_ACTIVITY.code());
                    if (session != null) {
                        session.setMessageText(op.getDescription());
                        session.setReceiverUserName(op.getTitle());
                        // A changed refresh time marks the session with one unread message. For
                        // example, a stored value of 100 and an incoming value of 200 set the
                        // unread count to 1, while equal values leave the unread state alone.
                        if (operationPartyEntity.getRefreshTime() != op.getRefreshTime()) {
                            session.setUnreadNum(1);
                            SessionDaoImpl.getInstance().update(session);
                        } else {
                            SessionDaoImpl.getInstance().update(session, false);
                        }
                    }
                    OperationPartyDaoImpl.getInstance().update(op);
                    // The return ends the work for a known topic, so the announcement below runs
                    // only for a topic seen for the first time.
                    return;
                }
            } catch (SQLException e) {
                LogUtil.d(e);
            }
            // The same contact-and-message construction as in updateOperationParty. A topic
            // announced here appears in the chat list in the same way as one started by a push.
            UserInfoEntity contactsUserInfoEntity = new UserInfoEntity();
            contactsUserInfoEntity.setUid(op.getId());
            contactsUserInfoEntity.setAvatar(op.getIcon());
            contactsUserInfoEntity.setName(op.getTitle());

            ChatSingleMsgEntity msg = new ChatSingleMsgEntity();
            msg.setTimestamp(System.currentTimeMillis());
            msg.setFormat(TordezaChatFormat.TEXT.code());
            msg.setType(TordezaType.OPERATION_ACTIVITY.code());
            msg.setSenderUid(contactsUserInfoEntity.getUid());
            msg.setReceiverUid(MainApplication.getUser_2().getUid());
            msg.setContent(op.getDescription());
            ReceiveSingleChatMsgEvent msgEvent = new ReceiveSingleChatMsgEvent(false, contactsUserInfoEntity, msg);
            msgEvent.setTop(op.isTop());
            msgEvent.setDestory(false);
            EventBus.getDefault().post(msgEvent);
            EventBus.getDefault().post(new RequestNewsOperationPartyNoticationEvent(op));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestCreatePartyRoomEvent event) {

        try {
            PartyRoomEntity room = event.getPartyRoomEntity();
            event.setUrl("/activity");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<PartyRoomEntity> data = iPartyApi.httpCreateParty(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // When the data is not a PartyRoomEntity, it is written back to JSON with Gson and
                // read again as PartyRoomEntity. The checks that follow can then read
                // getActivityId.
                if (!(data.getData() instanceof PartyRoomEntity)) {
                    Gson gson = new Gson();
                    data.setData(gson.fromJson(gson.toJson(data.getData()), PartyRoomEntity.class));
                }
                // A missing body or an id that is zero or negative counts as failure and is
                // reported with the code 500, even though the server answered SUCCESS.
                if (data.getData() != null && data.getData().getActivityId() > 0) {
                    int activityId = data.getData().getActivityId();
                    PartyRoomEntity roomEntity = PartyRoomDaoImpl.getInstance().findByActivityId(new PartyRoomEntity(activityId));
                    if (roomEntity == null) {
                        // A new activity stores the request's own entity, with the id from the
                        // server set on it.
                        room.setActivityId(activityId);
                        PartyRoomDaoImpl.getInstance().insert(room);
                        EventBus.getDefault().post(new ResponseCreatePartyRoomEvent(true, room));
                    } else {
                        // An activity already stored keeps its other fields. Only these ten fields
                        // are copied from the request: name, type, begin and end time, people
                        // limit, longitude, latitude, note, apply flag and address.
                        roomEntity.setActivityName(room.getActivityName());
                        roomEntity.setTypeId(room.getTypeId());
                        roomEntity.setBeginTime(room.getBeginTime());
                        roomEntity.setEndTime(room.getEndTime());
                        roomEntity.setPeopleLimit(room.getPeopleLimit());
                        roomEntity.setLongitude(room.getLongitude());
                        roomEntity.setLatitude(room.getLatitude());
                        roomEntity.setNote(room.getNote());
                        roomEntity.setApply(room.isApply());
                        roomEntity.setAddress(room.getAddress());
                        PartyRoomDaoImpl.getInstance().update(roomEntity);
                        EventBus.getDefault().post(new ResponseCreatePartyRoomEvent(true, roomEntity));
                    }
                    // This posts the inserted request entity or the refreshed stored row; both
                    // carry the activity id.
                    EventBus.getDefault().post(new RequestCreateActivityChatEvent(roomEntity == null ? room : roomEntity).setCreate(true));
                } else {
                    EventBus.getDefault().post(new ResponseCreatePartyRoomEvent(500, false));
                }
            } else {
                // A non-success server code is passed through unchanged, so subscribers can show
                // the server's reason.
                EventBus.getDefault().post(new ResponseCreatePartyRoomEvent(data.getCode(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseCreatePartyRoomEvent(500, false));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpApplyOrAddActivityEvent event) {
        try {
            event.setUrl("/activity/member/add");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity dataResponseEntity = iPartyApi.httpJoinOrAddMember(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            // ACTIVITY_APPLY_SUCCESS, HTTPSERVER_PARAMS_ERROR and SUCCESS all give a true flag.
            // Subscribers tell them apart only by the code that comes with it.
            if (dataResponseEntity.getCode() == TordezaCode.ACTIVITY_APPLY_SUCCESS.code() || dataResponseEntity.getCode() == TordezaCode.HTTPSERVER_PARAMS_ERROR.code()) {
                EventBus.getDefault().post(new ResponseHttpApplyOrAddActivityEvent(true, dataResponseEntity.getCode()));
            } else if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseHttpApplyOrAddActivityEvent(true, dataResponseEntity.getCode()));
            } else {
                EventBus.getDefault().post(new ResponseHttpApplyOrAddActivityEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            // An exception gives a false flag and carries the exception instead of a code.
            EventBus.getDefault().post(new ResponseHttpApplyOrAddActivityEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestApplyJoinPartyEvent event) {
        try {
            // isApply selects the path. The second flag of ResponseApplyJoinPartyEvent is true for
            // the application path and false for the direct-add path, so subscribers can tell
            // which one ran.
            if (event.getPartyRoom().isApply()) {
                event.setUrl("/activity/members/apply");
                event.setMethod(HttpMethod.POST.getMethod());
                event.refreshSignature();
                // Each field is sent as a string built by concatenation: the applicant, the
                // activity id and name, and the room's latitude and longitude.
                DataResponseEntity dataResponse = iPartyApi.httpApplyJoinParty(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, "" + event.getUserId(), "" + event.getPartyRoom().getActivityId(), "" + event.getPartyRoom().getActivityName(), "" + event.getPartyRoom().getLatitude(), "" + event.getPartyRoom().getLongitude());
                if (dataResponse.getCode() == TordezaCode.SUCCESS.code()) {
                    EventBus.getDefault().post(new ResponseApplyJoinPartyEvent(TordezaCode.SUCCESS.code(), true));
                } else {
                    EventBus.getDefault().post(new ResponseApplyJoinPartyEvent(dataResponse.getCode(), true));
                }
            } else {
                // onRequestPartyAddMember returns true on SUCCESS, the server code as an Integer
                // otherwise, and false on an exception.
                Object result = onRequestPartyAddMember(new RequestPartyAddMemberEvent(event.getUserId(), event.getPartyRoom().getActivityId()));
                // Only false (an exception) and the Integer HTTPSERVER_PARAMS_ERROR are treated as
                // failures. True and any other Integer code go to the joined branch below.
                if (result instanceof Boolean && !(Boolean) result) {
                    EventBus.getDefault().post(new ResponseApplyJoinPartyEvent(TordezaCode.SERVER_ERROR.code(), false));
                } else if (result instanceof Integer && (Integer) result == TordezaCode.HTTPSERVER_PARAMS_ERROR.code()) {
                    EventBus.getDefault().post(new ResponseApplyJoinPartyEvent(TordezaCode.HTTPSERVER_PARAMS_ERROR.code(), false));
                } else {
                    // The chat creation request is posted before the join response, with the join
                    // flag set on it.
                    EventBus.getDefault().post(new RequestCreateActivityChatEvent(event.getPartyRoom()).setJoin(true));
                    EventBus.getDefault().post(new ResponseApplyJoinPartyEvent(true, true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception on either path is reported as SERVER_ERROR with the application flag
            // set.
            EventBus.getDefault().post(new ResponseApplyJoinPartyEvent(TordezaCode.SERVER_ERROR.code(), true));
        }
    }

    /**
     * 活动详情Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityDetailEvent.RequestEvent event) {
        // The request event performs its own call with mBaseApi. On success with data the room row
        // is saved or updated, and the response is posted whether or not that save worked.
        HttpActivityDetailEvent.ResponseEvent responseEvent = event.onResponseEvent(mBaseApi);
        if (responseEvent.isSuccess() && responseEvent.getData() != null) {
            try {
                PartyRoomDaoImpl.getInstance().saveOrUpdate(responseEvent.getData());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(responseEvent);
        return;
    }

    /**
     * 活动成员列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityMembersEvent.RequestEvent event) {
        // Reads the members stored for the activity and posts them at once as a successful
        // response. The server list comes afterwards.
        List<RoomMemberEntity> list = RoomMemberDaoImpl.getInstance().findListByPartyId(event.getActivityId());
        // With user info requested, each member gets a user info from
        // ContactsManager.getHttpQueryInfo and a following flag. The flag is set when
        // UserFollowingDao finds the member's uid. There is one lookup of each kind per member.
        if (event.isLoadUserInfo()) {
            for (RoomMemberEntity roomMemberEntity : list) {
                roomMemberEntity.setUserInfo(ContactsManager.getInstance().getHttpQueryInfo(roomMemberEntity.getUid()));
                roomMemberEntity.setFollowing(UserFollowingDaoImpl.getInstance().findByUid(roomMemberEntity.getUid()) == null ? false : true);
            }
        }
        EventBus.getDefault().post(new HttpActivityMembersEvent.ResponseEvent(true, list));
        // When the server call fails or returns no list, the subscriber has only the local list
        // that was posted above.
        HttpActivityMembersEvent.ResponseEvent responseEvent = event.onResponseEvent(getBaseApi());
        if (responseEvent.isSuccess() && responseEvent.getData() != null && responseEvent.getData().getList() != null) {
            if (event.isLoadUserInfo()) {
                if (responseEvent.getData().getList().size() > 0) {
                    for (RoomMemberEntity roomMemberEntity : responseEvent.getData().getList()) {
                        roomMemberEntity.setUserInfo(ContactsManager.getInstance().getHttpQueryInfo(roomMemberEntity.getUid()));
                        roomMemberEntity.setFollowing(UserFollowingDaoImpl.getInstance().findByUid(roomMemberEntity.getUid()) == null ? false : true);
                    }
                }
            }
            // The server list is posted before the stored members are replaced. Slow database work
            // therefore does not hold up the second response.
            EventBus.getDefault().post(responseEvent);
            // All stored members of the activity are deleted before the server members are
            // inserted, so members who left are not kept locally.
            RoomMemberDaoImpl.getInstance().deleteByPartyId(new RoomMemberEntity(event.getActivityId()));
            if (responseEvent.getData().getList().size() > 0) {
                for (RoomMemberEntity roomMemberEntity : responseEvent.getData().getList()) {
                    // Each row is tagged with the requested activity id before insertion, because
                    // the stored members are looked up by that id. An insert that fails is skipped
                    // and the rest continue.
                    roomMemberEntity.setPartyId(event.getActivityId());
                    try {
                        RoomMemberDaoImpl.getInstance().insert(roomMemberEntity);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return;
    }

    /**
     * 活动类型Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityTypeEvent.RequestEvent event) {
        // Posts whatever initHttpActivityType returns, including an unsuccessful response.
        EventBus.getDefault().post(initHttpActivityType(event));
    }

    /**
     * Fetches the activity categories and, on success, replaces the whole category table. It
     * returns the response without posting it, so the news and interest handlers can refill the
     * table without sending a category event.
     */
    private HttpActivityTypeEvent.ResponseEvent initHttpActivityType(HttpActivityTypeEvent.RequestEvent event) {
        HttpActivityTypeEvent.ResponseEvent responseEvent = event.onResponseEvent(getBaseApi());
        if (responseEvent.isSuccess()) {
            try {
                // The table is cleared before the inserts. If an insert fails part way, the table
                // keeps only the rows inserted before the failure.
                PartyCategoryDaoImpl.getInstance().clean();
                for (PartyCategoryEntity entity : responseEvent.getData().getList()) {
                    PartyCategoryDaoImpl.getInstance().insert(entity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return responseEvent;
    }

    /**
     * 活动列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpPartyListEvent.RequestEvent event) {
        // Fetches a page of activities. The request's end activity id is copied onto the response
        // so the subscriber can match the page to its query.
        HttpPartyListEvent.ResponseEvent responseEvent = event.onResponseEvent(getBaseApi());
        responseEvent.setEndActivityId(event.getEndActivityId());
        // The page is posted first and then saved. The save runs whenever data is present, with no
        // check of the success flag.
        EventBus.getDefault().post(responseEvent);
        try {
            if (responseEvent.getData() != null) {
                PartyRoomDaoImpl.getInstance().saveOrUpdate(responseEvent.getData());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * 用户活动印象Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUserActivityImpressionEvent.RequestEvent event) {
        // Fetches the impression summary for a user.
        HttpUserActivityImpressionEvent.ResponseEvent responseEvent = event.onResponseEvent(getBaseApi());
        try {
            UserInfoDaoImpl.getInstance().findByUid(event.getUserId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // When both the latest user info and the response data exist, the data gets the user's
        // name and the response carries the user entity. In every case the response is posted.
        UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(event.getUserId());
        if (userInfoEntity != null && responseEvent.getData() != null) {
            responseEvent.getData().setUserName(userInfoEntity.getName());
            responseEvent.setUserInfoEntity(userInfoEntity);
        }
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 用户申请加入活动TCP事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUserPartyApplyTCPMsgEvent event) {
        // Handles a TCP notice that someone applied to join the current user's activity. It
        // records the application once, shows it as an unread session keyed by the activity, and
        // refreshes the chat list.
        try {
            ReceiveNoticeMsgEntity noticeMsgEntity = event.getNoticeMsgEntity();
            // The notice data must hold activityName, activityId, note and distance. A missing
            // field throws JSONException, which the outer catch only logs, so nothing is recorded
            // or posted.
            JSONObject jsonObject = new JSONObject(noticeMsgEntity.getData());
            String partyName = jsonObject.getString("activityName");
            UserApplyPartyEntity applyPartyEntity = new UserApplyPartyEntity();
            // The applicant is the notice's source. Their university id, avatar and name come from
            // the latest user info.
            UserInfoEntity userInfo = ContactsManager.getInstance().findLatestUserInfo(noticeMsgEntity.getSource());
            applyPartyEntity.setUniversityId(userInfo.getUniversityId());
            // A failed university lookup is caught on its own, so the application is still stored,
            // without a university name.
            try {
                applyPartyEntity.setUniversityName(SetSchoolInfoDaoImpl.getInstance().findById(userInfo.getUniversityId()).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            applyPartyEntity.setMyUid(MainApplication.getUser_2().getUid());
            applyPartyEntity.setActivityId(jsonObject.getInt("activityId"));
            applyPartyEntity.setContent(jsonObject.getString("note"));
            applyPartyEntity.setDistance(jsonObject.getInt("distance"));
            applyPartyEntity.setUid(noticeMsgEntity.getSource());
            RoomMemberEntity roomMemberEntity = new RoomMemberEntity();
            roomMemberEntity.setUid(noticeMsgEntity.getSource());
            roomMemberEntity.setAvatar(userInfo.getAvatar());
            roomMemberEntity.setName(userInfo.getName());
            roomMemberEntity.setPartyId(applyPartyEntity.getActivityId());
            // An existing row for the same applicant and activity marks the notice as a duplicate.
            // A duplicate updates the session without making it unread again and does not insert a
            // second row.
            UserApplyPartyEntity userApplyPartyEntity = UserApplyPartyDaoImpl.getInstance().findByUserIdAndActivityId(applyPartyEntity.getUid(), applyPartyEntity.getActivityId());
            SessionEntity sessionEntity = new SessionEntity();
            sessionEntity.setMessageText(MainApplication.getInstance().getString(TordezaSimulate.USER_APPLY_PARTY.getContent()));
            sessionEntity.setType(TordezaType.USER_ACTIVITY_APPLY.code());
            sessionEntity.setUid(MainApplication.getUser_2().getUid());
            // The session receiver is the activity id and its title is the activity name. All
            // applications to one activity therefore share one USER_ACTIVITY_APPLY session.
            sessionEntity.setReceiverUid(applyPartyEntity.getActivityId());
            sessionEntity.setReceiverUserName(partyName);
            RequestUpdateOrCreateSessionEvent requestUpdateOrCreateSessionEvent = new RequestUpdateOrCreateSessionEvent(sessionEntity);
            if (userApplyPartyEntity == null) {
                requestUpdateOrCreateSessionEvent.setUnread(true);
                UserApplyPartyDaoImpl.getInstance().insert(applyPartyEntity);
                // The applicant list (ActivityUserApplyListActivity) shows each applicant from
                // their stored impression row, which nothing else writes.
                HttpUserActivityImpressionEvent.ResponseEvent impression = new HttpUserActivityImpressionEvent.RequestEvent(applyPartyEntity.getUid(), 0).onResponseEvent(getBaseApi());
                // The impression row is stored with createOrUpdate only when the fetch succeeded
                // with data. Otherwise the applicant is listed without an impression.
                if (impression.isSuccess() && impression.getData() != null) {
                    UserPartyImpressionDaoImpl.getInstance().getDao().createOrUpdate(impression.getData());
                }
            } else {
                requestUpdateOrCreateSessionEvent.setUnread(false);
            }
            // The session request is posted before the chat-list refresh, and both are posted for
            // new and duplicate applications alike.
            EventBus.getDefault().post(requestUpdateOrCreateSessionEvent);
            EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    /**
     * 用户通过申请加入活动TCP事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUserPartyAllowTCPMsgEvent event) {
        // Handles a TCP notice that the user's application was accepted. The notice data is read
        // by Gson as a room, and joining its chat is requested. A parse failure is dropped
        // silently.
        try {
            ReceiveNoticeMsgEntity noticeMsgEntity = event.getNoticeMsgEntity();
            PartyRoomEntity roomEntity = new Gson().fromJson(noticeMsgEntity.getData(), PartyRoomEntity.class);
            EventBus.getDefault().post(new RequestCreateActivityChatEvent(roomEntity).setJoin(true));
        } catch (Exception e) {

        }
    }

    /**
     * 用户处理申请加入事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUserPartyAllowEvent event) {
        // Sends the owner's decision on an application: the activity, the applicant and the
        // status. On success it deletes the handled application and updates or removes the
        // activity's application session.
        try {
            event.setUrl("/activity/members/apply");
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            DataResponseEntity dataResponseEntity = iPartyApi.httpPartyAllow(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, "" + event.getPartyId(), "" + event.getrUid(), "" + event.getStatus());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                //删除数据
                UserApplyPartyDaoImpl.getInstance().delete(event.getUserApplyParty());

                // The remaining applications are counted after the deletion, so the handled one is
                // not included. For example, with two pending, handling one leaves one and posts
                // the minus event. Handling the last leaves zero and removes the session.
                UserApplyPartyEntity userApplyPartyEntity = new UserApplyPartyEntity();
                userApplyPartyEntity.setMyUid(MainApplication.getUser_2().getUid());
                userApplyPartyEntity.setActivityId(event.getPartyId());
                List<UserApplyPartyEntity> list = UserApplyPartyDaoImpl.getInstance().findListByPartyIdAndMyUid(userApplyPartyEntity);
                if (list != null && list.size() > 0) {
                    EventBus.getDefault().post(new RequestMinusUserApplyPartySessionEvent(event.getPartyId()));
                } else {
                    EventBus.getDefault().post(new RequestRemoveUserApplyPartySessionEvent(event.getPartyId()));
                }

                // The success response carries the applicant uid, activity id and status, so the
                // list can drop the handled row.
                EventBus.getDefault().post(new ResponseUserPartyAllowEvent(true, event.getrUid(), event.getPartyId(), event.getStatus()));
            } else {
                EventBus.getDefault().post(new ResponseUserPartyAllowEvent(dataResponseEntity.getCode(), false));
            }
        } catch (Exception e) {
            // Any exception, including a database failure after the server accepted the decision,
            // is reported as SERVER_ERROR.
            EventBus.getDefault().post(new ResponseUserPartyAllowEvent(TordezaCode.SERVER_ERROR.code(), false));
        }
    }

    /**
     * 获取用户申请活动列表
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestGetUserApplyPartyEvent event) {
        // The list starts empty, so a failed query still posts an empty list marked successful.
        List<UserApplyPartyEntity> userApplyPartyList = new ArrayList<>();
        UserApplyPartyEntity entity = new UserApplyPartyEntity();
        entity.setMyUid(MainApplication.getUser_2().getUid());
        entity.setActivityId(event.getPartId());
        try {
            UserApplyPartyDaoImpl.getInstance().getAll();
            // Only applications to this activity that were recorded for the current user are read,
            // and they come only from the local table.
            userApplyPartyList = UserApplyPartyDaoImpl.getInstance().findListByPartyIdAndMyUid(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each applicant gets the first impression row stored for their uid. A lookup failure only
        // leaves that applicant without one.
        for (UserApplyPartyEntity userApplyParty : userApplyPartyList) {
            try {
                List<UserPartyImpressionEntity> list = UserPartyImpressionDaoImpl.getInstance().findListByUId(userApplyParty.getUid());
                if(list != null && list.size() > 0){
                    userApplyParty.setUserPartyImpression(list.get(0));
                }
            } catch (Exception e) {

            }
        }
        EventBus.getDefault().post(new ResponseGetUserApplyPartyEvent(userApplyPartyList, true));
    }

    /**
     * 退出活动房间
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestExitPartyRoomEvent event) {
        // Leaves an activity room. A creator first cancels the activity, and any cancel result
        // other than true stops here with SERVER_ERROR. Everyone then removes themselves as a
        // member.
        try {
            if (event.isCreater()) {
                Object result = onRequestPartyCancel(new RequestPartyCancelEvent(event.getActivityId()));
                if (result instanceof Boolean && (Boolean) result) {

                } else {
                    EventBus.getDefault().post(new ResponseExitPartyRoomEvent(false, TordezaCode.SERVER_ERROR.code()));
                    return;
                }
            }

            // Member removal also deletes the local member row on success. Only then are the exit
            // response and the request to remove the activity chat session posted.
            Object result = onRequestRemovePartyMember(new RequestRemovePartyMemberEvent(event.getUserId(), event.getActivityId()));
            if (result instanceof Boolean && (Boolean) result) {
                // On success the second argument is the activity id. On failure it is an error
                // code.
                EventBus.getDefault().post(new ResponseExitPartyRoomEvent(true, event.getActivityId()));
                EventBus.getDefault().post(new RequestRemoveActivityChatSessionEvent(event.getActivityId()));
            } else {
                EventBus.getDefault().post(new ResponseExitPartyRoomEvent(false, TordezaCode.SERVER_ERROR.code()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseExitPartyRoomEvent(false, e));
        }
    }

    /**
     * 取消用户的活动
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestPartyCancelEvent event) {
        // Maps the three-way cancel result: true gives SUCCESS, false gives SERVER_ERROR, and an
        // Integer is passed on as the server's code with a false flag.
        try {
            Object result = onRequestPartyCancel(event);
            if (result instanceof Boolean) {
                if ((Boolean) result) {
                    EventBus.getDefault().post(new ResponsePartyCancelEvent(TordezaCode.SUCCESS.code(), true));
                } else {
                    EventBus.getDefault().post(new ResponsePartyCancelEvent(TordezaCode.SERVER_ERROR.code(), false));
                }
            } else {
                // The cast holds because onRequestPartyCancel returns only a Boolean or an
                // Integer.
                EventBus.getDefault().post(new ResponsePartyCancelEvent((Integer) result, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels an activity and returns true on SUCCESS, the server code as an Integer on any other
     * code, or false when the call throws. The exit handler and the cancel handler both use it.
     */
    public Object onRequestPartyCancel(RequestPartyCancelEvent event) {
        Object o;
        try {
            // replaceFirst takes a regular expression, so the braces are escaped. For example,
            // activity id 42 gives "/activity/42/cancel".
            String url = new String("/activity/{activityId}/cancel").replaceFirst("\\{activityId\\}",
                    "" + event.getActivityId());
            event.setUrl(url);
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            // The same id fills the path argument, so the sent path matches the signed URL. The
            // event's status is sent as a string.
            DataResponseEntity dataResponseEntity = iPartyApi.httpActivityCancel("" + event.getActivityId(), event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, "" + event.getStatus());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                o = true;
            } else {
                o = dataResponseEntity.getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            o = false;
        }
        return o;
    }

    /**
     * 加入好友到活动成员中
     */
    private Object onRequestPartyAddMember(RequestPartyAddMemberEvent event) {
        Object o;
        try {
            event.setUrl("/activity/members");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity responseEntity = iPartyApi.httpAddMember(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, "" + event.getUserId(), "" + event.getActivityId());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                o = true;
            } else {
                o = responseEntity.getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            o = false;
        }
        return o;
    }

    /**
     * 移除活动成员
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemovePartyMemberEvent event) {
        // Removes a member. Any result other than true, including a server code, is reported as
        // SERVER_ERROR, so the server's own code is not passed on.
        try {
            Object result = onRequestRemovePartyMember(event);
            if (result instanceof Boolean && (Boolean) result) {
                EventBus.getDefault().post(new ResponseRemovePartyMemberEvent(true, event.getActivityId(), event.getUserId()));
            } else {
                EventBus.getDefault().post(new ResponseRemovePartyMemberEvent(false, TordezaCode.SERVER_ERROR.code()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseRemovePartyMemberEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }

    /**
     * Removes a member on the server and returns the same three-way result. Both the remove
     * handler and the exit handler call it.
     */
    public Object onRequestRemovePartyMember(RequestRemovePartyMemberEvent event) {
        Object o;
        try {
            event.setUrl("/activity/members");
            event.setMethod(HttpMethod.DELETE.getMethod());
            event.refreshSignature();
            DataResponseEntity responseEntity = iPartyApi.httpRemoveMember(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, "" + event.getUserId(), "" + event.getActivityId());
            // The local member row is removed only after the server confirms, so a failed request
            // leaves local membership as it was.
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                //删除表数据
                RoomMemberDaoImpl.getInstance().removeByActiivtyAndUid(event.getActivityId(), event.getUserId());
                o = true;
            } else {
                o = responseEntity.getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            o = false;
        }
        return o;
    }

    /**
     * 设置活动封面
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUpdatePartyCoverEvent event) {
        Calendar c = Calendar.getInstance();
        // The date folder and the millisecond suffix make each upload key distinct, even when the
        // same activity's cover is changed twice on one day.
        String dateUrl = formatYYYMMDD.format(new Date());
        // The ids are passed as strings so MessageFormat does not group digits. For example,
        // activity 12345 stays "12345" rather than "12,345".
        String key = MessageFormat.format("activity/cover/{0}/{1}-{2}.png", dateUrl, "" + event.getPartyRoom().getActivityId(), "" + System.currentTimeMillis());
        String path = event.getPath();
        try {
            // The image is uploaded before the server is told. An upload failure throws into the
            // catch below, so the server never gets a key for a missing image.
            OssManager.getInstance().uploadActivityRoomCoverImage(key, path);
            event.setLogoUrl(key);
            event.setUrl("/activity/" + event.getPartyRoom().getActivityId());
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            DataResponseEntity responseEntity = iPartyApi.httpUpdateActivityCover("" + event.getPartyRoom().getActivityId(), event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getLogoUrl());
            // The local room takes the new key before the server code is checked, so the stored
            // cover changes even when the update is rejected.
            event.getPartyRoom().setLogoUrl(key);
            PartyRoomDaoImpl.getInstance().update(event.getPartyRoom());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseUpdatePartyCoverEvent(true, event.getPartyRoom()));
            } else {
                // Any non-success server code is reported as SERVER_ERROR.
                EventBus.getDefault().post(new ResponseUpdatePartyCoverEvent(TordezaCode.SERVER_ERROR.code(), false));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseUpdatePartyCoverEvent(TordezaCode.SERVER_ERROR.code(), false));
        } finally {
            // The local image file is destroyed after success, failure and exception alike, so
            // callers cannot reuse the path.
            FileUtil.destroyFile(path);
        }
    }

    /**
     * 成员离开活动
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestActivityGetOutRoomEvent event) {
        // The notice's source field is passed as the activity id whose chat session is removed.
        EventBus.getDefault().post(new RequestRemoveActivityChatSessionEvent(event.getNoticeMsgEntity().getSource()));
    }

    /**
     * 提醒活动创建者的TCP协议
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestActivityNotifyTCPEvent event) {
        // Turns an activity reminder notice into an unread ACTIVITY_NOTIFY session, then refreshes
        // the chat list.
        try {
            JSONObject jsonObject = event.getNoticeMsgEntity().getDataJson();
            int activityId = jsonObject.getInt("activityId");
            String activityName = jsonObject.getString("activityName");
            SessionEntity sessionEntity = new SessionEntity();
            // The activity id travels as the message text, for example "42", and the activity name
            // becomes the session title.
            sessionEntity.setMessageText("" + activityId);
            sessionEntity.setType(TordezaType.ACTIVITY_NOTIFY.code());
            sessionEntity.setUid(MainApplication.getUser_2().getUid());
            // The receiver uid is the ACTIVITY_NOTIFY type code itself rather than an activity id.
            sessionEntity.setReceiverUid(TordezaType.ACTIVITY_NOTIFY.code());
            sessionEntity.setReceiverUserName(activityName);
            RequestUpdateOrCreateSessionEvent requestUpdateOrCreateSessionEvent = new RequestUpdateOrCreateSessionEvent(sessionEntity);
            requestUpdateOrCreateSessionEvent.setUnread(true);
            EventBus.getDefault().post(requestUpdateOrCreateSessionEvent);
            EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动创建者设置活动提醒Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSettingActivityNotifyEvent event) {
        // Sends the creator's reminder setting from the event's query map. The server code is
        // passed on with both success and failure.
        try {
            event.setUrl("/activity/isActivityNotify");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity responseEntity = iPartyApi.httpSettingActivityNotify(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseSettingActivityNotifyEvent(responseEntity.getCode(), true));
            } else {
                EventBus.getDefault().post(new ResponseSettingActivityNotifyEvent(responseEntity.getCode(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseSettingActivityNotifyEvent(TordezaCode.SERVER_ERROR.code(), false));
        }
    }

    /**
     * 分享活动Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityShareEvent event) {
        // Requests share information for an activity. On success it posts the PartyShareInfoBean
        // data, and otherwise the server code or the exception.
        try {
            event.setUrl("/activity/share");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<PartyShareInfoBean> responseEntity = iPartyApi.httpActivityShare(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseHttpActivityShareEvent(true, responseEntity.getData()));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityShareEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityShareEvent(false, e));
        }
    }

    /**
     * 邀请好友进入活动Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSendInviteFriendsEvent event) {
        // Invites are sent one user at a time and success is posted after the loop. An exception
        // from one invite ends the loop with a failed response.
        try {
            if (event.getList() != null && event.getList().size() > 0) {
                for (UserInfoEntity userInfoEntity : event.getList()) {
                    inviteUserToActivityRoom(userInfoEntity, event.getRoomEntity());
                }
            }
            EventBus.getDefault().post(new ResponseSendInviteFriendsEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseSendInviteFriendsEvent(false));
        }
    }

    /**
     * Sends one activity-room invite to a user through their single-chat session. The session is
     * marked with one unread message and notify off before the send request is posted.
     */
    private void inviteUserToActivityRoom(UserInfoEntity userInfoEntity, PartyRoomEntity roomEntity) {
        InviteMsg<PartyRoomEntity> inviteMsg = new InviteMsg<>();
        // The invite carries the activity_room code and the whole room entity as its payload.
        inviteMsg.setCode(TordezaInvite.activity_room.getCode());
        inviteMsg.setData(roomEntity);
        SessionEntity sessionEntity = SessionDaoImpl.getInstance().findSingleChatByReceiveUid(userInfoEntity);
        // A failure while marking the session is printed, and the send request is still posted
        // with that session.
        try {
            sessionEntity.setUnreadNum(1);
            sessionEntity.setNotify(false);
            SessionDaoImpl.getInstance().update(sessionEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new RequestSendInviteMessageEvent(sessionEntity, inviteMsg));
    }

    /**
     * Sends the same room invite to each chosen group chat, marking each group session as unread
     * first. Success is posted after the loop without checking the individual sends.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSendInviteChatGroupEvent event) {
        for (ChatGroupEntity chatGroupEntity : event.getRoomEntities()) {
            // A new InviteMsg is built for each group, so no two send requests share one message
            // object.
            InviteMsg<PartyRoomEntity> inviteMsg = new InviteMsg<>();
            inviteMsg.setCode(TordezaInvite.activity_room.getCode());
            inviteMsg.setData(event.getPartyRoomEntity());
            SessionEntity sessionEntity = SessionDaoImpl.getInstance().findGroupChatByReceiveUid(chatGroupEntity);
            try {
                sessionEntity.setUnreadNum(1);
                sessionEntity.setNotify(false);
                SessionDaoImpl.getInstance().update(sessionEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new RequestSendInviteMessageEvent(sessionEntity, inviteMsg));
        }
        EventBus.getDefault().post(new ResponseSendInviteChatGroupEvent(true));
    }

    /**
     * 活动新消息TCP Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestPartyNewsEvent event) {
        // Records a news item about an activity. It needs the news author's avatar, the activity
        // detail from the server and the activity's category name. What it stores or updates
        // depends on the route.
        PartyNewsEntity partyNewsEntity = event.getPartyNewsEntity();
        UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(partyNewsEntity.getUserId());
        partyNewsEntity.setUserAvatar(userInfoEntity.getAvatar());
        // The detail is always fetched from the server, even if the room is stored locally. When
        // the fetch fails, the blank room and category created below are used, and the names
        // formatted into the title come out empty.
        HttpActivityDetailEvent.ResponseEvent responseEvent = new HttpActivityDetailEvent.RequestEvent(partyNewsEntity.getActivityId()).onResponseEvent(mBaseApi);
        PartyRoomEntity partyRoomEntity = new PartyRoomEntity();
        PartyCategoryEntity categoryEntity = new PartyCategoryEntity();
        if (responseEvent.isSuccess()) {
            partyRoomEntity = responseEvent.getData();
            try {
                categoryEntity = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId());
                if (categoryEntity == null) {
                    // The category table is filled only where categories were asked for (the call
                    // flow, the interests); the news title needs the room's type name.
                    initHttpActivityType(new HttpActivityTypeEvent.RequestEvent());
                    categoryEntity = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId());
                    if (categoryEntity == null) {
                        categoryEntity = new PartyCategoryEntity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Create and join set a formatted title, and inSchoolHobby keeps the title the entity
        // arrived with. All three store the item and post it with its route.
        if (event.getRoute() == RequestPartyNewsEvent.Route.create || event.getRoute() == RequestPartyNewsEvent.Route.join || event.getRoute() == RequestPartyNewsEvent.Route.inSchoolHobby) {
            if (event.getRoute() == RequestPartyNewsEvent.Route.create) {
                // The resource string takes the user name as {0}, the activity name as {1} and the
                // category name as {2}. The join string takes the same three arguments.
                String str = MessageFormat.format(MainApplication.getInstance().getString(R.string.party_friend_news_by_create), userInfoEntity.getName(), partyRoomEntity.getActivityName(), categoryEntity.getName());
                partyNewsEntity.setTitle(str);
            } else if (event.getRoute() == RequestPartyNewsEvent.Route.join) {
                String str = MessageFormat.format(MainApplication.getInstance().getString(R.string.party_friend_news_by_join), userInfoEntity.getName(), partyRoomEntity.getActivityName(), categoryEntity.getName());
                partyNewsEntity.setTitle(str);
            }
            try {
                PartyNewsDaoImpl.getInstance().insert(partyNewsEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new ResponsePartyNewsEvent(partyNewsEntity, event.getRoute()));
        } else if (event.getRoute() == RequestPartyNewsEvent.Route.close) {
            // Close reuses the activity-close session found for the room. It is reset to no unread
            // messages and notify off, given the close title, and given text built from the people
            // limit and the activity name.
            SessionEntity sessionEntity = SessionDaoImpl.getInstance().findActivityCloseByActivityId(partyRoomEntity);
            sessionEntity.setUnreadNum(0);
            sessionEntity.setNotify(false);
            sessionEntity.setDestory(false);
            sessionEntity.setReceiverUserName(MainApplication.getInstance().getString(R.string.party_close_hint));
            sessionEntity.setMessageText(MessageFormat.format(MainApplication.getInstance().getString(R.string.party_close_title), partyRoomEntity.getPeopleLimit(), partyRoomEntity.getActivityName()));
            try {
                SessionDaoImpl.getInstance().update(sessionEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The close route posts the session entity rather than the news entity, so subscribers
            // must read the response according to its route.
            EventBus.getDefault().post(new ResponsePartyNewsEvent(sessionEntity, event.getRoute()));
        }
    }

    /**
     * 活动专题Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpGetActivityTopicEvent event) {
        // Fetches a topic activity by topic id and cover id. The URL is built in the event, and
        // the call uses event.getRetrofitUrl() as its address.
        try {
            event.setUrl(MessageFormat.format("/activity/topic/{0}/{1}",event.getActivityTopicId(),event.getCoveId()));
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<PartyRoomEntity> responseEntity = iPartyApi.httpActivityTopic(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseHttpGetActivityTopicEvent(true, responseEntity.getData()));
            } else {
                EventBus.getDefault().post(new ResponseHttpGetActivityTopicEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ResponseHttpGetActivityTopicEvent(false, e));
        }
    }

    /**
     * 活动修改活动名称事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpUpdateActivityNameEvent event) {
        try {
            // 以字符串传入，避免数字被格式化为带千位分隔符
            event.setUrl(MessageFormat.format("/activity/modify/name/{0}", String.valueOf(event.getActivityId())));
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            DataResponseEntity responseDate = iPartyApi.httpActivityUpdateName(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseDate.getCode() == TordezaCode.SUCCESS.code()) {
                // The stored room is renamed only if it exists. Otherwise a blank room is posted,
                // with the success flag still true.
                PartyRoomEntity partyRoomEntity = PartyRoomDaoImpl.getInstance().findByActivityId(event.getActivityId());
                if (partyRoomEntity != null) {
                    partyRoomEntity.setActivityName(event.getName());
                    PartyRoomDaoImpl.getInstance().update(partyRoomEntity);
                } else {
                    partyRoomEntity = new PartyRoomEntity();
                }
                EventBus.getDefault().post(new ResponseHttpUpdateActivityEvent(true, partyRoomEntity));
            } else {
                EventBus.getDefault().post(new ResponseHttpUpdateActivityEvent(false, responseDate.getCode()));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ResponseHttpUpdateActivityEvent(false, e));
        }
    }

    /**
     * 更新活动公告
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpUpdateActivityNoticeEvent event) {
        try {
            // 以字符串传入，避免数字被格式化为带千位分隔符
            event.setUrl(MessageFormat.format("/activity/modify/note/{0}", String.valueOf(event.getActivityId())));
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            DataResponseEntity responseDate = iPartyApi.httpActivityUpdateNotice(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseDate.getCode() == TordezaCode.SUCCESS.code()) {
                // Same flow as the rename: on success the stored note is replaced if the room
                // exists, and otherwise a blank room is posted.
                PartyRoomEntity partyRoomEntity = PartyRoomDaoImpl.getInstance().findByActivityId(event.getActivityId());
                if (partyRoomEntity != null) {
                    partyRoomEntity.setNote(event.getNote());
                    PartyRoomDaoImpl.getInstance().update(partyRoomEntity);
                } else {
                    partyRoomEntity = new PartyRoomEntity();
                }
                EventBus.getDefault().post(new ResponseHttpUpdateActivityEvent(true, partyRoomEntity));
            } else {
                EventBus.getDefault().post(new ResponseHttpUpdateActivityEvent(false, responseDate.getCode()));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ResponseHttpUpdateActivityEvent(false, e));
        }
    }

    /**
     * TCP的 活动唤起接受协议
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ResponseTcpNoticeActivityCallAcceptEvent event) {
        // Handles the notice that a called user accepted. The caller's stored user info is updated
        // with the mobile number from the notice, and the joined event is posted with the activity
        // id.
        UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(event.getNoticeMsgEntity().getSource());
        try {
            // A missing mobile field skips the save, but the joined event is still posted.
            userInfoEntity.setMobile(event.getNoticeMsgEntity().getDataJson().getString("mobile"));
            UserInfoDaoImpl.getInstance().saveOrUpdate(userInfoEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity id stays 0 when the notice lacks it.
        int activityId = 0;
        try {
            activityId = event.getNoticeMsgEntity().getDataJson().getInt("activityId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ResponseNoticeActivityJoinedEvent(userInfoEntity, activityId));
    }

    /**
     * TCP的 活动唤起协议
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ResponseTcpNoticeActivityCallEvent event) {
        // Handles an incoming activity call. It bumps the activity menu's unread counter, requests
        // a news refresh, stores the caller's mobile number, resolves the room, and posts the call
        // event.
        try {
            //添加未读活动邀请数量
            UserAppUnreadEntity applyPartyEntity = UserAppUnreadDaoImpl.getInstance().findByUIdAndModel(MainApplication.getUser_2().getUid(), TordezaAppModels.activityMenu);
            // The counter goes up by one, for example from 3 to 4. A missing counter row or a
            // database failure is only printed, and the rest of the handler still runs.
            applyPartyEntity.setUnreadNum(applyPartyEntity.getUnreadNum() + 1);
            UserAppUnreadDaoImpl.getInstance().update(applyPartyEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new RequestPartyNewsRefreshEvent());
        UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(event.getNoticeMsgEntity().getSource());
        try {
            userInfoEntity.setMobile(event.getNoticeMsgEntity().getDataJson().getString("mobile"));
            UserInfoDaoImpl.getInstance().saveOrUpdate(userInfoEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int activityId = 0;
        try {
            activityId = event.getNoticeMsgEntity().getDataJson().getInt("activityId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The room comes from the local table first and from a detail request only when that gives
        // nothing. If both fail, the call event carries a null room.
        PartyRoomEntity partyRoomEntity = null;
        try {
            partyRoomEntity = PartyRoomDaoImpl.getInstance().findByActivityId(activityId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (partyRoomEntity == null) {
            HttpActivityDetailEvent.ResponseEvent responseEvent = new HttpActivityDetailEvent.RequestEvent(activityId).onResponseEvent(mBaseApi);
            if (responseEvent.isSuccess()) {
                partyRoomEntity = responseEvent.getData();
            }
        }
        EventBus.getDefault().post(new ResponseNoticeActivityCallEvent(userInfoEntity, partyRoomEntity, event.getNoticeMsgEntity()));
    }

    /**
     * 下一条数据
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestActivityNextNoticeInviteJoinEvent event) {
        // Replays the first stored ACTIVITY_CALL notice for the current user. It resolves the
        // caller and the room in the same way as the call handler. The notice row is read, not
        // removed, here.
        List<ReceiveNoticeMsgEntity> list = ReceiveNoticeMsgDaoImpl.getInstance().findByReceiveAndType(MainApplication.getUser_2().getUid(), TordezaType.ACTIVITY_CALL.code());
        // With no stored call notices, nothing is posted.
        if (list.size() > 0) {
            ReceiveNoticeMsgEntity receiveNoticeMsgEntity = list.get(0);
            UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(receiveNoticeMsgEntity.getSource());
            try {
                userInfoEntity.setMobile(receiveNoticeMsgEntity.getDataJson().getString("mobile"));
                UserInfoDaoImpl.getInstance().saveOrUpdate(userInfoEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int activityId = 0;
            try {
                activityId = receiveNoticeMsgEntity.getDataJson().getInt("activityId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PartyRoomEntity partyRoomEntity = null;
            try {
                partyRoomEntity = PartyRoomDaoImpl.getInstance().findByActivityId(activityId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (partyRoomEntity == null) {
                HttpActivityDetailEvent.ResponseEvent responseEvent = new HttpActivityDetailEvent.RequestEvent(activityId).onResponseEvent(mBaseApi);
                if (responseEvent.isSuccess()) {
                    partyRoomEntity = responseEvent.getData();
                }
            }
            EventBus.getDefault().post(new ResponseNoticeActivityCallEvent(userInfoEntity, partyRoomEntity, receiveNoticeMsgEntity));
        }
    }

    /**
     * 被唤起者的 接受活动唤起成功 协议
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAcceptJoinActivityEvent event) {
        // Confirms acceptance of a call. The method is set before the URL here, which is still
        // before the signature is refreshed.
        event.setMethod(HttpMethod.POST.getMethod());
        event.setUrl("/activity/member/accept");
        event.refreshSignature();
        try {
            DataResponseEntity dataResponseEntity = iPartyApi.httpActivityNoticeAccept(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseAcceptJoinActivityEvent(true));
            } else {
                EventBus.getDefault().post(new ResponseAcceptJoinActivityEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseAcceptJoinActivityEvent(false, e));
        }
    }

    /**
     * 唤起爱好Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityNoticeCallEvent event) {
        // Calls friends who share an interest and posts the call count from the response.
        event.setUrl("/activity/interest/call");
        event.setMethod(HttpMethod.POST.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity<Map<String, String>> dataResponseEntity = iPartyApi.httpActivityCall(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // The count arrives as a string under "callCount". For example, "3" gives 3. A
                // missing or non-numeric value throws and is reported as a failure with the
                // exception.
                EventBus.getDefault().post(new ResponseHttpActivityNoticeCallEvent(true, Integer.parseInt(dataResponseEntity.getData().get("callCount"))));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityNoticeCallEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityNoticeCallEvent(false, e));
        }
    }

    /**
     * 活动爱好Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityInterestEvent event) {
        // Loads the user's interests. It refreshes the category table, posts the stored interests
        // with their categories attached, then posts the server's interests and replaces the
        // stored ones when the server returns any.
        event.setUrl("/activity/interest/get");
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        // The category table is refilled before either list is read, so findById can attach a
        // category to each interest type.
        initHttpActivityType(new HttpActivityTypeEvent.RequestEvent());
        //读取数据库数据
        try {
            List<ActivityUserInterestTypeEntity> list = ActivityUserInterestTypeDaoImpl.getInstance().findListByUId(event.getUserId());
            for (ActivityUserInterestTypeEntity typeEntity : list) {
                typeEntity.setPartyCategoryEntity(PartyCategoryDaoImpl.getInstance().findById(typeEntity.getTypeId()));
            }
            EventBus.getDefault().post(new ResponseHttpActivityInterestEvent(true, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //读取服务器数据
        try {
            DataResponseEntity<List<ActivityUserInterestTypeEntity>> dataResponseEntity = iPartyApi.httpActivityTypeUserInterest(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                if (dataResponseEntity.getData() != null && dataResponseEntity.getData().size() > 0) {
                    for (ActivityUserInterestTypeEntity typeEntity : dataResponseEntity.getData()) {
                        typeEntity.setPartyCategoryEntity(PartyCategoryDaoImpl.getInstance().findById(typeEntity.getTypeId()));
                    }
                    // recoverByUid runs only for a non-empty server list, so an empty answer
                    // leaves the stored interests in place. The list is posted either way.
                    ActivityUserInterestTypeDaoImpl.getInstance().recoverByUid(dataResponseEntity.getData(), event.getUserId());
                }
                EventBus.getDefault().post(new ResponseHttpActivityInterestEvent(true, dataResponseEntity.getData()));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityInterestEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityInterestEvent(false, e));
        }
        return;
    }

    /**
     * 活动添加用户爱好Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpAddActivityInterestEvent event) {
        // Adds an interest from the event's query map and posts a flag, with the server code or
        // exception on failure.
        event.setMethod(HttpMethod.POST.getMethod());
        event.setUrl("/activity/interest");
        event.refreshSignature();
        try {
            DataResponseEntity dataResponseEntity = iPartyApi.httpActivityUserInterest(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseHttpAddActivityInterestEvent(true));
            } else {
                EventBus.getDefault().post(new ResponseHttpAddActivityInterestEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpAddActivityInterestEvent(false, e));
        }
    }

    /**
     * 用户活动类型信息Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpUserActivityTypeInfoEvent event) {
        // Loads the user's profile for one activity type. It posts the stored row at once, then
        // the server row, then saves the server row.
        event.setUrl("/activity/user/type/info");
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        try {
            ActivityTypeUserInfoEntity activityTypeUserInfoEntity = ActivityTypeUserInfoDaoImpl.getInstance().findByUidAndTypeId(event.getUserId(), event.getTypeId());
            // A missing stored row is still posted as a success, with a null entity.
            ResponseHttpActivityTypeUserInfoEvent userInfoEvent = new ResponseHttpActivityTypeUserInfoEvent(true, activityTypeUserInfoEntity);
            if (activityTypeUserInfoEntity != null) {
                try {
                    // Up to three play-mate uids are resolved by position from the local user
                    // table. For example, two uids set the first and second user and leave the
                    // third null.
                    int[] jsonArray = activityTypeUserInfoEntity.getPlayUids();
                    if (jsonArray != null) {
                        if (jsonArray.length > 0) {
                            userInfoEvent.setUserInfoOne(UserInfoDaoImpl.getInstance().findById(jsonArray[0]));
                        }
                        if (jsonArray.length > 1) {
                            userInfoEvent.setUserInfoTwo(UserInfoDaoImpl.getInstance().findById(jsonArray[1]));
                        }
                        if (jsonArray.length > 2) {
                            userInfoEvent.setUserInfoThree(UserInfoDaoImpl.getInstance().findById(jsonArray[2]));
                        }
                    }
                } catch (Exception e) {

                }
            }
            EventBus.getDefault().post(userInfoEvent);
        } catch (Exception e) {

        }

        try {
            DataResponseEntity<ActivityTypeUserInfoEntity> dataResponseEntity = iPartyApi.httpActivityTypeUserInfo(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                ResponseHttpActivityTypeUserInfoEvent userInfoEvent = new ResponseHttpActivityTypeUserInfoEvent(true, dataResponseEntity.getData());

                try {
                    // The server row resolves the same three positions through getHttpQueryInfo
                    // instead of the local table.
                    int[] userIds = userInfoEvent.getActivityTypeUserInfoEntity().getPlayUids();
                    if (userIds != null) {
                        if (userIds.length > 0) {
                            userInfoEvent.setUserInfoOne(ContactsManager.getInstance().getHttpQueryInfo(userIds[0]));
                        }
                        if (userIds.length > 1) {
                            userInfoEvent.setUserInfoTwo(ContactsManager.getInstance().getHttpQueryInfo(userIds[1]));
                        }
                        if (userIds.length > 2) {
                            userInfoEvent.setUserInfoThree(ContactsManager.getInstance().getHttpQueryInfo(userIds[2]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(userInfoEvent);

                try {
                    // The server row is saved after it has been posted, so a failed save does not
                    // change what the subscriber sees.
                    ActivityTypeUserInfoDaoImpl.getInstance().saveOrUpdate(dataResponseEntity.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityTypeUserInfoEvent(dataResponseEntity.getCode(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityTypeUserInfoEvent(false, e));
        }
        return;
    }

    /**
     * 用户活动个人信息Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpUserActivityInfoEvent event) {
        event.setUrl("/activity/mine/count");
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        // 先发送本地缓存的活动统计信息
        ActivityUserInfoEntity activityUserInfoEntity = ActivityUserInfoDaoImpl.getInstance().findByUserId(event.getUserId());
        UserInfoEntity userInfoEntity = null;
        try {
            userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(event.getUserId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ResponseHttpActivityUserInfoEvent(true, activityUserInfoEntity, userInfoEntity));
        try {
            DataResponseEntity<ActivityUserInfoEntity> dataResponseEntity = iPartyApi.httpActivityUserInfo(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                try {
                    userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(event.getUserId());
                    // The requested user id is set on the server row before saving, so
                    // findByUserId finds that row on the next request.
                    dataResponseEntity.getData().setUserId(event.getUserId());
                    ActivityUserInfoDaoImpl.getInstance().saveOrUpdate(dataResponseEntity.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new ResponseHttpActivityUserInfoEvent(true, dataResponseEntity.getData(), userInfoEntity));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityUserInfoEvent(dataResponseEntity.getCode(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityUserInfoEvent(false, e));
        }
        return;
    }

    /**
     * 该用户喜欢
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityTypeLikeUserEvent event) {
        // Likes a user for an activity type and posts a flag, with the server code or exception on
        // failure.
        event.setUrl("/activity/user/like");
        event.setMethod(HttpMethod.POST.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity dataResponseEntity = iPartyApi.httpActivityTypeLikeUser(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseHttpActivityTypeLikeUserEvent(true));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityTypeLikeUserEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityTypeLikeUserEvent(false, e));
        }
        return;
    }

    /**
     * 添加活动标签
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityTypeUserAddLabelEvent event) {
        try {
            event.setUrl("/activity/user/impression/add");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity dataResponseEntity = iPartyApi.httpActivityTypeUserLabelAdd(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // The label from the request is echoed in the success response, so the screen can
                // show it without reloading.
                EventBus.getDefault().post(new ResponseHttpActivityTypeUserAddLabelEvent(true, event.getLabel()));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityTypeUserAddLabelEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityTypeUserAddLabelEvent(false, e));
        }
        return;
    }

    /**
     * 删除活动标签
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityTypeUserRemoveLabelEvent event) {
        try {
            event.setUrl("/activity/user/impression/del");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity dataResponseEntity = iPartyApi.httpActivityTypeUserLabelRemove(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (TordezaCode.SUCCESS.code() == dataResponseEntity.getCode()) {
                // The removed text and type id are echoed on success. A non-success code is posted
                // without the code.
                EventBus.getDefault().post(new ResponseHttpActivityTypeUserRemoveLabelEvent(true, event.getText(), event.getTypeId()));
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityTypeUserRemoveLabelEvent(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityTypeUserRemoveLabelEvent(false, e));
        }
        return;
    }

    /**
     * 用户活动类型评论列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityTypeUserCommentListEvent.RequestEvent event) {
        // Loads comments left for a user. Page 1 first posts the stored comments. The server page
        // is then posted with the next page number, and page 1 also replaces the stored comments
        // and attaches the commenters' info.
        HttpActivityTypeUserCommentListEvent.ResponseEvent responseEvent = new HttpActivityTypeUserCommentListEvent.ResponseEvent();
        if (event.getPage() == 1) {
            responseEvent.setData(ActivityTypeUserCommentDaoImpl.getInstance().findListByToUid(event.getUserId()));
            responseEvent.setSuccess(true);
            EventBus.getDefault().post(responseEvent);
        }

        // The variable is reassigned to the server response, so the stored comments already posted
        // are not changed afterwards.
        responseEvent = event.onResponseEvent(getBaseApi());
        if (responseEvent.isSuccess()) {
            // Paging starts at 1 here. For example, a request for page 1 gives a response with
            // page 2.
            responseEvent.setPage(event.getPage() + 1);
            try {
                if (event.getPage() == 1) {
                    // Only page 1 replaces the stored comments. Later pages are posted without
                    // being stored and without commenter info.
                    ActivityTypeUserCommentDaoImpl.getInstance().removeByToUid(event.getUserId());
                    if (responseEvent.getData() != null && responseEvent.getData().size() > 0) {
                        ActivityTypeUserCommentDaoImpl.getInstance().saveOrUpdate(responseEvent.getData());
                        List<Integer> ids = new ArrayList<Integer>();
                        for (ActivityTypeUserCommentEntity entity : responseEvent.getData()) {
                            ids.add(entity.getUid());
                        }
                        // Commenter info is requested in one batch for every comment's uid. Each
                        // comment then gets the entry for its uid from the returned map, or null
                        // when the uid is missing from it.
                        DataResponseEntity<Map<Integer, UserInfoEntity>> responseEntity = ContactsManager.getInstance().initLatestUserInfos(new RequestFriendsInfoEvent(ids));
                        if (responseEntity.getCode() == TordezaCode.SUCCESS.code() && responseEntity.getData() != null) {
                            for (ActivityTypeUserCommentEntity entity : responseEvent.getData()) {
                                entity.setUserInfoEntity(responseEntity.getData().get(entity.getUid()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted once its page and commenters are set: the screens read both when they get it.
        EventBus.getDefault().post(responseEvent);

        return;
    }


    /**
     * 用户活动类型评论POSTEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityTypeUserCommentPostEvent event) {
        try {
            event.setUrl("/user/comment");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<List<ActivityTypeUserCommentEntity>> dataResponseEntity = iPartyApi.httpActivityTypeCommentUserPost(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseActivityTypeUserCommentPostEvent(true));
            } else {
                EventBus.getDefault().post(new ResponseActivityTypeUserCommentPostEvent(false, dataResponseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseActivityTypeUserCommentPostEvent(false, e));
        }
        return;
    }

    /**
     * 活动类型陪玩列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityTypeUserPlayMateListEvent.RequestEvent event) {
        // Loads a user's play mates. Paging starts at 0 here. Page 0 first posts the stored list
        // with user info attached from the local user table.
        if (event.getPage() == 0) {
            try {
                List<ActivityUserPlayMateEntity> list = ActivityUserPlayMateDaoImpl.getInstance().findListByUId(event.getUserId());
                HttpActivityTypeUserPlayMateListEvent.ResponseEvent responseEvent = new HttpActivityTypeUserPlayMateListEvent.ResponseEvent();
                responseEvent.setSuccess(true);
                responseEvent.setData(list);
                initActivityUserPlayMateUserInfo(responseEvent.getData());
                EventBus.getDefault().post(responseEvent);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        HttpActivityTypeUserPlayMateListEvent.ResponseEvent responseEvent = event.onResponseEvent(getBaseApi());
        // Success is read from the response code. On failure the response is posted unchanged.
        if (responseEvent.getCode() == TordezaCode.SUCCESS.code()) {
            if (event.getPage() == 0) {
                try {
                    // Page 0 deletes the stored play mates for the user before inserting the
                    // server list, so removed play mates do not stay.
                    ActivityUserPlayMateDaoImpl.getInstance().removeByUid(event.getUserId());
                    ActivityUserPlayMateDaoImpl.getInstance().insert(responseEvent.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only play-mate uids missing from the local user table are collected and requested,
            // in one batch.
            List<Integer> ids = new ArrayList<>();
            List<ActivityUserPlayMateEntity> list = responseEvent.getData();
            for (ActivityUserPlayMateEntity entity : list) {
                UserInfoEntity user = null;
                try {
                    user = UserInfoDaoImpl.getInstance().findByUid(entity.getPlayUid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (user == null) {
                    ids.add(entity.getPlayUid());
                }
            }
            if (ids.size() > 0) {
                ContactsManager.getInstance().initLatestUserInfos(new RequestFriendsInfoEvent(ids));
            }
            // The page number is advanced before user info is attached and the response is posted.
            // For example, page 0 gives a response with page 1.
            responseEvent.setPage(event.getPage() + 1);
            initActivityUserPlayMateUserInfo(responseEvent.getData());
            EventBus.getDefault().post(responseEvent);
        } else {
            EventBus.getDefault().post(responseEvent);
        }
    }

    /**
     * Attaches user info to each play mate from the local user table. A lookup failure leaves that
     * entry without user info.
     */
    private void initActivityUserPlayMateUserInfo(List<ActivityUserPlayMateEntity> list) {
        for (ActivityUserPlayMateEntity entity : list) {
            try {
                entity.setUserInfoEntity(UserInfoDaoImpl.getInstance().findByUid(entity.getPlayUid()));
            } catch (SQLException e) {

            }
        }
    }

    /**
     * 按城市获取精选活动Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpActivityChoiceListByCityEvent event) {
        // Loads featured activities for the event's city query. Page 0 first posts every stored
        // choice with page 0. The server page is then posted, and page 0 also replaces the stored
        // choices.
        try {
            event.setUrl("/activity/special");
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            // A database failure while reading the stored choices is caught on its own, so the
            // server call still runs.
            try {
                if (event.getPage() == 0) {
                    EventBus.getDefault().post(new ResponseHttpActivityChoiceListByCityEvent(true, 0, PartyChoiceDaoImpl.getInstance().getAll()));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            DataResponseEntity<List<PartyChoiceEntity>> responseEntity = iPartyApi.httpActivityChoice(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // The server page is posted with the next page number, for example page 0 to 1,
                // before the table is changed.
                EventBus.getDefault().post(new ResponseHttpActivityChoiceListByCityEvent(true, event.getPage() + 1, responseEntity.getData()));

                if (event.getPage() == 0) {
                    PartyChoiceDaoImpl.getInstance().clean();
                    if (responseEntity.getData() != null) {
                        PartyChoiceDaoImpl.getInstance().insert(responseEntity.getData());
                    }
                }
            } else {
                EventBus.getDefault().post(new ResponseHttpActivityChoiceListByCityEvent(responseEntity.getCode(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpActivityChoiceListByCityEvent(false, e));
        }
    }

    /**
     * 活动添加用户喜好Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityAddFavoriteEvent.RequestEvent event) {
        // Adds a favorite through the event's own call. On success a favorite row is stored,
        // holding the activity id and the requesting uid.
        event.setBaseAPI(mBaseApi);
        HttpActivityAddFavoriteEvent.ResponseEvent responseEvent = event.onResponseEvent();
        try {
            if (responseEvent.isSuccess()) {
                ActivityFavoritesEntity favoritesEntity = new ActivityFavoritesEntity();
                favoritesEntity.setActivityId(event.getActivityId());
                favoritesEntity.setUid(event.getUId());
                ActivityFavoritesDaoImpl.getInstance().insert(favoritesEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity id is set on the response in every outcome, so the screen knows which item
        // the result belongs to.
        responseEvent.setActivityId(event.getActivityId());
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 活动取消用户喜好Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityRemoveFavoriteEvent.RequestEvent event) {
        // Removes a favorite through the event's own call. On success the row matching both the
        // activity id and the requesting uid is deleted.
        event.setBaseAPI(mBaseApi);
        HttpActivityRemoveFavoriteEvent.ResponseEvent responseEvent = event.onResponseEvent();
        try {
            if (responseEvent.isSuccess()) {
                ActivityFavoritesEntity favoritesEntity = new ActivityFavoritesEntity();
                favoritesEntity.setActivityId(event.getActivityId());
                favoritesEntity.setUid(event.getUId());
                ActivityFavoritesDaoImpl.getInstance().deleteByActivityAndUid(favoritesEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As with adding a favorite, the activity id is copied onto the response whatever the
        // outcome.
        responseEvent.setActivityId(event.getActivityId());
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 用户喜欢的活动列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUserActivityFavoriteListEvent.RequestEvent event) {
        // Fetches a page of favorite activities. The next page number is set whether or not the
        // call succeeded. For example, page 2 gives a response with page 3.
        event.setBaseAPI(mBaseApi);
        HttpUserActivityFavoriteListEvent.ResponseEvent responseEvent = event.onResponseEvent();
        responseEvent.setPage(event.getPage() + 1);
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 用户自己发布的活动列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUserActivityListEvent.RequestEvent event) {
        // Fetches a page of the user's own activities, and the next page number is set in the same
        // way as for favorites.
        event.setBaseAPI(mBaseApi);
        HttpUserActivityListEvent.ResponseEvent responseEvent = event.onResponseEvent();
        responseEvent.setPage(event.getPage() + 1);
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 我的相册照片列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUserPhotoEvent.RequestEvent event) {
        // Fetches the album photos and posts the response unchanged.
        event.setBaseAPI(mBaseApi);
        HttpUserPhotoEvent.ResponseEvent responseEvent = event.onResponseEvent();
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 活动精选详情Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityChoiceDetailEvent.RequestEvent event) {
        // Fetches the detail of a featured activity. The data is saved to the choice table only on
        // success with data, and the response is always posted.
        event.setBaseAPI(mBaseApi);
        HttpActivityChoiceDetailEvent.ResponseEvent responseEvent = event.onResponseEvent();
        if (responseEvent.isSuccess() && responseEvent.getData() != null) {
            PartyChoiceDaoImpl.getInstance().saveOrUpdate(responseEvent.getData());
        }
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 活动精选详情用户喜欢列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityChoiceUserFavoriteListEvent.RequestEvent event) {
        // Fetches a page of users who liked a featured activity, with the page number advanced by
        // one.
        event.setBaseAPI(mBaseApi);
        HttpActivityChoiceUserFavoriteListEvent.ResponseEvent responseEvent = event.onResponseEvent();
        responseEvent.setPage(event.getPage() + 1);
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 活动关注修改推荐语Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityTypeRecommendLabelEvent.RequestEvent event) {
        // Sends the recommendation text through the event's own call and posts the response
        // unchanged.
        event.setBaseAPI(mBaseApi);
        HttpActivityTypeRecommendLabelEvent.ResponseEvent responseEvent = event.onResponseEvent();
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 发起并唤起Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpCreateActivityAndCallEvent.RequestEvent event) {
        // Creates an activity and calls people in one request, then posts the response unchanged.
        event.setBaseAPI(mBaseApi);
        HttpCreateActivityAndCallEvent.ResponseEvent responseEvent = event.onResponseEvent();
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 大学活动列表Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpActivityUnivList.RequestEvent event) {
        // Fetches a university's activity list. The university id, begin time and type id are
        // copied onto the response, so the subscriber can check which query it answers.
        event.setBaseAPI(mBaseApi);
        HttpActivityUnivList.ResponseEvent responseEvent = event.onResponseEvent();
        responseEvent.setUnivId(event.getUnivId());
        responseEvent.setQueryTime(event.getBeginTime());
        responseEvent.setTypeId(event.getTypeId());
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 大学订阅/不被订阅Event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUnivSubEvent.RequestEvent event) {
        // Sends a university subscription change through the event's own call and posts the
        // response unchanged.
        event.setBaseAPI(mBaseApi);
        HttpUnivSubEvent.ResponseEvent responseEvent = event.onResponseEvent();
        EventBus.getDefault().post(responseEvent);
    }
}
