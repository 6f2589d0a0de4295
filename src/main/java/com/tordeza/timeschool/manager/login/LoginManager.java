/*
 * Runs login-related network calls that arrive as EventBus request events, each on a background or
 * async thread. Results are posted back on the default bus as response or error events. Successful
 * replies write credentials and the server address into MainApplication state shared with the rest
 * of the app. Signed calls first set url and method, then call refreshSignature, and only then
 * read token, uid, time and signature. Auto-login chains into a push-token upload by posting
 * RequestUplodTokenEvent, which this class handles too. The handlers run only once the single
 * instance from getInstance is registered with the bus.
 */
package com.tordeza.timeschool.manager.login;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.entity.http.RegisterEntity;
import com.tordeza.timeschool.entity.http.WeChatShareEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.login.event.HttpRegisterEvent;
import com.tordeza.timeschool.manager.login.event.RequestAutoLoginEvent;
import com.tordeza.timeschool.manager.login.event.RequestFuncWechatShareEvent;
import com.tordeza.timeschool.manager.login.event.RequestLoginEvent;
import com.tordeza.timeschool.manager.login.event.RequestUplodTokenEvent;
import com.tordeza.timeschool.manager.login.event.RequestVCodeLoginEvent;
import com.tordeza.timeschool.manager.login.event.RequestValidateVCodeLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseAutoLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseFuncWechatShareEvent;
import com.tordeza.timeschool.manager.login.event.ResponseLoginErrorEvent;
import com.tordeza.timeschool.manager.login.event.ResponseLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseVCodeLoginErrorEvent;
import com.tordeza.timeschool.manager.login.event.ResponseVCodeLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseValidateVCodeLoginErrorEvent;
import com.tordeza.timeschool.manager.login.event.ResponseValidateVCodeLoginEvent;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.net.http.api.LoginApi;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.google.gson.Gson;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

public class LoginManager {
    private static LoginManager sInstance;
    private LoginApi mLoginApi;
    /**
     * Both proxies come from RestClient's adapter in getInstance. mLoginApi serves the direct
     * calls, while mBaseApi is handed to registration events so they can make their own request.
     */
    private BaseHttpAPI mBaseApi;

