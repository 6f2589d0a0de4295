/*
 * Manages the user's social graph (followers, followings, friends, blacklist, recommended users
 * and user search) by keeping the local DAO tables in step with the server and reporting results
 * as EventBus events. Work arrives as request events handled on EventBus background or async
 * threads. A typical signed call sets the request's path and HTTP method, calls refreshSignature,
 * passes token, uid, time, signature and terminal to the contacts API, updates the local tables on
 * success and posts a response or ResponseServerErrorEvent. User details come from the local
 * user-info table first and from the server when missing, and fetched records are saved back.
 * Several handlers chain work by posting further request events that this class also handles, such
 * as the blacklist-state changes and add-friend-success. The only shared mutable state is the
 * singleton and its two API proxies, created once in getInstance.
 */
package com.tordeza.timeschool.manager.contacts;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.BlackListDao;
import com.tordeza.timeschool.db.dao.FriendDao;
import com.tordeza.timeschool.db.dao.MatchInfoDao;
import com.tordeza.timeschool.db.dao.PhoneContactsDao;
import com.tordeza.timeschool.db.dao.ReceiveNoticeMsgDao;
import com.tordeza.timeschool.db.dao.UserApplyDao;
import com.tordeza.timeschool.db.dao.UserBasicInfoDao;
import com.tordeza.timeschool.db.dao.UserFollowerDao;
import com.tordeza.timeschool.db.dao.UserFollowingDao;
import com.tordeza.timeschool.db.dao.UserInfoDao;
import com.tordeza.timeschool.db.dao.UserRequestDao;
import com.tordeza.timeschool.db.dao.impl.BlackListDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FriendDaoImpl;
import com.tordeza.timeschool.db.dao.impl.MatchInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PhoneContactsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserApplyDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserBasicInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowerDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowingDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserRequestDaoImpl;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.BlackListEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowerEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.ChogiceUmEvent;
import com.tordeza.timeschool.enums.ContactsType;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.contacts.event.HttpApproveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.HttpFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.HttpUserInfoEvent;
import com.tordeza.timeschool.manager.contacts.event.RequesFollwMultiEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestAddBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFriendToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestApplyAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestChangeFriendInBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestChangeFriendOutBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestFollowingToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestFriendsInfoEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestMyFriendUpdateInfoEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRecommendUserRegisterEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRecommendUsersEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestSearchUserOnServerEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestShowFansListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestShowFollowingListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestTimeLineHomeUserInfoEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendSuccessEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseApplyAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseFollowingToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseFollwMultiEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRecommendUserRegisterEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRecommendUsersEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseSearchUserOnServerEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseShowFansListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseShowFollowingListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseTimeLineHomeUserInfoEvent;
import com.tordeza.timeschool.manager.match.event.RequestTemptedCupidEvent;
import com.tordeza.timeschool.manager.match.event.ResponseTemptedCupidEvent;
import com.tordeza.timeschool.manager.message.MsgManager;
import com.tordeza.timeschool.manager.message.event.RequestAddFriendSuccessEvent;
import com.tordeza.timeschool.manager.message.event.RequestRemoveLocalFlowerEvent;
import com.tordeza.timeschool.manager.message.event.RequestRemoveLocalFollowingEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.net.http.api.IContactsApi;
import com.tordeza.timeschool.utils.TordezaPingYinUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

/**
 * 描述：联系人模块的功能管理类 包括好友,粉丝,关注,黑名单,推荐用户等
 * 处理本地数据库与服务器交互,并通过事件返回结果
 */
public class ContactsManager {

    /**
     * 要使用联系人模块 专用的HTTP API
     */
    private IContactsApi mIContactsApi;
    /**
     * The single shared instance, created lazily by getInstance together with both API proxies.
     */
    private static ContactsManager contactsManagerInstance;

    /**
     * 平台化一些HTTP访问的时候用的API
     */
    private BaseHttpAPI mBaseApi;

    /**
     * Private so that getInstance is the only way in; a bare instance would leave both API fields
     * null and every HTTP handler would fail on first use.
     */
    private ContactsManager() {

    }

    /**
     * Synchronized so that concurrent first calls from background handler threads create one
     * instance. The API proxies are built inside the null check, so they are created once and
     * reused by every later call.
     */
    public static synchronized ContactsManager getInstance() {
        if (contactsManagerInstance == null) {
            contactsManagerInstance = new ContactsManager();

            // 这个类初始化的时候,初始化联系人API
            RestAdapter restAdapter = RestClient.getAdapter();
            // mIContactsApi serves the direct calls in the handlers; mBaseApi is handed to the
            // HttpUserInfoEvent and HttpApproveFriendEvent request objects, which run their own
            // calls through onResponseEvent.
            contactsManagerInstance.mIContactsApi = restAdapter.create(IContactsApi.class);
            // A second adapter is requested from RestClient for the base API proxy rather than
            // reusing restAdapter.
            contactsManagerInstance.mBaseApi = RestClient.getAdapter().create(BaseHttpAPI.class);
        }

        return contactsManagerInstance;

    }

    /**
     * Passed into onResponseEvent by getHttpQueryInfo, findLatestUserInfo, the approve handler and
     * the friend-update handler.
     */
    public BaseHttpAPI getBaseApi() {
        return mBaseApi;
    }

    /**
     * Each DAO accessor returns the implementation's getInstance(); the handlers below also call
     * XxxDaoImpl.getInstance() directly, which goes through the same factory method.
     */
    public static synchronized FriendDao getFriendDao() {
        return FriendDaoImpl.getInstance();
    }

    public static synchronized UserInfoDao getUserInfoDao() {
        return UserInfoDaoImpl.getInstance();
    }

    public static synchronized UserBasicInfoDao getUserBasicInfoDao() {
        return UserBasicInfoDaoImpl.getInstance();
    }

    public static synchronized UserFollowerDao getUserFollowerDao() {
        return UserFollowerDaoImpl.getInstance();
    }

    public static synchronized UserFollowingDao getUserFollowingDao() {
        return UserFollowingDaoImpl.getInstance();
    }

    public static synchronized UserRequestDao getUserRequestDao() {
        return UserRequestDaoImpl.getInstance();
    }

    public static synchronized UserApplyDao getUserApplyDao() {
        return UserApplyDaoImpl.getInstance();
    }

    public static synchronized BlackListDao getBlackListDao() {
        return BlackListDaoImpl.getInstance();
    }

    public static synchronized PhoneContactsDao getPhoneContactsDao() {
        return PhoneContactsDaoImpl.getInstance();
    }

    public static synchronized MatchInfoDao getMatchInfoDao() {
        return MatchInfoDaoImpl.getInstance();
    }

    public static synchronized ReceiveNoticeMsgDao getReceiveNoticeMsgDao() {
        return ReceiveNoticeMsgDaoImpl.getInstance();
    }

