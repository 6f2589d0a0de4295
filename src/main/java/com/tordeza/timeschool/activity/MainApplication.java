/*
 * Sets up process-wide state when the app process starts and holds it in static fields: the
 * current user, request headers, date strings, version info, server address and the push agent.
 * onCreate runs the setup in a fixed order. It restores the saved uid and token first, then
 * registers the manager singletons and this object on the event bus, creates the database, and
 * only then reads settings and the stored profile, which are keyed by that uid. The main-thread
 * event handlers open chat screens, or log out, relaunch the launcher and kill the process. The
 * sound helpers play a clip by loading it; the load-complete callback then plays it.
 */
package com.tordeza.timeschool.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;

import com.tordeza.emoji.Emoji;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.ActivityChatActivity;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.activity.chat.GroupChatActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.db.dao.impl.SettingsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserAppUnreadDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.block.BlockManager;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.feed.FeedManager;
import com.tordeza.timeschool.manager.group.GroupManager;
import com.tordeza.timeschool.manager.init.InitManager;
import com.tordeza.timeschool.manager.init.event.RequestTimeSchoolCrowdedLoginOutEvent;
import com.tordeza.timeschool.manager.login.LoginManager;
import com.tordeza.timeschool.manager.login.event.ResponseInLoginErrorEvent;
import com.tordeza.timeschool.manager.match.MatchManager;
import com.tordeza.timeschool.manager.message.MsgManager;
import com.tordeza.timeschool.manager.notification.TordezaNoticationManage;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.party.PartyManager;
import com.tordeza.timeschool.manager.session.SessionManager;
import com.tordeza.timeschool.manager.session.event.ResponseRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.session.event.ResponseRunChatGroupSessionChatEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.manager.setting.SettingManager;
import com.tordeza.timeschool.manager.timeline.TimeLineManager;
import com.tordeza.timeschool.manager.timeline.event.RequestAddAppContentMenuUnreadEvent;
import com.tordeza.timeschool.manager.user.UserManager;
import com.tordeza.timeschool.manager.user.event.ResponseMineInfoEvent;
import com.tordeza.timeschool.manager.vcode.VCodeManger;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.DbUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.NetworkUtil;
import com.tordeza.timeschool.utils.OssImageDownloader;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.tordeza.timeschool.utils.VibratorUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Implements the load-complete listener so that every sample loaded into sndPool is played as soon
 * as it is decoded; the sound helpers further down rely on this and never call play themselves.
 */