    private LoginManager() {
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The API proxies are
     * attached inside the same lock, before any caller gets the instance.
     */
    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
            RestAdapter restAdapter = RestClient.getAdapter();
            sInstance.mLoginApi = restAdapter.create(LoginApi.class);
            sInstance.mBaseApi = RestClient.getAdapter().create(BaseHttpAPI.class);
        }
        return sInstance;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(HttpRegisterEvent.RequestEvent event) {
        // Appending an empty string passes a String, so MessageFormat inserts it unchanged; a
        // numeric argument would get grouping separators. For example, 12345 gives temp/12345.png.
        String format = MessageFormat.format("temp/{0}.png", event.getMobile() + "");
        // The avatar is sent to OSS before the registration request. With ASYNC mode, this whole
        // handler runs off the posting thread.
        OssManager.getInstance().uploadAvatarImage(format, event.getHeadFilePath());

        // The event performs its request in onResponseEvent through the API it is given, so the
        // API must be set first.
        event.setBaseAPI(mBaseApi);
        HttpRegisterEvent.ResponseEvent responseEvent = event.onResponseEvent();
        // Only a SUCCESS code copies avatar, uid, token and secret into the shared user. The
        // response event is posted for failure codes as well.
        if (responseEvent.getCode() == TordezaCode.SUCCESS.code()) {
            RegisterEntity data = responseEvent.getData();
            MainApplication.getUser_2().setAvatar(data.getAvatar());
            MainApplication.getUser_2().setUid(data.getUid());
            MainApplication.getUser_2().setToken(data.getToken());
            MainApplication.getUser_2().setSecret(data.getSecret());
        }
        EventBus.getDefault().post(responseEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestLoginEvent event) {
        try {
            // Any Throwable here, such as a null reply or a failing lookup, ends in
            // ResponseLoginErrorEvent instead of a response.
            DataResponseEntity<LoginEntity> response = mLoginApi.login(MainApplication.TERMINAL, event.getUserName(), event.getUserPWD(), event.getDeviceNo(), MainApplication.getVersionName());
            // Stays null unless the login succeeds, so ResponseLoginEvent may carry a null user.
            UserInfoEntity userInfoEntity = null;
            if (response.getCode() == TordezaCode.SUCCESS.code()){
                MainApplication.getUser_2().setUid(response.getData().getUid());
                MainApplication.getUser_2().setToken(response.getData().getToken());
                MainApplication.getUser_2().setSecret(response.getData().getSecret());
                // Runs after the credentials are stored, using the uid from the reply.
                userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(response.getData().getUid());
            }
            EventBus.getDefault().post(new ResponseLoginEvent(response, userInfoEntity));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.e(throwable);
            EventBus.getDefault().post(new ResponseLoginErrorEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUplodTokenEvent event) {
        // Url and method must be set before refreshSignature, and the signature is read
        // afterwards, matching the order of every other signed call here.
        event.setUrl("/func/pushToken");
        event.setMethod(HttpMethod.POST.getMethod());
        event.refreshSignature();
        try {
            // The reply code is only logged. No event is posted and failures are swallowed, so a
            // failed token upload is invisible to whoever posted the request.
            DataResponseEntity<?> response = mLoginApi.uplodToken(event.getToken(), event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL, event.getPushToken(), event.getDevelopment());
            LogUtil.d(response.getCode() + "");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAutoLoginEvent requestAutoLoginEvent) {
        try {
            // autoLogin swallows Exceptions itself and returns null when the call fails, which is
            // why a null check is needed here.
            DataResponseEntity<LoginEntity> response = autoLogin(requestAutoLoginEvent);
            if (response == null) {
                // No reply is handled like a failed request: the saved login flag decides below.
                throw new IllegalStateException("auto login returned no response");
            }
            // USER_STATUS_ABNORMAL counts as success. Both codes post true with the login data,
            // leaving the receiver to tell them apart.
            if (response.getCode() == TordezaCode.SUCCESS.code() ||
                    response.getCode() == TordezaCode.USER_STATUS_ABNORMAL.code()
                    ) {
                EventBus.getDefault().post(new ResponseAutoLoginEvent(true, response.getData()));
            } else {
                // The failure form takes the server code first and false second, the reverse of
                // the success form's argument order.
                EventBus.getDefault().post(new ResponseAutoLoginEvent(response.getCode(), false));
            }
        } catch (Throwable throwable) {
            LogUtil.e(throwable);
            // The fallback depends only on the saved login flag. A stored session is reported as
            // SUCCESS with true; otherwise SERVER_ERROR with false is posted.
            if (SharePreferenceUtil.isLogin(MainApplication.getInstance())) {
                EventBus.getDefault().post(new ResponseAutoLoginEvent(TordezaCode.SUCCESS.code(), true));
            } else {
                EventBus.getDefault().post(new ResponseAutoLoginEvent(TordezaCode.SERVER_ERROR.code(), false));
            }
        }
    }

    /**
     * Public and callable directly, outside the event flow. It returns the raw reply, or null if
     * the call itself threw an Exception. Errors still propagate through throws Throwable.
     */
    public DataResponseEntity<LoginEntity> autoLogin(RequestAutoLoginEvent requestAutoLoginEvent) throws Throwable {
        DataResponseEntity<LoginEntity> response = null;
        try {
            requestAutoLoginEvent.setUrl("/user/login/auto");
            requestAutoLoginEvent.setMethod(HttpMethod.POST.getMethod());
            requestAutoLoginEvent.refreshSignature();
            response = mLoginApi.autoLogin(requestAutoLoginEvent.getToken(), requestAutoLoginEvent.getUid() + "", requestAutoLoginEvent.getTime() + "", requestAutoLoginEvent.getSignature(), MainApplication.TERMINAL, MainApplication.getVersionName());
            if (response != null && response.getCode() == TordezaCode.SUCCESS.code()) {
                LoginEntity loginEntity = response.getData();
                // The server host and port come from the reply and are stored in MainApplication
                // only on SUCCESS.
                MainApplication.setServerHost(loginEntity.getServerHost());
                MainApplication.setServerPort(loginEntity.getServerPort());
                // 更新 push Token
                if (response != null && response.getCode() == TordezaCode.SUCCESS.code()) {
                    // The token upload is handled by this class's own subscriber. Under BACKGROUND
                    // mode, a post from a background thread runs that subscriber directly on the
                    // posting thread.
                    EventBus.getDefault().post(new RequestUplodTokenEvent());
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed. If the call failed, response is still null; if
            // a later step failed, the reply already received is returned.
            LogUtil.e(e);
        }
        return response;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestVCodeLoginEvent event) {
        // 获取手机验证码
        try {
            // The raw reply goes to ResponseVCodeLoginEvent whatever its code; only a thrown error
            // posts the error event.
            DataResponseEntity codeResponse = mLoginApi.getVCode(MainApplication.TERMINAL, event.getTelNumber());
            EventBus.getDefault().post(new ResponseVCodeLoginEvent(codeResponse));
        } catch (Throwable throwable) {
            LogUtil.e(throwable);
            EventBus.getDefault().post(new ResponseVCodeLoginErrorEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestValidateVCodeLoginEvent event) {
        // 验证手机用户
        try {
            DataResponseEntity<LoginEntity> response = mLoginApi.validateVCode(MainApplication.TERMINAL, event.getTelNumber(), event.getVCode(), event.getDeviceSerialNo(), MainApplication.getVersionName());
            // The data is converted by serialising it back to JSON and parsing that as a
            // LoginEntity. Null data also takes this branch, and Gson turns it into null again. A
            // null response throws here and ends in the error event.
            if (!(response.getData() instanceof LoginEntity)){
                // 数据不是 LoginEntity 时，这里手动解析。
                Gson gson = new Gson();
                response.setData(gson.fromJson(gson.toJson(response.getData()),LoginEntity.class));
            }
            EventBus.getDefault().post(new ResponseValidateVCodeLoginEvent(response));
        } catch (Throwable throwable) {
            LogUtil.e(throwable);
            EventBus.getDefault().post(new ResponseValidateVCodeLoginErrorEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestFuncWechatShareEvent event) {
        try {
            event.setUrl("/func/wechat/share");
            // This call is signed as GET, unlike the other signed calls in this class, which use
            // POST.
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<WeChatShareEntity> data = mLoginApi.funcWechatShare(event.getToken(), event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);
            // Success posts the share data, while any other code is posted as it is with false.
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseFuncWechatShareEvent(true, data.getData()));
            } else {
                EventBus.getDefault().post(new ResponseFuncWechatShareEvent(false, data.getCode()));
            }
        } catch (Exception e) {
            // Only Exceptions are caught here. A null reply throws a NullPointerException at the
            // code check and is reported as SERVER_ERROR.
            LogUtil.e(e);
            EventBus.getDefault().post(new ResponseFuncWechatShareEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }
}