    /**
     * 获取用户信息，优先使用本地数据库，本地没有时从服务器获取
     *
     * @param uid
     * @return
     */
    public UserInfoEntity getHttpQueryInfo(int uid) {
        // Stays null when the local query throws SQLException, so callers can get null back and
        // must check it before dereferencing.
        UserInfoEntity us = null;

        try {
            // A null or empty list counts as not cached; for example, uid 42 with no local row
            // makes a synchronous server request on the calling thread.
            List<UserInfoEntity> users = getUserInfoDao().findListByUId(uid);
            if (users == null || users.size() <= 0) {
                // The fetched user is returned as is; this method itself does not write it to the
                // local table.
                us = new HttpUserInfoEvent.RequestEvent(uid).onResponseEvent(getBaseApi()).getData();
            } else {
                // When several rows share the uid, the first one returned is used.
                us = users.get(0);
            }
        } catch (SQLException e) {
            LogUtil.d(e);
        }

        return us;
    }

    /**
     * 找某些用户的信息，本地已有的直接使用，否则从服务器更新
     *
     * @param request
     * @return
     */
    public Map<Integer, UserInfoEntity> feedFindUsersInfo(RequestFriendsInfoEvent request) {
        // Keyed by uid; cached users go in first, then the server map is merged with putAll, which
        // would replace an entry with the same key.
        Map<Integer, UserInfoEntity> data = new HashMap<Integer, UserInfoEntity>();
        // Set when the server path returns a non-success code or anything throws; it makes the
        // finally block fill in the remaining ids from the DB.
        boolean f = false;
        try {


            // 只找出本地没有的用户
            for (int i = 0; i < request.getIds().size(); i++) {
                int id = request.getIds().get(i);
                // findByUid returns null when there is no row; an exception here jumps to the
                // catch, sets f, and the finally block then retries the remaining ids.
                UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(id);
                if (userInfoEntity != null) {
                    data.put(id, userInfoEntity);
                    request.getIds().remove(i);
                    i--;
                }
            }

            // 从服务器获取
            if (request.getIds().size() > 0) {
                // On success initLatestUserInfos has already saved the fetched users locally.
                DataResponseEntity<Map<Integer, UserInfoEntity>> responseEntity = initLatestUserInfos(request);
                if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                    data.putAll(responseEntity.getData());
                } else {
                    f = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            f = true;
        } finally {
            // Runs after an exception as well, over whatever ids are still in the request list.
            // findByUid may return null and that null is still put into the map, so callers can
            // see uids mapped to null.
            if (f) {
                // 从DB中获取，并返回,就算获取不了也要返回信息
                for (int id : request.getIds()) {
                    // Each lookup has its own try so that one failing id does not stop the others.
                    try {
                        UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(id);
                        data.put(id, userInfoEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return data;
    }

    /**
     * 同步从服务器获取最新的uis信息
     *
     * @param request
     * @return
     */
    public DataResponseEntity<Map<Integer, UserInfoEntity>> initLatestUserInfos(RequestFriendsInfoEvent request) {
        // Follows the signing order used throughout this class: path, then method, then
        // refreshSignature, then the API call with token, uid, time and signature passed as
        // separate arguments.
        request.setUrl("/user/views/" + request.toPathUrlParams());
        request.setMethod(HttpMethod.GET.getMethod());
        request.refreshSignature();

        // Synchronous call on the caller's thread; the same toPathUrlParams value is passed again
        // as the path argument.
        DataResponseEntity<Map<Integer, UserInfoEntity>> dataResponse = mIContactsApi.httpUserInfos(request.toPathUrlParams(),
                request.getToken(), "" + request.getUid(), "" + request.getTime(),
                request.getSignature(),MainApplication.TERMINAL
        );

        // Only a SUCCESS response is written to the user table; any other code comes back
        // untouched, so callers must check getCode before using getData.
        if (dataResponse.getCode() == TordezaCode.SUCCESS.code()) {
            UserInfoDaoImpl.getInstance().saveOrUpdate(dataResponse.getData());
        }

        return dataResponse;
    }

    /**
     * 从服务器更新一个用户的最新信息
     * @param userId
     * @return
     */
    public UserInfoEntity findLatestUserInfo(int userId){
        // Always goes to the server, unlike getHttpQueryInfo, which prefers the cached row.
        UserInfoEntity userInfoEntity =  new HttpUserInfoEvent.RequestEvent(userId).onResponseEvent(getBaseApi()).getData();
        if (userInfoEntity != null) {

            // 当前登录用户保留本地的token和secret
            if (MainApplication.getUser_2().getUid().equals(userInfoEntity.getUid())) {
                userInfoEntity.setToken(MainApplication.getUser_2().getToken());
                userInfoEntity.setSecret(MainApplication.getUser_2().getSecret());
            }
            UserInfoDaoImpl.getInstance().saveOrUpdate(userInfoEntity);
        }
        // Null when the server returned no data, and nothing is saved in that case.
        return userInfoEntity;
    }

    //==========================================================================================
    // 粉丝部分
    //==========================================================================================

    /**
     * 分页获取粉丝信息,本地没有的用户信息从服务器同步
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestShowFansListEvent request) {
        // Turns one page of follower rows into user-info entities tagged mutual or follower and
        // posts them in a ResponseShowFansListEvent. If every follower on the page is cached, the
        // local list is posted directly; a single miss switches to one server fetch for the whole
        // page.
        try {
            List<Integer> ids = new ArrayList<Integer>();
            // findPage takes the limit first, then the start offset.
            List<UserFollowerEntity> userFollowers = getUserFollowerDao().findPage(request.getLimit(), request.getStart());
            List<UserInfoEntity> userList = new ArrayList<UserInfoEntity>();

            for (UserFollowerEntity userFollowerEntity : userFollowers) {
                List<UserInfoEntity> users = getUserInfoDao().findListByUId(userFollowerEntity.getUid());
                if (users == null || users.size() <= 0) {
                    ids.add(userFollowerEntity.getUid());
                } else {
                    // The contact type is set on the entity only for the response; this branch
                    // does not write it back to the DB.
                    users.get(0).setContactType(userFollowerEntity.isMutual() ? ContactsType.mutual.getCode() : ContactsType.follower.getCode());
                    userList.add(users.get(0));
                }
            }
            // 从服务器同步
            if (ids.size() > 0) {
                // The whole page is fetched again and listed in page order, so the cached users
                // already listed and the uids already asked for are dropped first.
                ids.clear();
                userList.clear();
                for (UserFollowerEntity followerEntity : userFollowers) {
                    ids.add(followerEntity.getUid());
                }

                // All uids on the page go in a single request, and initLatestUserInfos also saves
                // them on SUCCESS.
                RequestFriendsInfoEvent friendsInfoEvent = new RequestFriendsInfoEvent(ids);
                DataResponseEntity<Map<Integer, UserInfoEntity>> dataResponseEntity = initLatestUserInfos(friendsInfoEvent);
                // Iterating the page rows rather than the response map keeps the list in page
                // order. For example, page uids [3,8,5] yield users in the order 3, 8, 5.
                for (UserFollowerEntity followerEntity : userFollowers) {
                    UserInfoEntity infoEntity = dataResponseEntity.getData().get(followerEntity.getUid());
                    infoEntity.setContactType(followerEntity.isMutual() ? ContactsType.mutual.getCode() : ContactsType.follower.getCode());
                    userList.add(infoEntity);
                }
                // 保存用户信息
                getUserInfoDao().saveOrUpdate(dataResponseEntity.getData());
            }
            // 抛发回去
            EventBus.getDefault().post(new ResponseShowFansListEvent(userList));
        } catch (SQLException e) {
            // Errors are only logged and no response event is posted, so subscribers receive
            // nothing for this request.
            LogUtil.d(e);
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    /**
     * Removes a follower on the server with DELETE /user/follower/{uid} and reports through
     * ResponseRemoveFansEvent, which carries the list position and entity so the UI can drop the
     * right row.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveFansEvent request) {
        try {
            request.setUrl("/user/follower/" + request.getUserInfoEntity().getUid());
            request.setMethod(HttpMethod.DELETE.getMethod());
            request.refreshSignature();

            DataResponseEntity<?> data = mIContactsApi.removeFans("" + request.getUserInfoEntity().getUid(),
                    request.getToken(), "" + request.getUid(), "" + request.getTime(),
                    request.getSignature(),MainApplication.TERMINAL);
            // Success here means SUCCESS (200) alone. The response goes out first, and the local
            // follower rows for the uid are removed afterwards.
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseRemoveFansEvent(true, request.getPosition(), request.getUserInfoEntity()));

                // 本地
                List<UserFollowerEntity> entities = getUserFollowerDao().findListByUId(request.getUserInfoEntity().getUid());
                // All rows returned for the uid are deleted, not just the first.
                for (UserFollowerEntity entity : entities) {
                    getUserFollowerDao().delete(entity);
                }
            } else {
                EventBus.getDefault().post(new ResponseRemoveFansEvent(false, request.getPosition(), request.getUserInfoEntity()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            // An exception in the local delete after the success post also lands here, so
            // subscribers can receive a success event followed by a failure event for the same
            // request.
            EventBus.getDefault().post(new ResponseRemoveFansEvent(false, request.getPosition(), request.getUserInfoEntity()));
        }
    }

    //==========================================================================================
    // 关注部分
    //==========================================================================================

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestShowFollowingListEvent request) {
        // Same flow as the fans page, but reads the following table. A null page skips the lookup
        // and posts an empty list.
        try {
            List<UserFollowingEntity> userFollowings = getUserFollowingDao().findPage(request.getLimit(), request.getStart());
            List<Integer> ids = new ArrayList<Integer>();
            List<UserInfoEntity> userList = new ArrayList<UserInfoEntity>();
            if (userFollowings != null) {
                for (UserFollowingEntity userFollowingEntity : userFollowings) {
                    List<UserInfoEntity> users = getUserInfoDao().findListByUId(userFollowingEntity.getUid());
                    if (users == null || users.size() <= 0) {
                        ids.add(userFollowingEntity.getUid());
                    } else {
                        users.get(0).setContactType(userFollowingEntity.isMutual() ? ContactsType.mutual.getCode() : ContactsType.follower.getCode());
                        userList.add(users.get(0));
                    }
                }

                // 从服务器同步
                if (ids.size() > 0) {
                    // The whole page is fetched again and listed in page order, so the cached
                    // users already listed and the uids already asked for are dropped first.
                    ids.clear();
                    userList.clear();
                    for (UserFollowingEntity followerEntity : userFollowings) {
                        ids.add(followerEntity.getUid());
                    }

                    // One server request for every uid on the page; the results are then listed in
                    // page order.
                    RequestFriendsInfoEvent friendsInfoEvent = new RequestFriendsInfoEvent(ids);
                    DataResponseEntity<Map<Integer, UserInfoEntity>> dataResponseEntity = initLatestUserInfos(friendsInfoEvent);
                    for (UserFollowingEntity followerEntity : userFollowings) {
                        UserInfoEntity userInfoEntity = dataResponseEntity.getData().get(followerEntity.getUid());
                        userInfoEntity.setContactType(followerEntity.isMutual() ? ContactsType.mutual.getCode() : ContactsType.follower.getCode());
                        userList.add(userInfoEntity);
                    }
                    // 保存用户信息
                    getUserInfoDao().saveOrUpdate(dataResponseEntity.getData());
                }
            }
            // 抛发回去
            EventBus.getDefault().post(new ResponseShowFollowingListEvent(userList));
        } catch (SQLException e) {
            LogUtil.d(e);
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    /**
     * ASYNC mode runs this on EventBus's thread pool instead of the single background thread.
     * Unlike the paged handler it loads every following row, resolves user info the same way,
     * sorts the list by pinyin and posts the list in an HttpFollowingEvent.ResponseEvent.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(HttpFollowingEvent.RequestEvent requestEvent) {
        try {
            // The whole following table, with no paging.
            List<UserFollowingEntity> userFollowings = getUserFollowingDao().getAll();
            List<Integer> ids = new ArrayList<Integer>();
            List<UserInfoEntity> userList = new ArrayList<UserInfoEntity>();
            for (UserFollowingEntity userFollowingEntity : userFollowings) {
                List<UserInfoEntity> users = getUserInfoDao().findListByUId(userFollowingEntity.getUid());
                if (users == null || users.size() <= 0) {
                    ids.add(userFollowingEntity.getUid());
                } else {
                    users.get(0).setContactType(userFollowingEntity.isMutual() ? ContactsType.mutual.getCode() : ContactsType.follower.getCode());
                    userList.add(users.get(0));
                }
            }

            // 从服务器同步
            if (ids.size() > 0) {
                // All followings are fetched again, so the cached users already listed and the
                // uids already asked for are dropped first.
                ids.clear();
                userList.clear();
                for (UserFollowingEntity followerEntity : userFollowings) {
                    ids.add(followerEntity.getUid());
                }

                RequestFriendsInfoEvent friendsInfoEvent = new RequestFriendsInfoEvent(ids);
                DataResponseEntity<Map<Integer, UserInfoEntity>> dataResponseEntity = initLatestUserInfos(friendsInfoEvent);
                for (UserFollowingEntity followerEntity : userFollowings) {
                    UserInfoEntity userInfoEntity = dataResponseEntity.getData().get(followerEntity.getUid());
                    userInfoEntity.setContactType(followerEntity.isMutual() ? ContactsType.mutual.getCode() : ContactsType.follower.getCode());
                    userList.add(userInfoEntity);
                }
                // 保存用户信息
                getUserInfoDao().saveOrUpdate(dataResponseEntity.getData());
            }
            // 排序
            for (UserInfoEntity userInfo : userList) {
                // Pinyin is computed from the name, with a null name treated as empty, just before
                // sorting; it is set on the entity and not saved here.
                userInfo.setPinyin(TordezaPingYinUtil.getFullSpell(userInfo.getName()==null?"":userInfo.getName()));
            }
            // Orders by lower-cased pinyin, with a null pinyin treated as the empty string so
            // those users sort first. Example: "wang" and "Li" compare as "wang" and "li", so "Li"
            // comes first.
            Collections.sort(userList, new Comparator<UserInfoEntity>() {
                @Override
                public int compare(UserInfoEntity lhs, UserInfoEntity rhs) {
                    String a = lhs.getPinyin() == null ? "" : lhs.getPinyin().toLowerCase();
                    return a.compareTo(rhs.getPinyin() == null ? "" : rhs.getPinyin().toLowerCase());
                }
            });

            // 抛发回去
            HttpFollowingEvent.ResponseEvent responseEvent = new HttpFollowingEvent.ResponseEvent();
            responseEvent.setUserInfoEntities(userList);
            EventBus.getDefault().post(responseEvent);
        } catch (SQLException e) {
            LogUtil.d(e);
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }


    /**
     * Unfollows with DELETE /user/follow/{uid}. On SUCCESS the local following rows are removed
     * first, then the response is posted, then the follower record is rewritten.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveFollowingEvent request) {
        try {
            request.setUrl("/user/follow/" + request.getUserInfoEntity().getUid());
            request.setMethod(HttpMethod.DELETE.getMethod());
            request.refreshSignature();
            // The target uid is sent both in the path and as the first API argument.
            DataResponseEntity<?> data = mIContactsApi.removeFollowing("" + request.getUserInfoEntity().getUid(),
                    request.getToken(), "" + request.getUid(), "" + request.getTime(),
                    request.getSignature(),MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // 本地
                List<UserFollowingEntity> entities = getUserFollowingDao().findListByUId(request.getUserInfoEntity().getUid());
                for (UserFollowingEntity entity : entities) {
                    getUserFollowingDao().delete(entity);
                }

                EventBus.getDefault().post(new ResponseRemoveFollowingEvent(true, request.getUserInfoEntity(), request.getPosition()));
                // Rewrites the follower record for that uid with mutual set to false. An exception
                // here comes after the success post, so the catch also posts a failure for the
                // same request.
                getUserFollowerDao().update(new UserFollowerEntity(request.getUserInfoEntity().getUid(), request.getUserInfoEntity().getName(), false));
            } else {
                EventBus.getDefault().post(new ResponseRemoveFollowingEvent(false, request.getUserInfoEntity(), request.getPosition()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseRemoveFollowingEvent(false, request.getUserInfoEntity(), request.getPosition()));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAddFollowingEvent request) {
        try {
            // 先获取被关注用户的信息
            UserInfoEntity userInfoEntity = getHttpQueryInfo(request.getUserId());
            request.setUrl("/user/follow/" + userInfoEntity.getUid());
            request.setMethod(HttpMethod.GET.getMethod());
            // Follow is sent as a GET, signed for /user/follow/{uid}.
            request.refreshSignature();
            // The response data is a map whose "mutual" key tells whether the target already
            // follows back.
            DataResponseEntity<Map<String, Boolean>> data = mIContactsApi.addFollowing("" + request.getUserId(), request.getToken(),
                    "" + request.getUId(), "" + request.getTime(), request.getSignature(),MainApplication.TERMINAL);
            // The ct_newfollow event fires right after the call and before the code is checked, so
            // it is recorded for failed attempts as well.
            ChogiceUmEvent.NewFriend.ct_newfollow.onEvent(MainApplication.getInstance());

            // USER_FOLLOWED (already following) is treated like SUCCESS so that the local tables
            // get filled in.
            if (data.getCode() == TordezaCode.SUCCESS.code() || data.getCode() == TordezaCode.USER_FOLLOWED.code()) {
                // 本地没有关注记录时补录
                if (getUserFollowingDao().findListByUId(request.getUserId()).size() == 0) {
                    // A following row is inserted only if none exists for the uid, with the mutual
                    // flag taken from the response.
                    getUserFollowingDao().insert(new UserFollowingEntity(request.getUserId(), data.getData().get("mutual")));
                }
                // The follower record for the same uid is rewritten with mutual set to true.
                getUserFollowerDao().update(new UserFollowerEntity(request.getUserId(), userInfoEntity.getName(), true));
                // The || short-circuits, so "mutual" is only read when the code is not
                // USER_FOLLOWED. Example: SUCCESS with mutual=true adds a FOCUS friend row;
                // SUCCESS with mutual=false adds only the following row.
                if (data.getCode() == TordezaCode.USER_FOLLOWED.code() || data.getData().get("mutual")) {
                    List<FriendEntity> list = getFriendDao().findListByUId(userInfoEntity.getUid());
                    if (list == null || list.size() == 0) {
                        // A friend row is added only when none exists for the uid, so repeated
                        // follows do not create duplicates.
                        getFriendDao().insert(new FriendEntity(userInfoEntity.getUid(), userInfoEntity.getName(), FriendEntity.Source.FOCUS));
                    }
                }
                EventBus.getDefault().post(new ResponseAddFollowingEvent(true, userInfoEntity));
            } else {
                // A server failure carries the code, while the exception path below carries the
                // exception itself.
                EventBus.getDefault().post(new ResponseAddFollowingEvent(false, data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseAddFollowingEvent(false, e));
        }
    }

    //==========================================================================================
    // 好友部分
    //==========================================================================================

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveFriendEvent request) {
        // Unfriends with DELETE /user/friend/{uid}. On SUCCESS the local rows for that user are
        // changed before ResponseRemoveFriendEvent is posted.
        try {
            request.setUrl("/user/friend/" + request.getUserInfoEntity().getUid());
            request.setMethod(HttpMethod.DELETE.getMethod());
            request.refreshSignature();
            DataResponseEntity<?> data = mIContactsApi.removeFriend("" + request.getUserInfoEntity().getUid(),
                    request.getToken(), "" + request.getUid(), "" + request.getTime(),
                    request.getSignature(),MainApplication.TERMINAL);

            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // The local cleanup has its own try, so a DB error is only logged and the success
                // event still goes out.
                try {
                    // 本地
                    getUserInfoDao().delete(new UserInfoEntity(request.getUserInfoEntity().getUid()));
                    getFriendDao().delete(new FriendEntity(request.getUserInfoEntity().getUid(), request.getUserInfoEntity().getName()));

                    getUserFollowerDao().update(new UserFollowerEntity(request.getUserInfoEntity().getUid(), null, false));
                    getUserFollowingDao().delete(new UserFollowingEntity(request.getUserInfoEntity().getUid()));
                } catch (Exception e) {
                    LogUtil.d(e);
                }

                EventBus.getDefault().post(new ResponseRemoveFriendEvent(request.getUserInfoEntity(), true, request.getPosition()));
            } else {
                // A non-success code posts only the shared server-error event and no
                // ResponseRemoveFriendEvent; only the exception path posts both.
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }

        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
            EventBus.getDefault().post(new ResponseRemoveFriendEvent(request.getUserInfoEntity(), false, request.getPosition()));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAddFriendEvent request) {
        // Sends the friend request as a GET signed for /user/friend/{rUid}.
        try {
            request.setUrl("/user/friend/" + request.getRUid());
            request.setMethod(HttpMethod.GET.getMethod());
            request.refreshSignature();
            DataResponseEntity<?> data = mIContactsApi.addFriend("" + request.getRUid(), request.getToken(),
                    "" + request.getUid(), "" + request.getTime(), request.getSignature(),MainApplication.TERMINAL);
            // SUCCESS means the two are friends at once; USER_FRIEND_NEED_APPLY means the target
            // requires an application first.
            if (data.getCode() == TordezaCode.SUCCESS.code() || data.getCode() == TordezaCode.USER_FRIEND_NEED_APPLY.code()) {
                if (data.getCode() == TordezaCode.SUCCESS.code()) {
                    // Calls the add-friend-success handler directly on this thread instead of
                    // posting it, so the local rows, session and hint message are written before
                    // ResponseAddFriendEvent goes out; that handler writes only when the event's
                    // isSuccess is true. RUid goes through Integer.valueOf, and a non-numeric
                    // value throws into the catch.
                    onEventBackgroundThread(new RequestAddFriendSuccessEvent(FriendEntity.Source.REQUEST,new UserInfoEntity(Integer.valueOf(request.getRUid()))));
                    // false means no application is needed; the true form below carries rUid so
                    // the caller can send one.
                    EventBus.getDefault().post(new ResponseAddFriendEvent(false));
                } else if (data.getCode() == TordezaCode.USER_FRIEND_NEED_APPLY.code()) {
                    // 需要发送好友申请
                    EventBus.getDefault().post(new ResponseAddFriendEvent(true,request.getRUid()));
                }
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            // Exceptions post only a server-error event and are not logged.
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestApplyAddFriendEvent request) {
        try {
            // The signature is refreshed while the path still contains rUid, and the URL is then
            // reset to "/user/friend/" before the call. The API receives rUid and the application
            // text as separate arguments.
            request.setUrl("/user/friend/" + request.getrUid());
            request.setMethod(HttpMethod.POST.getMethod());
            request.refreshSignature();
            request.setUrl("/user/friend/");

            DataResponseEntity<?> data = mIContactsApi.sendApplyFriend("" + request.getrUid(), request.getToken(),
                    "" + request.getUid(), "" + request.getTime(), request.getSignature(),MainApplication.TERMINAL, request.getContent());

            // USER_FRIENDED (already friends) also counts as success; the code is passed on so
            // subscribers can tell the two cases apart.
            if (data.getCode() == TordezaCode.SUCCESS.code() || data.getCode() == TordezaCode.USER_FRIENDED.code()) {
                // 申请或已是朋友
                EventBus.getDefault().post(new ResponseApplyAddFriendEvent(data.getCode(),true));
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    //==========================================================================================
    // 黑名单部分
    //==========================================================================================

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAddBlackListEvent request) {
        try {
            // Blacklisting is sent as a GET signed for /user/blacklist/{rUid}.
            request.setUrl("/user/blacklist/" + request.getrUid());
            request.setMethod(HttpMethod.GET.getMethod());
            request.refreshSignature();
            DataResponseEntity<?> data = mIContactsApi.addBlackList("" + request.getrUid(), request.getToken(),
                    "" + request.getUid(), "" + request.getTime(), request.getSignature(),MainApplication.TERMINAL);

            // Only SUCCESS takes this path, and the code is forwarded in the response.
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // The response is posted first, and the local change then follows as a separate
                // RequestChangeFriendInBlackListEvent handled on a background thread, so
                // subscribers can see the response before the local tables change.
                EventBus.getDefault().post(new ResponseAddBlackListEvent(data.getCode()));
                // 本地记录
                EventBus.getDefault().post(new RequestChangeFriendInBlackListEvent(request.getrUid()));
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    /**
     * 将好友加入黑名单时，需要将关注，粉丝，基本好友的source标志加入黑名单
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestChangeFriendInBlackListEvent event) {
        // Marks one user as blacklisted locally: it adds a blacklist row and sets the BLACK_LIST
        // source on that user's friend, follower and following rows.
        try {
            // 加入黑名单表
            List<BlackListEntity> list = BlackListDaoImpl.getInstance().findListByUId(event.getUid());
            // Inserted only when no row exists, so a repeated event does not add a second
            // blacklist entry.
            if (list == null || list.size() == 0) {
                BlackListDaoImpl.getInstance().insert(new BlackListEntity(Integer.valueOf(event.getUid())));
            }

            // 被操作用户的Source标志改为加入黑名单
            List<?> f = FriendDaoImpl.getInstance().findListByUId(event.getUid());
            if (f != null && f.size() > 0) {
                FriendEntity friendEntity = (FriendEntity) f.get(0);
                if (FriendEntity.Source.BLACK_LIST != friendEntity.getSource()) {
                    friendEntity.setSource(FriendEntity.Source.BLACK_LIST);
                    FriendDaoImpl.getInstance().update(friendEntity);
                }
            }

            f = UserFollowerDaoImpl.getInstance().findListByUId(event.getUid());
            if (f != null && f.size() > 0) {
                UserFollowerEntity userFollower = (UserFollowerEntity) f.get(0);
                if (UserFollowerEntity.Source.BLACK_LIST != userFollower.getSource()) {
                    userFollower.setSource(UserFollowerEntity.Source.BLACK_LIST);
                    UserFollowerDaoImpl.getInstance().update(userFollower);
                }
            }

            f = UserFollowingDaoImpl.getInstance().findListByUId(event.getUid());
            if (f != null && f.size() > 0) {
                UserFollowingEntity userFollowingEntity = (UserFollowingEntity) f.get(0);
                if (UserFollowingEntity.Source.BLACK_LIST != userFollowingEntity.getSource()) {
                    userFollowingEntity.setSource(UserFollowingEntity.Source.BLACK_LIST);
                    UserFollowingDaoImpl.getInstance().update(userFollowingEntity);
                }
            }

        } catch (Exception e) {
            // An exception in any step is logged and the later tables are left unchanged.
            LogUtil.d(e);
        }
    }

    /**
     * 将用户移出黑名单时，将所有关系中的source移出
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestChangeFriendOutBlackListEvent event) {
        // Reverses the blacklist marking: it deletes the blacklist row and clears the source on
        // the friend, follower and following rows.
        try {
            // 移出黑名单表
            List<BlackListEntity> list = BlackListDaoImpl.getInstance().findListByUId(event.getUid());
            if (list != null && list.size() > 0) {
                // Deletes through a new entity built from the uid alone, and only when a row was
                // found.
                BlackListDaoImpl.getInstance().delete(new BlackListEntity(Integer.valueOf(event.getUid())));
            }

            // 被操作用户的Source标志改为空
            List<?> f = FriendDaoImpl.getInstance().findListByUId(event.getUid());
            if (f != null && f.size() > 0) {
                FriendEntity friendEntity = (FriendEntity) f.get(0);
                // Any non-null source is cleared, not only BLACK_LIST, so a friend row added with
                // the FOCUS source also ends with a null source.
                if (friendEntity.getSource() != null) {
                    friendEntity.setSource(null);
                    FriendDaoImpl.getInstance().update(friendEntity);
                }
            }

            f = UserFollowerDaoImpl.getInstance().findListByUId(event.getUid());
            if (f != null && f.size() > 0) {
                UserFollowerEntity userFollower = (UserFollowerEntity) f.get(0);
                if (userFollower.getSource() != null) {
                    userFollower.setSource(null);
                    UserFollowerDaoImpl.getInstance().update(userFollower);
                }
            }

            f = UserFollowingDaoImpl.getInstance().findListByUId(event.getUid());
            if (f != null && f.size() > 0) {
                UserFollowingEntity userFollowingEntity = (UserFollowingEntity) f.get(0);
                if (userFollowingEntity.getSource() != null) {
                    userFollowingEntity.setSource(null);
                    UserFollowingDaoImpl.getInstance().update(userFollowingEntity);
                }
            }
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestBlackListEvent request) {
        // Builds the blacklist as user-info entities: cached users first, then the rest fetched
        // from the server. A ResponseBlackListEvent is posted either way.
        try {

            List<UserInfoEntity> lists = new ArrayList<UserInfoEntity>();
            List<BlackListEntity> datas = getBlackListDao().getAll();

            List<Integer> ids = new ArrayList<Integer>();
            for (BlackListEntity blackListEntity : datas) {
                ids.add(blackListEntity.getUid());
            }

            // The same remove-and-step-back idiom as feedFindUsersInfo: cached users move into
            // lists and the ids left are the misses.
            for (int i = 0; i < ids.size(); i++) {
                List<UserInfoEntity> us = getUserInfoDao().findListByUId(ids.get(i));
                if (us != null && us.size() > 0) {
                    lists.add(us.get(0));
                    ids.remove(i);
                    i--;
                }
            }
            // 本地没有的用户信息从服务器获取
            if (ids.size() > 0) {
                // Only the missing uids are fetched. On SUCCESS they are appended after the cached
                // users in map iteration order, so the result is not in table order; on any other
                // code those users are left out.
                DataResponseEntity<Map<Integer, UserInfoEntity>> uData = initLatestUserInfos(new RequestFriendsInfoEvent(ids));
                if (uData.getCode() == TordezaCode.SUCCESS.code()) {
                    getUserInfoDao().saveOrUpdate(uData.getData());

                    for (Map.Entry<Integer, UserInfoEntity> entry : uData.getData().entrySet()) {
                        lists.add(entry.getValue());
                    }
                }
            }
            // Any exception is logged and an empty list is posted.
            EventBus.getDefault().post(new ResponseBlackListEvent(lists));
        } catch (Exception e) {
            LogUtil.d(e);
            // Any exception posts an empty list, not null.
            EventBus.getDefault().post(new ResponseBlackListEvent(new ArrayList<UserInfoEntity>()));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveBlackListEvent event) {
        // Unblacklists with DELETE /user/blacklist/{rUid} and, on SUCCESS, posts the response and
        // then the local-state event, in the same order as blacklisting.
        try {
            event.setUrl("/user/blacklist/" + event.getrUid());
            event.setMethod(HttpMethod.DELETE.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> data = mIContactsApi.removeBlackList("" + event.getrUid(), event.getToken(),
                    "" + event.getUid(), "" + event.getTime(), event.getSignature(),MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseRemoveBlackListEvent(event.getrUid()));
                // 本地记录
                EventBus.getDefault().post(new RequestChangeFriendOutBlackListEvent(event.getrUid()));
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    //==========================================================================================
    // 推荐用户部分
    //==========================================================================================

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRecommendUsersEvent event) {
        // Signing happens before the try, so an exception while signing is not caught by this
        // handler.
        event.setMethod(HttpMethod.GET.getMethod());
        event.setUrl("/user/recommend");
        event.refreshSignature();

        try {
            DataResponseEntity<Map<String, UserInfoEntity>> data = mIContactsApi.getRecommendMatchUsers(event.getToken(),
                    "" + event.getUid(), "" + event.getTime(), event.getSignature(),MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                if (data.getData() != null && data.getData().size() > 0) {
                    List<UserInfoEntity> list = new ArrayList<>();
                    // Only the response map's values are kept, in map order; the keys are dropped.
                    list.addAll(data.getData().values());
                    EventBus.getDefault().post(new ResponseRecommendUsersEvent(list));
                } else {
                    // Null or empty data posts a response with a null list rather than an empty
                    // one, so subscribers must handle null.
                    EventBus.getDefault().post(new ResponseRecommendUsersEvent(null));
                }
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }

    }

    //==========================================================================================
    // 搜索部分
    //==========================================================================================

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestSearchUserOnServerEvent event) {
        // Search is a signed POST to /user/search, with the search text sent as the content
        // argument.
        event.setMethod(HttpMethod.POST.getMethod());
        event.setUrl("/user/search");
        event.refreshSignature();
        try {
            DataResponseEntity<Map<String, String>> data = mIContactsApi.searchUserOnServer(event.getToken(),
                    "" + event.getUid(), "" + event.getTime(), event.getSignature(),MainApplication.TERMINAL, event.getContent());
            if (data.getCode() == TordezaCode.SUCCESS.code() || data.getCode() == TordezaCode.USER_FRIENDED.code()) {
                // The "uid" value in the response map is a string parsed to int; USER_FRIENDED
                // also yields a normal result.
                ResponseSearchUserOnServerEvent result = new ResponseSearchUserOnServerEvent(data.getCode(), Integer.parseInt(data.getData().get("uid")));


                // When the request asks for details, findLatestUserInfo fetches and caches the
                // found user synchronously before the result is posted.
                if(event.isResultUserInfo()){
                    result.setUserInfoEntity(findLatestUserInfo(result.getUid()));
                }

                EventBus.getDefault().post(result);
            } else if (data.getCode() == TordezaCode.USER_NOT_FOUND.code()) {
                // USER_NOT_FOUND posts a normal result with uid 0 instead of a server error.
                EventBus.getDefault().post(new ResponseSearchUserOnServerEvent(data.getCode(), 0));
            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpApproveFriendEvent.RequestEvent event) {


        // Runs the approve request synchronously through the base API and copies its outcome
        // (success, code, e and throwable) onto a RequestAddFriendSuccessEvent with source ACCEPT.
        // That event is posted before the approve response, and its handler adds the local friend
        // data only when success is true.
        HttpApproveFriendEvent.ResponseEvent responseEvent = event.onResponseEvent(getBaseApi());
        responseEvent.setUserId(event.getUserId());
        RequestAddFriendSuccessEvent requestAddFriendSuccessEvent =
                new RequestAddFriendSuccessEvent(FriendEntity.Source.ACCEPT, new UserInfoEntity(
                        Integer.valueOf(event.getUserId())));
        requestAddFriendSuccessEvent.setSuccess(responseEvent.isSuccess());
        requestAddFriendSuccessEvent.setCode(responseEvent.getCode());
        requestAddFriendSuccessEvent.setE(responseEvent.getE());
        requestAddFriendSuccessEvent.setThrowable(responseEvent.getThrowable());
        EventBus.getDefault().post(requestAddFriendSuccessEvent);
        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 供消息模块使用的,关注粉丝模块刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestFollowingToMeEvent event) {
        // Handles a notice that a user started following. It refreshes the NEWS_FUNS simulated
        // session, fetches the follower's latest info from the server and records the follower
        // locally.
        TordezaSimulate.NEWS_FUNS.onRefreshSession();

        // If the fetch returns null, getUid throws inside the try below; the fixed message is
        // logged and the response is still posted with null.
        UserInfoEntity latestUserInfo = ContactsManager.getInstance().findLatestUserInfo(event.getNoticeMsgEntity().getSource());
        boolean mutual = false;

        try {
            // 判断一下是否相互关注
            List<UserFollowingEntity> list = ContactsManager.getUserFollowingDao().findListByUId(latestUserInfo.getUid());
            if (list != null && list.size() > 0) {
                mutual = true;
            }

            List<UserFollowerEntity> lists = getUserFollowerDao().findListByUId(latestUserInfo.getUid());
            // Insert when the list is empty, otherwise update.
            if (lists != null && lists.size() == 0) {
                getUserFollowerDao().insert(new UserFollowerEntity(latestUserInfo.getUid(), latestUserInfo.getName(), mutual));
            } else {
                getUserFollowerDao().update(new UserFollowerEntity(latestUserInfo.getUid(), latestUserInfo.getName(), mutual));
            }
        } catch (Exception e) {
            LogUtil.d("新增粉丝--- 向数据库保持粉丝信息的时候报错！");
        }

        // Posted even when the DB step failed.
        EventBus.getDefault().post(new ResponseFollowingToMeEvent(latestUserInfo));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestMyFriendUpdateInfoEvent event) {

        try {
            // For a cached user, the notice data is turned into a UserInfoEntity by a Gson round
            // trip (serialize the data, parse it as the entity). Only non-empty strings and
            // positive numbers overwrite cached fields, so fields absent from the notice keep
            // their stored values. Example: a notice with name "A" and birthday 0 updates the name
            // and keeps the birthday.
            UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(event.getNoticeMsgEntity().getSource());
            if (userInfoEntity != null) {
                Gson gson = new Gson();
                UserInfoEntity userData = gson.fromJson(gson.toJson(event.getNoticeMsgEntity().getData()), UserInfoEntity.class);
                if (userData.getName() != null && !"".equals(userData.getName())) {
                    userInfoEntity.setName(userData.getName());
                }
                if (userData.getAvatar() != null && !"".equals(userData.getAvatar())) {
                    userInfoEntity.setAvatar(userData.getAvatar());
                }
                if (userData.getBirthday() > 0) {
                    userInfoEntity.setBirthday(userData.getBirthday());
                }
                if (userData.getUniversityId() > 0) {
                    userInfoEntity.setUniversityId(userData.getUniversityId());
                }
                if (userData.getAccount() != null && !"".equals(userData.getAccount())) {
                    userInfoEntity.setAccount(userData.getAccount());
                }
                if (userData.getGender() != null && userData.getGender() > 0) {
                    userInfoEntity.setGender(userData.getGender());
                }
                if (userData.getMobile() != null && !"".equals(userData.getMobile())) {
                    userInfoEntity.setMobile(userData.getMobile());
                }
                if (userData.getIntro() != null && !"".equals(userData.getIntro())) {
                    userInfoEntity.setIntro(userData.getIntro());
                }
                if (userData.getLevel() > 0) {
                    userInfoEntity.setLevel(userData.getLevel());
                }
                if (userData.getTitle() != null && !"".equals(userData.getTitle())) {
                    userInfoEntity.setTitle(userData.getTitle());
                }
                if (userData.getBirthplaceId() > 0) {
                    userInfoEntity.setBirthplaceId(userData.getBirthplaceId());
                }
            } else {
                // An uncached user is fetched whole from the server instead of being merged.
                userInfoEntity = new HttpUserInfoEvent.RequestEvent(event.getNoticeMsgEntity().getSource()).onResponseEvent(getBaseApi()).getData();
            }
            if (userInfoEntity != null) {
                getUserInfoDao().saveOrUpdate(userInfoEntity);
                // When the updated user is the logged-in one, ResponseUserInfoRefreshEvent is
                // posted after saving so the settings side can refresh.
                if (MainApplication.getUser_2().getUid().equals(userInfoEntity.getUid())) {
                    EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(userInfoEntity));
                }
            }
        } catch (Exception e) {
            // Only a fixed message is logged; the exception details are dropped.
            LogUtil.d("我的好友的个人资料更新的时候报错！");
        }
    }

    /**
     * ASYNC handler that loads one user's profile for the timeline home with a signed GET
     * /user/view/{id}, falling back to the cached row when the request fails.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestTimeLineHomeUserInfoEvent event) {
        try {
            event.setUrl("/user/view/" + event.getId());
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<UserInfoEntity> data = mIContactsApi.getUserInfoByUid("" + event.getId(),
                    event.getToken(), "" + event.getUid(), "" + event.getTime(),
                    event.getSignature(),MainApplication.TERMINAL);
            // A non-success code, or SUCCESS with null data, posts nothing.
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                if (data.getData() != null) {
                    // Posted before saving, so subscribers get the server data even if the save
                    // then fails.
                    EventBus.getDefault().post(new ResponseTimeLineHomeUserInfoEvent(data.getData()));
                    getUserInfoDao().saveOrUpdate(data.getData());
                }
            }
        } catch (Exception e) {
            LogUtil.d("我的好友的个人资料更新的时候报错！");
            // Falls back to the cached entity, if there is one; an SQLException during the
            // fallback is ignored. An exception from the save after a posted response also ends
            // here, so a second response with the cached entity can follow.
            try {
                UserInfoEntity entity = UserInfoDaoImpl.getInstance().findByUid(event.getId());
                if (entity != null) {
                    EventBus.getDefault().post(new ResponseTimeLineHomeUserInfoEvent(entity));
                }
            } catch (SQLException e1) {

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAddFriendSuccessEvent event) {
        // The shared progress modal is dismissed first, whatever the outcome.
        ProgressModal.getInstance().dismiss();

        boolean success = event.isSuccess();
        try {
            // On failure nothing else happens and no response is posted.
            if (success) {
                // 好友,有可能接收请求,有可能发送信息

                UserInfoEntity userInfoEntity = ContactsManager.getInstance().getHttpQueryInfo(event.getInfoEntity().getUid());
                // A friend row is inserted only when absent, so an existing row keeps its current
                // source.
                List<FriendEntity> users = getFriendDao().findListByUId(userInfoEntity.getUid());
                if (users == null || users.size() == 0) {
                    // A new friend row gets the event's source. The event source also picks the
                    // hint text.
                    getFriendDao().insert(new FriendEntity(userInfoEntity.getUid(), userInfoEntity.getName(), event.getSource()));
                }

                // The following and follower records are both forced to mutual true, inserting
                // when missing and updating otherwise.
                List<UserFollowingEntity> ufs = getUserFollowingDao().findListByUId(userInfoEntity.getUid());
                if (ufs == null || ufs.size() == 0) {
                    getUserFollowingDao().insert(new UserFollowingEntity(userInfoEntity.getUid(), userInfoEntity.getName(), true));
                } else {
                    getUserFollowingDao().update(new UserFollowingEntity(userInfoEntity.getUid(), userInfoEntity.getName(), true));
                }

                List<UserFollowerEntity> ufrs = getUserFollowerDao().findListByUId(userInfoEntity.getUid());
                if (ufrs == null || ufrs.size() == 0) {
                    getUserFollowerDao().insert(new UserFollowerEntity(userInfoEntity.getUid(), userInfoEntity.getName(), true));
                } else {
                    getUserFollowerDao().update(new UserFollowerEntity(userInfoEntity.getUid(), userInfoEntity.getName(), true));
                }

                // getHint supplies the string resource id of the hint for this source.
                String hint = MainApplication.getInstance().getString(event.getSource().getHint());

                // 通讯录好友使用通讯录相关的提示语
                if (event.getSource() == FriendEntity.Source.ADD_LOCAL_CONTACTS_FRIEND) {
                    PhoneContactsEntity phoneContactsEntity = PhoneContactsDaoImpl.getInstance().findByPhoneNumber(event.getInfoEntity().getMobile());
                    if (phoneContactsEntity == null) {
                        hint = MainApplication.getInstance().getString(R.string.user_join_local_contacts_friend);
                    } else {
                        hint = MainApplication.getInstance().getString(R.string.user_add_local_contacts_friend);
                        hint = MessageFormat.format(hint, phoneContactsEntity.getLocalName());
                    }
                }
                // 创建或查询会话
                SessionEntity session = MsgManager.getSessionDao().findByUidAndReceiverUidAndType(MainApplication.getUser_2().getUid(),
                        event.getInfoEntity().getUid(), TordezaType.CHAT_SINGLE.code());

                // A new single-chat session is created with notify on, the hint as its preview
                // text and an unread count of 1.
                if (session == null) {
                    session = new SessionEntity();
                    session.setReceiverUid(event.getInfoEntity().getUid());
                    session.setNotify(true);
                    session.setType(TordezaType.CHAT_SINGLE.code());
                    session.setReceiverUserName(userInfoEntity.getName());
                    session.setReceiverAvatar(userInfoEntity.getAvatar());
                    session.setMessageText(hint);
                    session.setMessageFormat(TordezaChatFormat.TEXT.code());
                    session.setUid(MainApplication.getUser_2().getUid());
                    session.setUnreadNum(1);

                    try {
                        // An insert failure is only logged and processing continues.
                        MsgManager.getSessionDao().insert(session);
                    } catch (SQLException e) {
                        LogUtil.d(e);
                    } catch (Exception e) {
                        LogUtil.d(e);
                    }

                } else {

                    session.setMessageText(hint);
                    session.setMessageFormat(TordezaChatFormat.TEXT.code());
                    session.setNotify(true);
                    // The unread count is capped: it is incremented only below 999. Example: 998
                    // becomes 999, and 999 stays 999.
                    if (session.getUnreadNum() < 999) {
                        session.setUnreadNum(session.getUnreadNum() + 1);
                    }

                    try {
                        MsgManager.getSessionDao().update(session);
                    } catch (SQLException e) {
                        LogUtil.d(e);
                    }
                }

                // A local hint message (status HINT, not sent) is stored in the session with the
                // hint text and the current time in milliseconds. It links to the session through
                // session.getId(), read after the insert or update above.
                MessageDbEntity messageDb = new MessageDbEntity();
                messageDb.setSend(false);
                messageDb.setSessionId(session.getId());
                messageDb.setReceiverUid(userInfoEntity.getUid());
                messageDb.setSenderUid(MainApplication.getUser_2().getUid());
                messageDb.setFormat(TordezaChatFormat.TEXT.code());
                messageDb.setContent(hint);
                messageDb.setReceiveTime(new Date().getTime());
                messageDb.setStatus(MessageDbEntity.Status.HINT);

                try {
                    MsgManager.getMessageDao().insert(messageDb);
                } catch (SQLException e) {
                    LogUtil.d(e);
                }
                // The response carries the source, the user info and the session for the chat
                // screen.
                EventBus.getDefault().post(new ResponseAddFriendSuccessEvent(event.getSource(), userInfoEntity, session));
            }
        } catch (SQLException e) {
            // Only SQLException is caught here; other runtime exceptions escape to EventBus.
            LogUtil.d(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAddFriendToMeEvent event) {
        // Refreshes the APPLY_FRIEND simulated session and forwards the notice and user info
        // unchanged.
        TordezaSimulate.APPLY_FRIEND.onRefreshSession();

        EventBus.getDefault().post(new ResponseAddFriendToMeEvent(event.getNoticeMsgEntity(), event.getInfoEntity()));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRecommendUserRegisterEvent event){
        TordezaSimulate.RECOMMEND_USER_REGISTER.onRefreshSession();
        // findLatestUserInfo also caches the user; a null result is posted as is.
        UserInfoEntity latestUserInfo = ContactsManager.getInstance().findLatestUserInfo(event.getMsgEntity().getSource());
        EventBus.getDefault().post(new ResponseRecommendUserRegisterEvent(latestUserInfo));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTemptedCupidEvent event){
        // Only refreshes the TEMPTED_CUPID simulated session and signals completion.
        TordezaSimulate.TEMPTED_CUPID.onRefreshSession();
        EventBus.getDefault().post(new ResponseTemptedCupidEvent());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequesFollwMultiEvent event){
        try {
            // The ids string goes into both the signed path and the API call as is; the response
            // reports true only on SUCCESS.
            event.setUrl("/user/follow/multi/"+event.getIds());
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> data = mIContactsApi.followMulti(event.getIds(), event.getToken(),
                    "" + event.getUid(), "" + event.getTime(), event.getSignature(),MainApplication.TERMINAL);

            if (data.getCode() == TordezaCode.SUCCESS.code()) {

                EventBus.getDefault().post(new ResponseFollwMultiEvent(true));
            } else {
                EventBus.getDefault().post(new ResponseFollwMultiEvent(false));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseFollwMultiEvent(false));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveLocalFlowerEvent event){
        try {
            // Only the first follower row for the uid is deleted, unlike remove-fans, which
            // deletes every row. With no row, get(0) throws IndexOutOfBoundsException, which is
            // caught and printed, so nothing changes.
            UserFollowerEntity userFollowerEntity = UserFollowerDaoImpl.getInstance().findListByUId(event.getUserId()).get(0);
            UserFollowerDaoImpl.getInstance().delete(userFollowerEntity);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveLocalFollowingEvent event){
        try {
            // Same as the follower case: the first following row is deleted, and an empty result
            // throws and is only printed.
            UserFollowingEntity userFollowingEntity = UserFollowingDaoImpl.getInstance().findListByUId(event.getUserId()).get(0);
            UserFollowingDaoImpl.getInstance().delete(userFollowingEntity);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
