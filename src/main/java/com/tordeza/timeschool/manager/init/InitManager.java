/*
 * Runs the logged-in session's setup and sync work as EventBus subscribers that call the server
 * through a Retrofit API and write local DAO tables. A login-after-init request posts a welcome
 * chat message and a contacts init request. Contacts init rebuilds the friend, blacklist, follower
 * and following tables and then posts ResponseContactsInitEvent, whose handler asks for a TCP
 * restart. The restart handler may auto-login first, then fetches offline messages on its own
 * thread and starts the TCP client. A successful offline fetch in turn retries queued feed images.
 * Other handlers upload location and sync the phone address book. Each network handler sets the
 * request's url and method before calling refreshSignature, and only then makes the call.
 */
package com.tordeza.timeschool.manager.init;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.FeedWaitUploadImageDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FriendDaoImpl;
import com.tordeza.timeschool.db.dao.impl.PhoneContactsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowerDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowingDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedWaitUploadImageEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowerEntity;
import com.tordeza.timeschool.entity.db.user.UserFollowingEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.entity.http.UserContactInitEntity;
import com.tordeza.timeschool.entity.tcp.ChatSingleMsgEntity;
import com.tordeza.timeschool.entity.tcp.MessageEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestChangeFriendInBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestFriendsInfoEvent;
import com.tordeza.timeschool.manager.init.event.RequestAutoLoginAfterSystemInitEvent;
import com.tordeza.timeschool.manager.init.event.RequestContactsInitEvent;
import com.tordeza.timeschool.manager.init.event.RequestLoginAfterSystemInitEvent;
import com.tordeza.timeschool.manager.init.event.RequestOffLineMessageEvent;
import com.tordeza.timeschool.manager.init.event.RequestPostLocalhostEvent;
import com.tordeza.timeschool.manager.init.event.RequestRemoveOfflineMessageEvent;
import com.tordeza.timeschool.manager.init.event.RequestRestartTcpClientEvent;
import com.tordeza.timeschool.manager.init.event.RequestUploadFeedErrorImageEvent;
import com.tordeza.timeschool.manager.init.event.ResponseContactsInitEvent;
import com.tordeza.timeschool.manager.init.event.ResponseLoginAfterSystemInitEvent;
import com.tordeza.timeschool.manager.login.LoginManager;
import com.tordeza.timeschool.manager.login.event.RequestAutoLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseInLoginErrorEvent;
import com.tordeza.timeschool.manager.match.event.RequestUploadAddressBookEvent;
import com.tordeza.timeschool.manager.match.event.ResponseUploadAddressBookEvent;
import com.tordeza.timeschool.manager.message.event.ReceiveMessageEvent;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.tcp.event.ReceiveSingleChatMsgEvent;
import com.tordeza.timeschool.manager.user.event.RequestRefreshMineInfoEvent;
import com.tordeza.timeschool.manager.user.event.ResponseMineInfoErrorEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.ISystemInitApi;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.MessageUtils;
import com.tordeza.timeschool.utils.NetworkUtil;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

/**
 * The class is a lazily created singleton. ASYNC handlers always get a thread of their own.
 * BACKGROUND handlers run on the posting thread when that is not the main thread, and otherwise on
 * EventBus's single background thread.
 */
@SuppressLint({"UseSparseArrays", "InlinedApi"})
public class InitManager {

    // Created on the first getInstance call; systemInitApi is assigned right after construction,
    // inside the same null check.
    private static InitManager initManager;

    // The first call builds the instance and binds the API from RestClient's adapter; later calls
    // return the same object without touching the adapter.
    public static InitManager getInstance() {
        if (initManager == null) {
            initManager = new InitManager();
            RestAdapter restAdapter = RestClient.getAdapter();
            // Every network handler dereferences systemInitApi, so this assignment must happen
            // before any handler runs. RestAdapter.create returns a proxy that implements
            // ISystemInitApi.
            initManager.systemInitApi = restAdapter.create(ISystemInitApi.class);
        }
        return initManager;
    }


    // The calls return their response objects directly, so with Retrofit 1 they run synchronously
    // and block the handler's thread until the server answers or fails.
    private ISystemInitApi systemInitApi;