@SuppressLint("InlinedApi")
public class MainApplication extends MultiDexApplication
        implements SoundPool.OnLoadCompleteListener {

    public final static boolean DEBUG = true;

    /**
     * Nothing in this class assigns the host or port, so they stay null and 0 until the setters
     * are called.
     */
    private static String serverHost;
    private static int serverPort;

    public static int getServerPort() {
        return serverPort;
    }

    public static void setServerPort(int serverPort) {
        MainApplication.serverPort = serverPort;
    }

    public static String getServerHost() {
        return serverHost;
    }

    public static void setServerHost(String serverHost) {
        MainApplication.serverHost = serverHost;
    }

    /**
     * The process-wide current user. initToken fills in uid, token and secret from preferences.
     * refreshUserInfo merges profile fields into it, and a ResponseMineInfoEvent replaces the
     * whole object.
     */
    private static UserInfoEntity sUser = new UserInfoEntity();

    /**
     * Recreates an empty entity whenever the field has been set to null, so callers of this getter
     * always get an object. refreshUserInfo and the ResponseMineInfoEvent handler read sUser
     * directly instead of going through it.
     */
    public static UserInfoEntity getUser_2() {
        if (sUser == null) {
            sUser = new UserInfoEntity();
        }
        return sUser;
    }

    /**
     * Accepts null; the next getUser_2 call then replaces it with an empty entity that has no uid
     * or token.
     */
    public static void setUser(UserInfoEntity user) {
        sUser = user;
    }

    /**
     * Assigned at the start of onCreate, so getInstance returns null for any code that runs before
     * the application is created.
     */
    private static MainApplication sInstance;

    /**
     * Runs before any context is attached, so it only does work that needs none: it registers the
     * sharing keys and opens both sound throttles so the first notification and message sounds can
     * play.
     */
    public MainApplication() {

        PlatformConfig.setWeixin(wxAppID, wxAppSecret);
        PlatformConfig.setQQZone(qqAppID, qqAppSecret);
        notificationRawing = true;
        messageRawing = true;
    }

    public static MainApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded by everything that follows.
        MultiDex.install(this);
    }


    private static boolean uploadLocation = false;

    /**
     * Starts as AUTO_LOGIN. The push click handler overwrites it with the section the main screen
     * should open.
     */
    public static TordezaLogin TORDEZA_LOGIN = TordezaLogin.AUTO_LOGIN;


    /**
     * Created in onCreate on the main thread, so the throttle resets posted by notificationRaw and
     * messageRaw run there; those methods need onCreate to have run.
     */
    Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for anything triggered during the rest of startup,
        // including the push handlers that startOfflineMessage installs.
        sInstance = this;
        // Restores uid, token and secret and rebuilds HTTP_HEADS. This must come before
        // initAppSettings and the profile lookup below, because both query by
        // getUser_2().getUid().
        initToken();
        String appId = "YOUR_PGY_APP_ID";  // 请填写你自己的ID
        // Registers crash reporting for this process under the given app id.
        PgyCrashManager.register(this, appId);

        // A Handler built with no arguments binds to the current thread's looper, which here is
        // the main thread.
        handler = new Handler();
        LogUtil.d("MainApplication -------> onCreate()");
        Emoji.init(this);
        // Each manager singleton starts receiving bus events from here on. The event bus rejects
        // registering the same object twice, so this block relies on onCreate running once per
        // process.
        EventBus.getDefault().register(VCodeManger.getInstance());
        EventBus.getDefault().register(UserManager.getInstance());
        EventBus.getDefault().register(LoginManager.getInstance());
        EventBus.getDefault().register(MsgManager.getInstance());
        EventBus.getDefault().register(SessionManager.getInstance());
        EventBus.getDefault().register(ContactsManager.getInstance());
        EventBus.getDefault().register(TimeLineManager.getInstance());
        EventBus.getDefault().register(InitManager.getInstance());
        EventBus.getDefault().register(MatchManager.getInstance());
        EventBus.getDefault().register(SettingManager.getInstance());
        EventBus.getDefault().register(TordezaNoticationManage.getInstance());
        EventBus.getDefault().register(PartyManager.getInstance());
        EventBus.getDefault().register(BlockManager.getInstance());
        EventBus.getDefault().register(FeedManager.getInstance());
        EventBus.getDefault().register(GroupManager.getInstance());
        EventBus.getDefault().register(OssManager.getInstance());
        // Registering this object activates the @Subscribe handlers below.
        EventBus.getDefault().register(this);

        // Creates the database before any DAO is used by initAppSettings or the profile lookup
        // further down.
        DbUtil.createDataBase(this, "info.db");

        //初始化图片缓存
        initImageLoader(this);
        // Puts the stored secret into sUser a second time; initToken has already set it.
        tryInitUserInfo();

        // The date is formatted once, with the default locale and time zone, as a four-digit year,
        // two-digit month and two-digit day separated by slashes. Splitting on "/" therefore gives
        // exactly three parts. The values are not updated later while the process lives.
        DATE_URL = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        YEAR = DATE_URL.split("/")[0];
        MONTH = DATE_URL.split("/")[1];
        DAY = DATE_URL.split("/")[2];

        // Allows up to 16 simultaneous streams on the music stream. MySndPool suppresses loads
        // while voice is off, and the listener plays each sample once it has loaded.
        sndPool = new MySndPool(16, AudioManager.STREAM_MUSIC, 0);
        sndPool.setOnLoadCompleteListener(this);
        initVersion();
        // Loads every setting for the restored uid, which sets the voice switch that MySndPool
        // checks.
        initAppSettings();

        try {
            // Merges the stored profile row for this uid into sUser. Any failure, including an
            // empty lookup, is printed and startup continues with only the restored credentials.
            if (getUser_2().getUid() != null) {
                UserInfoEntity infoEntity = UserInfoDaoImpl.getInstance().findByUid(getUser_2().getUid());
                refreshUserInfo(infoEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts push only when a network connection exists; if the device is offline, push stays
        // off until startOfflineMessage is called again.
        startOfflineMessage(this);
    }

    /**
     * Returns the main screen's static instance. The push click handler treats null as "main
     * screen not created yet".
     */
    public static AppContentActivity getAppContentInstances() {
        return AppContentActivity.getInstances();
    }

    /**
     * Example: uid 42 and token "abc" give the headers "Custom-Token:abc", "Custom-Uid:42" and
     * "Custom-Terminal:android". HTTP_HEADS is rebuilt here because its static initializer ran
     * before these values were restored.
     */
    public void initToken() {
        int uid = SharePreferenceUtil.getInstence(this).loadIntSharedPreference("USERID");
        String token = SharePreferenceUtil.getInstence(this).loadStringSharedPreference("TOKEN");
        String secret = SharePreferenceUtil.getInstence(this).loadStringSharedPreference("SECRET");
        getUser_2().setUid(uid);
        getUser_2().setToken(token);
        getUser_2().setSecret(secret);
        HTTP_HEADS = new String[] {
                "Custom-Token:" + getUser_2().getToken(),
                "Custom-Uid:" + getUser_2().getUid(),
                "Custom-Terminal:" + TERMINAL
        };
    }

    /**
     * Writes the three keys that initToken reads, so the next process start restores this session.
     * It does not update sUser or HTTP_HEADS.
     */
    public void saveToken(UserInfoEntity userInfoEntity) {
        SharePreferenceUtil.getInstence(this).saveSharedPreferences("USERID", userInfoEntity.getUid());
        SharePreferenceUtil.getInstence(this).saveSharedPreferences("TOKEN", userInfoEntity.getToken());
        SharePreferenceUtil.getInstence(this).saveSharedPreferences("SECRET", userInfoEntity.getSecret());
    }

    /**
     * Merges userData into sUser field by field. A field is copied only when it is non-empty
     * (text) or positive (numbers and gender), so blanks and zeros never clear existing data.
     * Example: a name of "" with level 3 keeps the current name and sets level to 3. Uid, token
     * and secret are never touched, and null input does nothing.
     */
    public static void refreshUserInfo(UserInfoEntity userData) {
        if (userData != null) {
            if (userData.getName() != null && !"".equals(userData.getName())) {
                sUser.setName(userData.getName());
            }
            if (userData.getAvatar() != null && !"".equals(userData.getAvatar())) {
                sUser.setAvatar(userData.getAvatar());
            }
            if (userData.getBirthday() > 0) {
                sUser.setBirthday(userData.getBirthday());
            }
            if (userData.getUniversityId() > 0) {
                sUser.setUniversityId(userData.getUniversityId());
            }
            if (userData.getAccount() != null && !"".equals(userData.getAccount())) {
                sUser.setAccount(userData.getAccount());
            }
            if (userData.getGender() != null && userData.getGender() > 0) {
                sUser.setGender(userData.getGender());
            }
            if (userData.getMobile() != null && !"".equals(userData.getMobile())) {
                sUser.setMobile(userData.getMobile());
            }
            if (userData.getIntro() != null && !"".equals(userData.getIntro())) {
                sUser.setIntro(userData.getIntro());
            }
            if (userData.getLevel() > 0) {
                sUser.setLevel(userData.getLevel());
            }
            if (userData.getTitle() != null && !"".equals(userData.getTitle())) {
                sUser.setTitle(userData.getTitle());
            }
            if (userData.getBirthplaceId() > 0) {
                sUser.setBirthplaceId(userData.getBirthplaceId());
            }
        }
    }

    /**
     * Set once in onCreate from the start-up date; null before then.
     */
    public static String DATE_URL;
    public static String YEAR;
    public static String MONTH;
    public static String DAY;

    /**
     * Filled by initVersion; they stay null and 0 if the package lookup fails.
     */
    private static String versionName;
    private static int versionCode;

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Reads this app's own package info with no flags. NameNotFoundException is swallowed, leaving
     * the version fields unchanged.
     */
    public void initVersion() {
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * 初始化图片缓存
     */
    public void initImageLoader(Context context) {
        // The cache directory is only logged; the configuration below does not use it.
        File cacheDir = StorageUtils.getCacheDirectory(context);
        LogUtil.d("cacheDir = " + cacheDir);
        // Downloads go through OssImageDownloader on 20 threads at reduced priority, in
        // first-in-first-out order. Each image is kept in memory at one size only, and the memory
        // limit is 5 * 1024 * 1024 = 5,242,880 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .imageDownloader(new OssImageDownloader(this))
                .threadPoolSize(20)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .memoryCacheSize(5 * 1024 * 1024)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    /**
     * Reloads the stored secret into the current user.
     */
    public void tryInitUserInfo() {
        SharePreferenceUtil spu = SharePreferenceUtil.getInstence(getApplicationContext());
        getUser_2().setSecret(spu.loadStringSharedPreference("SECRET"));
        spu.loadStringSharedPreference("TOKEN");
        spu.loadIntSharedPreference("UID");
    }


    // 添加到EventBus是需要使用@Subscribe注释,保证方法的线程模型为ThreadMode.MAIN
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseServerErrorEvent responseEvent) {
        // Successful responses are ignored. For failures, the toast is chosen in this order: no
        // exception and no throwable shows the server's code; a throwable or a RetrofitError shows
        // the generic network-error text; anything else falls back to the server's code.
        if (!responseEvent.isSuccess()) {
            //验证失败，跳转到登陆
            if (responseEvent.getCode() == TordezaCode.USER_AUTH_FAIL.code()) {
                // On an authentication failure the socket is stopped and saved credentials are
                // cleared, so the relaunched process starts logged out.
                ChoigcTcpClient.stop();
                SharePreferenceUtil.logout(getApplicationContext());
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("code", TordezaCode.USER_AUTH_FAIL.code());
                startActivity(intent);
                // The launch request has already been handed to the system, so the launcher comes
                // up in a fresh process. All static state here, including sUser, HTTP_HEADS and
                // mPushAgent, starts over.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                if (responseEvent.getE() == null && responseEvent.getThrowable() == null) {//后台验证错误
                    TordezaCode.makeToast(getApplicationContext(), responseEvent.getCode());
                } else if (responseEvent.getThrowable() != null || responseEvent.getE() instanceof RetrofitError) {//网络异常
                    TordezaCode.makeToast(getApplicationContext(), TordezaCode.NETWORK_ERROR.code());
                } else {//其他异常
                    TordezaCode.makeToast(getApplicationContext(), responseEvent.getCode());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseMineInfoEvent event) {
        LogUtil.d("-->responseMineInfoEvent");
        // The fetched profile replaces sUser only when it is non-null. Its uid and mobile are
        // saved under "UID" and "ACCOUNT".
        UserInfoEntity myInfo = event.getDataResponse().getData();
        if (myInfo != null) {
            SharePreferenceUtil.getInstence(MainApplication.getInstance()).saveSharedPreferences("UID", myInfo.getUid());
            SharePreferenceUtil.getInstence(MainApplication.getInstance()).saveSharedPreferences("ACCOUNT", myInfo.getMobile());
            // The session's token, secret and code are copied onto the new object before the swap,
            // so they survive the replacement.
            myInfo.setToken(sUser.getToken());
            myInfo.setSecret(sUser.getSecret());
            myInfo.setCode(sUser.getCode());
            sUser = myInfo;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartSingleChatEvent.ResponseEvent event) {
        LogUtil.d("对话界面的会话信息开始初始化。。。");
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("session", event.getSessionEntity());
        intent.putExtra("userInfo_friend", event.getUserInfoEntity());
        intent.putExtra("userInfo", getUser_2());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRunChatActivitySessionChatEvent event) {
        LogUtil.d("对话界面的会话信息开始初始化。。。");
        Intent intent = new Intent(this, ActivityChatActivity.class);
        intent.putExtra("session", event.getSessionEntity());
        intent.putExtra("userInfo_friend", event.getFriendInfoEntity());
        intent.putExtra("userInfo", event.getUserInfoEntity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRunChatGroupSessionChatEvent event) {
        LogUtil.d("对话界面的会话信息开始初始化。。。");
        Intent intent = new Intent(this, GroupChatActivity.class);
        intent.putExtra("session", event.getSessionEntity());
        intent.putExtra("userInfo_friend", event.getFriendInfoEntity());
        intent.putExtra("userInfo", event.getUserInfoEntity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestTimeSchoolCrowdedLoginOutEvent event) {
        ChoigcTcpClient.stop();
        SharePreferenceUtil.logout(getApplicationContext());
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("crowded", true);
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseInLoginErrorEvent event) {
        SharePreferenceUtil.logout(this);
        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("inLogout", true);
        i.putExtra("code", event.getCode());
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestAddAppContentMenuUnreadEvent event) {
        try {
            // Increments the stored unread count for the current uid and the event's module tag by
            // exactly one. If the lookup fails or finds no row, the exception is printed and no
            // count changes.
            UserAppUnreadEntity unreadEntity = UserAppUnreadDaoImpl.getInstance().findByUIdAndModel(getUser_2().getUid(), event.getModelTag());
            unreadEntity.setUnreadNum(unreadEntity.getUnreadNum() + 1);
            UserAppUnreadDaoImpl.getInstance().update(unreadEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享的key
    static final String wxAppID = "YOUR_WX_APP_ID";
    /**
     * Read by the constructor; as compile-time constants they are available before any instance
     * exists.
     */
    static final String wxAppSecret = "YOUR_WX_APP_SECRET";
    static final String qqAppID = "YOUR_QQ_APP_ID";
    static final String qqAppSecret = "YOUR_QQ_APP_SECRET";

    public static enum Status {
        TEST, OFFICIAL
    }

    public static final Status status = Status.OFFICIAL;

    /**
     * Sent as the value of the Custom-Terminal header in HTTP_HEADS.
     */
    public static String TERMINAL = "android";

    public static boolean isUploadLocation() {
        return uploadLocation;
    }

    public static void setUploadLocation(boolean uploadLocation) {
        MainApplication.uploadLocation = uploadLocation;
    }



    //raw.folder contains all the files required including the music file
    boolean notificationRawing;
    /**
     * When true, the next messageRaw call may play; it is false during the 2000 ms quiet period
     * after a play.
     */
    boolean messageRawing;
    SoundPool sndPool;

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays each sample once at full left and right volume, with priority 0, no loop (0) and
        // normal rate (1). The status argument is not checked.
        sndPool.play(sampleId, 1, 1, 0, 0, 1);
    }

    /**
     * Allows at most one notification sound and vibration per 1000 ms; calls in between are
     * dropped. Example: calls at 0, 500 and 1200 ms play at 0 and 1200 only. The vibration still
     * happens when voice is off, because only the load is suppressed.
     */
    public void notificationRaw() {
        if (notificationRawing) {
            sndPool.load(this, R.raw.notification, 1);
            VibratorUtil.VibrateTordeza(this);
            notificationRawing = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationRawing = true;
                }
            }, 1000);
        }
    }

    /**
     * Same throttle as notificationRaw, but with a 2000 ms window. Example: calls at 0 and 1500 ms
     * play only once.
     */
    public void messageRaw() {
        if (messageRawing) {
            sndPool.load(this, R.raw.message, 1);
            VibratorUtil.VibrateTordeza(this);
            messageRawing = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageRawing = true;
                }
            }, 2000);
        }
    }
    /**
     * These clip helpers are not throttled, so each call loads and plays its clip again.
     */
    public void chatPillRaw() {
        sndPool.load(this, R.raw.pill, 1);
    }
    public void chatRaw() {
        sndPool.load(this, R.raw.chat, 1);
    }
    public void refreshTimeLineRaw() {
        sndPool.load(this, R.raw.pull_feed, 1);
    }
    public void refreshTimeLineOKRaw() {
        sndPool.load(this, R.raw.new_feed, 1);
    }

    /**
     * Built when the class is initialised and rebuilt by initToken(), so it holds the token and uid
     * that sUser had at that moment. Later changes to sUser are not reflected here.
     */
    public static String[] HTTP_HEADS = new String[] {
            "Custom-Token:" + getUser_2().getToken(),
            "Custom-Uid:" + getUser_2().getUid(),
            "Custom-Terminal:" + TERMINAL
    };

    /**
     * For each setting name, reads the row for the current uid; if there is none, inserts it as
     * "on" and reads it back. The value is copied into the enum constant, which makes settings
     * process-wide state; MySndPool reads the voice switch from there. An exception stops the
     * loop, so names after the failing one keep their previous enum values.
     */
    public void initAppSettings() {
        try {
            for (SettingsEntity.Names name : SettingsEntity.Names.values()) {
                SettingsEntity settingsEntity = new SettingsEntity(getUser_2().getUid(), name);
                SettingsEntity settingsEntity1 = SettingsDaoImpl.getInstance().findListByUIdAndName(settingsEntity);
                if (settingsEntity1 == null) {
                    settingsEntity.setValue(SettingsEntity.Values.on);
                    SettingsDaoImpl.getInstance().insert(settingsEntity);
                    settingsEntity1 = SettingsDaoImpl.getInstance().findListByUIdAndName(settingsEntity);
                }
                name.setValue(settingsEntity1.getValue());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Plays any raw resource id, with no throttle.
     */
    public void soundPool(int raw) {
        sndPool.load(this, raw, 1);
    }

    // Skips loading (and therefore playing) sounds while voice is switched off
    private class MySndPool extends SoundPool {
        public MySndPool(int maxStreams, int streamType, int srcQuality) {
            super(maxStreams, streamType, srcQuality);
        }

        @Override
        public int load(Context context, int resId, int priority) {
            // Returns 0 when voice is off; 0 is not a valid sample id, so no load-complete
            // callback fires and nothing plays.
            return SettingsEntity.Names.voice.getValue() == SettingsEntity.Values.off ? 0 : super.load(context, resId, priority);
        }
    }

    public SoundPool getSndPool() {
        return sndPool;
    }

    /**
     * A replacement pool gets no load listener and no voice check from this class unless it
     * already has them, so its loads do not play through onLoadComplete.
     */
    public void setSndPool(SoundPool sndPool) {
        this.sndPool = sndPool;
    }

    /**
     * The location getters pass through to the main screen's static values.
     */
    public static Double getGeoLat() {
        return AppContentActivity.getGeoLat();
    }

    public static String getCityCode() {
        return AppContentActivity.getCityCode();
    }

    public static Double getGeoLng() {
        return AppContentActivity.getGeoLng();
    }

    /**
     * Non-null once push has started. It acts as the guard that installs the click and message
     * handlers only once per process.
     */
    public static PushAgent mPushAgent;

    public static void startOfflineMessage(final Context context) {
        // Both conditions must hold. Offline, or already started, the call does nothing, and an
        // offline call can be retried later because mPushAgent is still null.
        if (NetworkUtil.getConnectivityStatus(context) != NetworkUtil.TYPE_NOT_CONNECTED
                && mPushAgent == null
                ) {

            mPushAgent = PushAgent.getInstance(context);

            mPushAgent.enable();
            PushAgent.getInstance(context).onAppStart();
            UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    try {
                        JSONObject json = new JSONObject(msg.custom);
                        int type = json.getInt("type");
                        LogUtil.d("UmengNotificationClickHandler custom: " + json.toString());
                        if (type == TordezaType.ACTIVITY_LIKE.code()) {
                            JSONObject data = json.getJSONObject("data");
                            Intent intent = new Intent(MainApplication.getInstance()
                                    .getApplicationContext(), ActivityHomeInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("activityId", data.getInt("activityId"));
                            MainApplication.getInstance().startActivity(intent);
                        } else {
                            // Any other type records in TORDEZA_LOGIN which section to open. The
                            // launcher is started if the main screen does not exist yet, otherwise
                            // the main screen is brought up.
                            if (type == TordezaType.TIMELINE_USER_COMMENT.code()) {
                                // Only TIMELINE_USER_COMMENT selects the timeline section; every
                                // other type selects contacts messages.
                                MainApplication.TORDEZA_LOGIN = TordezaLogin.NEWS_TIME_LINE_MESSAGE;
                            } else {
                                MainApplication.TORDEZA_LOGIN = TordezaLogin.NEWS_CONTACTS_MESSAGE;
                            }
                            if (MainApplication.getAppContentInstances() == null) {
                                Intent intent = new Intent(MainApplication.getInstance()
                                        .getApplicationContext(), LauncherActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainApplication.getInstance().startActivity(intent);
                            } else {
                                Intent intent = new Intent(MainApplication.getInstance()
                                        .getApplicationContext(), AppContentActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainApplication.getInstance().startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            mPushAgent.setNotificationClickHandler(notificationClickHandler);
            mPushAgent.setMessageHandler(new UmengMessageHandler() {

                /**
                 * 自定义通知栏样式的回调方法
                 * */
                @Override
                public Notification getNotification(Context context, UMessage msg) {

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                    // The full-screen PendingIntent uses request code 0. FLAG_CANCEL_CURRENT
                    // replaces any earlier one with that code, and FLAG_IMMUTABLE stops other apps
                    // from filling in the empty Intent.
                    builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), false)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setUsesChronometer(true)
                            .setContentTitle(msg.title)
                            .setSmallIcon(R.drawable.mini_ico)
                            .setContentText(msg.text)
                            .setTicker(msg.ticker)
                            .setLargeIcon(BitmapUtil.ReadBitmapById(context, R.drawable.ico_launcher))
                            .setAutoCancel(true);

                    Notification mNotification = builder.build();
                    return mNotification;
                }
            });
        }
    }

}