    // Fetches offline messages and republishes them as one ReceiveMessageEvent. Besides EventBus,
    // the TCP restart handler calls this method directly, on its own thread, before it starts the
    // TCP client.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestOffLineMessageEvent request) {
        DataResponseEntity<Map<Integer, String>> dataResponse;
        try {
            LogUtil.d("------------->>>开始获取离线消息！");
            request.setUrl("/sync/offlinemsg");
            request.setMethod(HttpMethod.GET.getMethod());
            request.refreshSignature();
            // uid and time are sent as strings; the signature is the one computed just above for
            // this url and method.
            dataResponse = systemInitApi.getOffLineMessage(request.getToken(), request.getUid() + "",
                    request.getTime() + "", request.getSignature(), MainApplication.TERMINAL);
            if (TordezaCode.SUCCESS.code() == dataResponse.getCode()) {
                // The feed-image retry is posted on every success code, even when the server
                // returned no messages.
                EventBus.getDefault().post(new RequestUploadFeedErrorImageEvent());
                if (dataResponse.getData() != null && dataResponse.getData().size() > 0) {
                    Set<Integer> ids = dataResponse.getData().keySet();
                    // Copying the ids into a TreeSet makes the loop below parse messages in
                    // ascending id order. For example, keys {7, 3, 5} are handled as 3, 5, 7.
                    TreeSet<Integer> keys = new TreeSet<>();
                    for (int id : ids) {
                        keys.add(id);
                    }
                    List<MessageEntity> msgs = new ArrayList<>();
                    // Because the keys arrive in ascending order, offLineId ends as the largest
                    // key, 7 in the example above. It stays 0 only if every key is zero or
                    // negative.
                    int offLineId = 0;
                    for (int key : keys) {
                        String message = dataResponse.getData().get(key);
                        MessageEntity messageEntity = MessageUtils.parseMessage(message);
                        msgs.add(messageEntity);
                        if (key > offLineId) {
                            offLineId = key;
                        }
                    }
                    // All parsed messages go out in one event, together with the highest id.
                    EventBus.getDefault().post(new ReceiveMessageEvent(msgs, offLineId));
                }
            } else {
                // A non-success code is forwarded as a server error event, and no messages are
                // posted.
                EventBus.getDefault().post(new ResponseServerErrorEvent(dataResponse.getCode()));
            }
        } catch (Exception e) {
            // Network and parse failures are only logged; no event is posted, so listeners hear
            // nothing for this fetch.
            LogUtil.d("!!!!!!!!!!!!!!!!!!!!!!!!!>>>离线消息处理失败！");
            e.printStackTrace();
        }
    }

    // Deletes one offline message on the server. It uses the same url and GET method as the fetch,
    // and the signature is refreshed before the id check. An id of 0, as the fetch reports when no
    // positive key exists, skips the call entirely.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveOfflineMessageEvent request) {
        DataResponseEntity<String> data;

        request.setUrl("/sync/offlinemsg");
        request.setMethod(HttpMethod.GET.getMethod());
        request.refreshSignature();
        if (request.getMsgId() != 0) {
            try {
                data = systemInitApi.removeOffLineMessage(request.getMsgId() + "", request.getToken(),
                        request.getUid() + "", request.getTime() + "", request.getSignature(), MainApplication.TERMINAL);
                if (data.getCode() == TordezaCode.SUCCESS.code()) {
                    LogUtil.d("离线消息删除成功！------> MsgId=" + request.getMsgId());
                } else {
                    LogUtil.d("离线消息删除失败！------> MsgId=" + request.getMsgId());
                    // Only a non-success code reaches listeners. Exceptions in the catch below are
                    // logged and nothing is posted.
                    EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
                }
            } catch (Exception e) {
                LogUtil.d(e);
                LogUtil.d("删除离线消息失败");
            }
        }

    }

    // 联系人初始化
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestContactsInitEvent request) {

        // 刷新我的信息
        EventBus.getDefault().post(new RequestRefreshMineInfoEvent());

        // On a success code, each local relation table is cleared and then refilled from the
        // server lists, so the tables mirror the server. On a non-success code the tables are left
        // as they were.
        DataResponseEntity<UserContactInitEntity> dataResponse;
        try {
            request.setUrl("/user/init");
            request.setMethod(HttpMethod.GET.getMethod());
            request.refreshSignature();
            dataResponse = systemInitApi.contactsInit(request.getToken(), request.getUid() + "",
                    request.getTime() + "", request.getSignature(), MainApplication.TERMINAL);
            if (dataResponse.getCode() == TordezaCode.SUCCESS.code()) {
                UserContactInitEntity contactInitEntity = dataResponse.getData();
                // The table is cleared before the null and empty check. When the server sends no
                // friends, the table ends up holding only uid 1, which the next block adds.
                ContactsManager.getFriendDao().clean();
                if (contactInitEntity.getFriend() != null && contactInitEntity.getFriend().size() > 0) {
                    try {
                        ContactsManager.getFriendDao().insertUid(contactInitEntity.getFriend());
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }


                try {
                    // 好友中没有uid为1的用户时补上
                    if (ContactsManager.getFriendDao().findListByUId(1).size() == 0) {
                        ContactsManager.getFriendDao().insert(new FriendEntity(Integer.valueOf(1)));
                        // Uid 1 is also appended to the in-memory list, so it is part of the
                        // friend list passed to initLatestUserInfos below.
                        contactInitEntity.getFriend().add(1);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }


                // Same clear-then-fill rule as for friends. A failed insert is logged, and the
                // loop below still runs.
                ContactsManager.getBlackListDao().clean();
                if (contactInitEntity.getBlackList() != null && contactInitEntity.getBlackList().size() > 0) {
                    try {
                        ContactsManager.getBlackListDao().insertUid(contactInitEntity.getBlackList());
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    for (int uid : contactInitEntity.getBlackList()) {
                        // One event is posted for each blacklisted uid, whether or not the bulk
                        // insert above succeeded.
                        EventBus.getDefault().post(new RequestChangeFriendInBlackListEvent(uid));
                    }
                }

                // Both lists are iterated directly in initFans. A null list throws there and ends
                // up in the Throwable catch below, which skips ResponseContactsInitEvent.
                initFans(contactInitEntity.getFollower(), contactInitEntity.getFollowing());

                // Only the AND_FRIEND_USER_INFO flag, which the login path uses, loads the
                // friends' user info. The response that initLatestUserInfos returns is ignored
                // here.
                if (request.getInitFlag() == RequestContactsInitEvent.AND_FRIEND_USER_INFO) {
                    ContactsManager.getInstance().initLatestUserInfos(
                            new RequestFriendsInfoEvent(contactInitEntity.getFriend()));
                }
            }
            // Posted after success codes and non-success codes alike. Only a thrown error skips
            // it, and this event is what triggers the TCP restart.
            EventBus.getDefault().post(new ResponseContactsInitEvent());
        } catch (Throwable e) {
            LogUtil.e(e);
            // Any failure in this flow is reported as a mine-info error instead of a contacts
            // response.
            EventBus.getDefault().post(new ResponseMineInfoErrorEvent());
        }

    }

    //初始化粉丝和关注
    private void initFans(List<Integer> follower, List<Integer> following) {
        // Builds follower and following rows with mutual set to false, marks uids that appear in
        // both lists as mutual, and rewrites both tables. For example, follower [2, 3] and
        // following [3, 4] mark 3 as mutual in both tables, while 2 and 4 stay false.
        List<UserFollowerEntity> followerEntities = new ArrayList<>();
        List<UserFollowingEntity> userFollowingEntities = new ArrayList<>();


        for (Integer i : follower) {
            followerEntities.add(new UserFollowerEntity(i, false));
        }

        for (Integer i : following) {
            userFollowingEntities.add(new UserFollowingEntity(i, false));
        }
        // This is a nested scan costing follower count × following count. The break stops at the
        // first matching following entry, so a duplicate uid in the following list is marked only
        // once.
        for (int j = 0; j < followerEntities.size(); j++) {
            for (int i = 0; i < userFollowingEntities.size(); i++) {
                if (followerEntities.get(j).getUid().equals(userFollowingEntities.get(i).getUid())) {
                    followerEntities.get(j).setMutual(true);
                    userFollowingEntities.get(i).setMutual(true);
                    break;
                }
            }
        }
        try {
            // Both tables are cleared first. If an insert later throws, the remaining rows are
            // skipped and the tables stay partly filled; the error is only logged.
            ContactsManager.getUserFollowerDao().clean();
            ContactsManager.getUserFollowingDao().clean();

            // Keying by uid drops duplicate uids, and the entity put last wins.
            Map<Integer, UserFollowerEntity> followerEntityMap = new HashMap<>();
            for (UserFollowerEntity userFollowerEntity : followerEntities) {
                followerEntityMap.put(userFollowerEntity.getUid(), userFollowerEntity);
            }
            Map<Integer, UserFollowingEntity> followingHashMap = new HashMap<>();
            for (UserFollowingEntity userFollowerEntity : userFollowingEntities) {
                followingHashMap.put(userFollowerEntity.getUid(), userFollowerEntity);
            }

            // Following rows are inserted before follower rows, each through its DAO's getInstance
            // rather than through the ContactsManager getters used for clean.
            for (int i : followingHashMap.keySet()) {
                UserFollowingDaoImpl.getInstance().insert(followingHashMap.get(i));
            }

            for (int i : followerEntityMap.keySet()) {
                UserFollowerDaoImpl.getInstance().insert(followerEntityMap.get(i));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            LogUtil.d("初始化粉丝和关注 失败 数据库操作出现错误！ private void initFans(List<Integer> follower,List<Integer> following)");
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ResponseContactsInitEvent event) {
        LogUtil.d("-->requestContactsInitEvent 当前登陆用户初始化用户关系（好友，关注，粉丝，黑名单） 初始化成功了");
        try {
            // 重启TcpClient连接
            EventBus.getDefault().post(new RequestRestartTcpClientEvent());
        } catch (Exception e) {
            LogUtil.d(e);
            LogUtil.e("ResponseContactsInitEvent Error");
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestLoginAfterSystemInitEvent request) {
        // The welcome message is always built, but it is only posted for the two login kinds
        // checked below.
        ChatSingleMsgEntity chatMsg;

        chatMsg = new ChatSingleMsgEntity();
        chatMsg.setTimestamp(new Date().getTime());
        chatMsg.setFormat(TordezaChatFormat.TEXT.code());
        chatMsg.setType(TordezaType.CHAT_SINGLE.code());
        // Sender uid 1 is the same uid that contacts init makes sure is in the friend table.
        chatMsg.setSenderUid(1);
        // Assumes getUser_2() returns the logged-in user; this line and the lines below read it
        // without a null check.
        chatMsg.setReceiverUid(MainApplication.getUser_2().getUid());

        // The login kind is stored globally before it is used here.
        MainApplication.TORDEZA_LOGIN = request.getTordezaLogin();
        if (request.getTordezaLogin() == TordezaLogin.PWD_AND_CODE_LOGIN) {
            List<SessionEntity> list = null;
            // The hint is shown only when the user has no stored sessions. A failed lookup is
            // swallowed and leaves list null, which also shows the hint.
            try {
                list = SessionDaoImpl.getInstance().findListByUId(MainApplication.getUser_2().getUid());
            } catch (Exception e) {
            }
            if (list == null || list.size() == 0) {
                chatMsg.setContent(MainApplication.getInstance().getString(R.string.login_time_gril_hint));
                ReceiveSingleChatMsgEvent chatMsgEvent = new ReceiveSingleChatMsgEvent(false, chatMsg);
                EventBus.getDefault().post(chatMsgEvent);
            }
        } else if (request.getTordezaLogin() == TordezaLogin.REGISTERED_LOGIN) {
            // MessageFormat puts the user's name into the placeholders of the register hint
            // string.
            chatMsg.setContent(MessageFormat.format(MainApplication.getInstance().getString(R.string.register_login_time_gril_hint), MainApplication.getUser_2().getName()));
            ReceiveSingleChatMsgEvent chatMsgEvent = new ReceiveSingleChatMsgEvent(false, chatMsg);
            EventBus.getDefault().post(chatMsgEvent);
        }

        TordezaSimulate.WECHAT_CONTACTS.onRefreshSession();
        TordezaSimulate.ADD_FRIEND_CONTATCS.onRefreshSession();
        // Queues contacts init with friend info. That chain ends in a TCP restart through
        // ResponseContactsInitEvent.
        EventBus.getDefault().post(new RequestContactsInitEvent(RequestContactsInitEvent.AND_FRIEND_USER_INFO));

        // Posted right after queuing, without waiting for contacts init, because that runs as a
        // separate ASYNC handler.
        EventBus.getDefault().post(new ResponseLoginAfterSystemInitEvent());
    }

    // Auto-login skips the welcome message and contacts init and goes straight to the TCP restart.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAutoLoginAfterSystemInitEvent request) {

        EventBus.getDefault().post(new RequestRestartTcpClientEvent());
    }

    // synchronized makes overlapping restart requests on this instance run one after another, even
    // though ASYNC gives each its own thread.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEventAsync(RequestRestartTcpClientEvent event) {
        // Without a network, nothing else is tried: no login, no offline fetch and no TCP start.
        if (NetworkUtil.getConnectivityStatus(MainApplication.getInstance()) == NetworkUtil.TYPE_NOT_CONNECTED) {
            LogUtil.d("------------>>>>onEventAsync 网络未连接拒绝执行重启TCP程序！");
            return;
        } else {
            LogUtil.d("------------>>>>onEventAsync 开始进入重启TCP流程");
        }
        // If the TCP client is already open, the whole restart is skipped, including the
        // offline-message fetch.
        if (ChoigcTcpClient.isOpen()) {
            LogUtil.d("------>TCP连接正常拒绝本次重启TCP连接的请求！");
        } else {
            try {
                // A restart needs a non-empty token and secret for the current user, and the
                // network status is checked again here.
                if (MainApplication.getUser_2().getToken() != null && !"".equals(MainApplication.getUser_2().getToken())
                        && MainApplication.getUser_2().getSecret() != null && !"".equals(MainApplication.getUser_2().getSecret())
                        && NetworkUtil.getConnectivityStatus(MainApplication.getInstance()) != NetworkUtil.TYPE_NOT_CONNECTED) {
                    // When no server port (0) or host (null or empty) is known, autoLogin is
                    // called directly on this thread instead of through EventBus.
                    if (MainApplication.getServerPort() == 0 || MainApplication.getServerHost() == null
                            || "".equals(MainApplication.getServerHost())) {
                        DataResponseEntity<LoginEntity> response;
                        try {
                            response = LoginManager.getInstance().autoLogin(new RequestAutoLoginEvent());
                            // A null response is reported with SERVER_ERROR, and a non-success
                            // response with its own code. Either way the code goes on to the
                            // offline fetch and the TCP start.
                            if (response == null || response.getCode() != TordezaCode.SUCCESS.code()) {
                                EventBus.getDefault().post(new ResponseInLoginErrorEvent(
                                        response == null ? TordezaCode.SERVER_ERROR.code() : response.getCode()));
                            }
                        } catch (Throwable e) {
                            LogUtil.d(e);
                        }
                    }
                    // A direct call, so the offline messages are fetched on this thread, while the
                    // lock is held, before ChoigcTcpClient.start runs.
                    onEventAsync(new RequestOffLineMessageEvent());
                    LogUtil.d("----------------------->>>>>开始重获取运营中的活动信息！！！");
                    LogUtil.d("----------------------->>>>>开始重启TCP服务长连接！！！");
                    ChoigcTcpClient.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Uploads the given latitude and longitude. Only a success code sets the application's
    // uploaded-location flag; failures are logged and leave the flag unchanged.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestPostLocalhostEvent event) {
        DataResponseEntity<?> data;
        event.setUrl("/func/location");
        event.setMethod(HttpMethod.POST.getMethod());
        // The signature is refreshed after url and method are set, following the same order as the
        // other requests.
        event.refreshSignature();
        try {
            data = systemInitApi.postLocaltion(event.getToken(), event.getUid() + "", event.getTime() + "",
                    event.getSignature(), MainApplication.TERMINAL, event.getLat(), event.getLon());
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                MainApplication.setUploadLocation(true);
            }
        } catch (Exception e) {

            LogUtil.d(e);
        }

    }

    // Reads every phone number from the device contacts into a map keyed by the normalized number,
    // then syncs the local contacts table. With cover, the table is replaced. Without cover, only
    // the changes are applied, and the returned map holds just the numbers that were not stored
    // before.
    public Map<String, PhoneContactsEntity> syncContacts(boolean cover) throws Exception {
        Map<String, PhoneContactsEntity> localContactsMap = new HashMap<>();

        // 要查询的列
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };
        //定义联系人的列值
        // 联系人显示名称
        int PHONES_DISPLAY_NAME_INDEX = 0;
        // 电话号码
        int PHONES_NUMBER_INDEX = 1;
        // 头像ID
        int PHONES_PHOTO_ID_INDEX = 2;
        // 联系人的ID
        int PHONES_CONTACT_ID_INDEX = 3;
        //ContentResolver 内容解析者
        ContentResolver resolver = MainApplication.getInstance().getContentResolver();

        //查询手机联系人的全部电话号码
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);

        // A null cursor leaves the map empty. The table is then cleared with cover, and without
        // cover every stored contact is deleted.
        if (phoneCursor != null) {
            try {
            // When two rows share a normalized number, the later row overwrites the earlier one in
            // the map.
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX).replace(" ", "").replace("-", "");
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                //得到联系人ID
                Long contactId = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                //得到联系人头像ID
                Long photoId = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                // Numbers longer than 11 characters after spaces and dashes are removed are
                // skipped. For example, "138 0000 0000" becomes 11 digits and is kept, while "+86
                // 138-0000-0000" becomes 14 characters and is dropped.
                if (phoneNumber.length() > 11) {
                    continue;
                }
                localContactsMap.put(phoneNumber, new PhoneContactsEntity(contactName, phoneNumber, photoId, contactId));
            }

            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                phoneCursor.close();
            }
        }
        PhoneContactsDaoImpl contactsDaoImpl = PhoneContactsDaoImpl.getInstance();
        // Diff mode: a stored contact that is still on the phone is removed from the map so it is
        // not inserted again, and a stored contact that is gone from the phone is deleted. For
        // example, stored {A, B} and phone {B, C} delete A, insert C and return {C}.
        if (!cover) {
            List<PhoneContactsEntity> contacts = contactsDaoImpl.getAll();
            for (PhoneContactsEntity phoneContactsEntity : contacts) {
                if (localContactsMap.get(phoneContactsEntity.getLocalPhoneNumber()) != null) {
                    localContactsMap.remove(phoneContactsEntity.getLocalPhoneNumber());
                } else {
                    contactsDaoImpl.delete(phoneContactsEntity);
                }
            }

            if (localContactsMap != null && localContactsMap.size() > 0) {
                for (Map.Entry<String, PhoneContactsEntity> m : localContactsMap.entrySet()) {
                    contactsDaoImpl.insert(m.getValue());
                }
            }
        } else {
            // Cover mode clears the table and inserts every number read from the phone, so the
            // returned map holds all of them.
            contactsDaoImpl.clean();
            for (Map.Entry<String, PhoneContactsEntity> m : localContactsMap.entrySet()) {
                contactsDaoImpl.insert(m.getValue());
            }
        }
        return localContactsMap;

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUploadAddressBookEvent event) {
        DataResponseEntity<Map<String, Integer>> data;
        try {

            // Without cover, only numbers new since the last sync are uploaded, and the array can
            // be empty. The stored contacts table is already changed before the server is called.
            Map<String, PhoneContactsEntity> contactsEntities = syncContacts(event.isCover());
            String[] contacts = new String[contactsEntities.size()];
            contactsEntities.keySet().toArray(contacts);
            event.setContacts(contacts);
            event.setMethod(HttpMethod.POST.getMethod());
            event.setUrl("/user/addressbook");
            event.refreshSignature();
            // The cover flag is sent as the string "true" or "false".
            data = systemInitApi.uploadAddressBook(event.getToken(), event.getUid() + "", event.getTime() + "",
                    event.getSignature(), MainApplication.TERMINAL, event.getContacts(), event.isCover() + "");
            // On success, the data maps each phone number the server matched to that user's uid.
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                // The matched uids are collected so their user info can be loaded in one request.
                List<Integer> ids = new ArrayList<>();
                if (data.getData() != null && data.getData().size() > 0) {
                    Set<String> keys = data.getData().keySet();
                    for (String key : keys) {
                        ids.add(data.getData().get(key));
                    }
                    //刷新数据 到本地
                    DataResponseEntity<Map<Integer, UserInfoEntity>> uData = ContactsManager.getInstance()
                            .initLatestUserInfos(new RequestFriendsInfoEvent(ids));
                    // users stays null when the info request fails, and then no stored contact
                    // gets its uid set in this pass.
                    Map<Integer, UserInfoEntity> users = null;
                    if (uData.getCode() == TordezaCode.SUCCESS.code()) {
                        users = uData.getData();
                    }
                    if (users != null) {

                        PhoneContactsDaoImpl contactsDaoImpl = PhoneContactsDaoImpl.getInstance();
                        List<PhoneContactsEntity> contacts1 = contactsDaoImpl.getAll();
                        // Every stored contact whose number the server matched gets its uid and
                        // user flag. Name and avatar are set only when user info came back for
                        // that uid.
                        for (PhoneContactsEntity phoneContactsEntity : contacts1) {
                            if (data.getData().get(phoneContactsEntity.getLocalPhoneNumber()) != null) {
                                phoneContactsEntity.setUid(data.getData().get(phoneContactsEntity.getLocalPhoneNumber()).intValue());
                                phoneContactsEntity.setTimeSchoolUser(true);
                                UserInfoEntity u = users.get(phoneContactsEntity.getUid());
                                if (u != null) {
                                    phoneContactsEntity.setTimeSchoolName(u.getName());
                                    phoneContactsEntity.setAvatar(u.getAvatar());
                                }
                                // A failed row update is logged and the loop goes on with the next
                                // contact.
                                try {
                                    contactsDaoImpl.update(phoneContactsEntity);
                                } catch (SQLException e) {
                                    LogUtil.d(e);
                                }
                            }

                        }
                    }
                }
                // This classification runs over all stored contacts, even when the server matched
                // nothing. Uid 0 marks a contact that was never matched, and those are skipped.
                List<PhoneContactsEntity> list = PhoneContactsDaoImpl.getInstance().getAll();
                List<FriendEntity> friends = FriendDaoImpl.getInstance().getAll();
                List<PhoneContactsEntity> strangerList = new ArrayList<PhoneContactsEntity>();
                for (PhoneContactsEntity phoneContactsEntity : list) {
                    if (phoneContactsEntity.getUid() == 0) {
                        continue;
                    }
                    boolean f = true;
                    for (FriendEntity friendEntity : friends) {
                        if (phoneContactsEntity.getUid() == friendEntity.getUid().intValue()) {
                            phoneContactsEntity.setGx(PhoneContactsEntity.Gx.FRIEND);
                            PhoneContactsDaoImpl.getInstance().update(phoneContactsEntity);
                            // The matched friend is removed and the loop breaks at once, so the
                            // for-each never advances after the change. It also means that when
                            // two contacts share a uid, only the first is marked FRIEND and the
                            // second becomes STRANGER.
                            friends.remove(friendEntity);
                            f = false;
                            break;
                        }
                    }

                    if (f) {
                        phoneContactsEntity.setGx(PhoneContactsEntity.Gx.STRANGER);
                        PhoneContactsDaoImpl.getInstance().update(phoneContactsEntity);
                        strangerList.add(phoneContactsEntity);
                    }

                }

                // The success event carries only the stranger contacts plus the raw number-to-uid
                // map.
                EventBus.getDefault().post(new ResponseUploadAddressBookEvent(true, strangerList, data.getData()));
            } else {
                // On a non-success code, the local table changes made by syncContacts and by
                // earlier uploads stay in place.
                EventBus.getDefault().post(new ResponseUploadAddressBookEvent(false, data.getCode()));

            }
        } catch (Exception e) {
            LogUtil.d(e);
            // Any exception, including from syncContacts or the contact DAO, is reported as
            // SERVER_ERROR.
            EventBus.getDefault().post(new ResponseUploadAddressBookEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }

    // Retries feed images queued for the current user. Each image is uploaded to its OSS path, its
    // local file is deleted unless it is a gif, and its queue row is deleted. If a step throws,
    // the loop stops and that row and the rest stay queued for the next successful offline fetch.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestUploadFeedErrorImageEvent request) {
        try {
            FeedWaitUploadImageDaoImpl instance = FeedWaitUploadImageDaoImpl.getInstance();
            MainApplication.getInstance();
            List<FeedWaitUploadImageEntity> list = instance.findListByUId(MainApplication.getUser_2().getUid());

            if (list != null && list.size() > 0) {
                for (FeedWaitUploadImageEntity imageEntity : list) {
                    OssManager.getInstance().uploadTimeLineImage(imageEntity.getOssPath(), imageEntity.getLocalPath());
                    // Gif files stay on disk after upload; all other local files are destroyed.
                    if (!imageEntity.isGif()) {
                        FileUtil.destroyFile(imageEntity.getLocalPath());
                    }
                    FeedWaitUploadImageDaoImpl.getInstance().delete(imageEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
