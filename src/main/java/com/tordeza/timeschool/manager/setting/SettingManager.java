/*
 * A lazily created singleton that turns settings-related EventBus requests into HTTP calls and
 * posts reply events. It covers the mobile verification code, the mobile number change, password,
 * profile, avatar and cover uploads, remark names and notification settings. Its @Subscribe
 * methods run on EventBus worker threads, and under EventBus rules they run only after the
 * instance has been registered. Uploads go to OSS first, and the new file timestamp is then sent
 * as a profile update. Successful changes are also written to the local user records or to
 * MainApplication's current user. Every handler ends by posting a response event, including when
 * the call fails.
 */
package com.tordeza.timeschool.manager.setting;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.NewsMessageHintDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateMobileEvent;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateMobileGETVCodeEvent;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateUserInfoEvent;
import com.tordeza.timeschool.manager.setting.event.RequestChageRemarkEvent;
import com.tordeza.timeschool.manager.setting.event.RequestChangePasswordEvent;
import com.tordeza.timeschool.manager.setting.event.RequestHttpSetNotifyEvent;
import com.tordeza.timeschool.manager.setting.event.RequestUserCoverUploadEvent;
import com.tordeza.timeschool.manager.setting.event.RequestUserHeadUploadEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseChangePasswordEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseChangeRemarkEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseHttpSetNotifyEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserCoverUploadEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserHeadUploadEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.manager.user.UserManager;
import com.tordeza.timeschool.manager.user.event.RequestRefreshMineInfoEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.net.http.api.ISettingsApi;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

/**
 * 设置管理者
 */
public class SettingManager {
    /**
     * Created once in getInstance and held for the life of the process.
     */
    private static SettingManager sInstance;
    /**
     * Both API proxies are assigned only inside getInstance. The handlers dereference them, so
     * they depend on getInstance having built this instance.
     */
    ISettingsApi iSettingsApi;
    BaseHttpAPI baseHttpAPI;

    private SettingManager() {
    }

    /**
     * synchronized makes concurrent first calls build the instance and proxies only once.
     */
    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();

            // Both proxies come from the same RestAdapter, so they share its configuration.
            RestAdapter restAdapter = RestClient.getAdapter();

            sInstance.iSettingsApi = restAdapter.create(ISettingsApi.class);
            sInstance.baseHttpAPI = restAdapter.create(BaseHttpAPI.class);
        }
        return sInstance;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUpdateMobileGETVCodeEvent.RequestEvent requestEvent) {
        HttpUpdateMobileGETVCodeEvent.ResponseEvent responseEvent = requestEvent.onResponseEvent(baseHttpAPI);
        EventBus.getDefault().post(responseEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUpdateMobileEvent.RequestEvent event) {
        HttpUpdateMobileEvent.ResponseEvent responseEvent = event.onResponseEvent(baseHttpAPI);
        if (responseEvent.isSuccess()) {
            try {
                UserInfoEntity us = ContactsManager.getInstance().findLatestUserInfo(MainApplication.getUser_2().getUid());
                us.setMobile(event.getMobile());
                ContactsManager.getUserInfoDao().update(us);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        EventBus.getDefault().post(responseEvent);

    }

    /**
     * 请求修改密码
     *
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestChangePasswordEvent request) {
        request.setUrl("/user/password");
        request.setMethod(HttpMethod.PUT.getMethod());
        request.refreshSignature();

        try {
            DataResponseEntity<Map<String, String>> dataResponseEntity = iSettingsApi.httpUpdatePassword(request.getToken(), request.getUId() + "",
                    request.getTime() + "", request.getSignature(), MainApplication.TERMINAL, request.getQueryMap());
            // On success, the reply carries the new secret and token from the response data map.
            // Any other code is posted as a failure with that code, and any exception as a failure
            // with the exception.
            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseChangePasswordEvent(dataResponseEntity.getData().get("secret"), dataResponseEntity.getData().get("token")));
            } else {
                EventBus.getDefault().post(new ResponseChangePasswordEvent(false, dataResponseEntity.getCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseChangePasswordEvent(false, e));
        }
    }


    /**
     * 头像请求
     *
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestUserHeadUploadEvent request) {
        try {
            if (request.getHeadFile() != null) {
                boolean isUpload = false;
                String time = new Date().getTime() + "";
                String key = MainApplication.getUser_2().getUid() + "/avatar/" + time + ".png";
                if (request.getHeadFile() != null && !"".equals(request.getHeadFile())) {
                    OssManager.getInstance().uploadAvatarImage(key, request.getHeadFile());
                    isUpload = true;
                    //删除文件
                    FileUtil.destroyFile(request.getHeadFile());
                }
                if (isUpload) {
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setAvatar(time);

                    //请求服务器更新数据
                    HttpUpdateUserInfoEvent.RequestEvent requestEvent = new HttpUpdateUserInfoEvent.RequestEvent(userInfoEntity);
                    HttpUpdateUserInfoEvent.ResponseEvent responseEvent = userInfoChange(requestEvent);
                    // The stored record is read before the in-memory avatar is set, so the refresh
                    // event carries the database copy.
                    if (responseEvent.isSuccess()) {
                        UserInfoEntity latestUserInfo = ContactsManager.getInstance().findLatestUserInfo(MainApplication.getUser_2().getUid());
                        MainApplication.getUser_2().setAvatar(time);

                        EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(latestUserInfo));
                    }

                    // Status 1 is posted even when the server profile update did not succeed.
                    EventBus.getDefault().post(new ResponseUserHeadUploadEvent(1));
                } else {
                    EventBus.getDefault().post(new ResponseUserHeadUploadEvent(2));
                }
            } else {
                EventBus.getDefault().post(new ResponseUserHeadUploadEvent(0));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ResponseUserHeadUploadEvent(2));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpUpdateUserInfoEvent.RequestEvent request) {
        HttpUpdateUserInfoEvent.ResponseEvent responseEvent = userInfoChange(request);
        if (responseEvent.isSuccess()) {
            UserManager.getInstance().onEventAsync(new RequestRefreshMineInfoEvent());
            UserInfoEntity latestUserInfo = ContactsManager.getInstance().findLatestUserInfo(request.getUid());
            if (latestUserInfo != null) {
                // The token and secret are copied from the current user onto the fetched record
                // before it replaces the current user.
                latestUserInfo.setToken(MainApplication.getUser_2().getToken());
                latestUserInfo.setSecret(MainApplication.getUser_2().getSecret());
                MainApplication.setUser(latestUserInfo);
                EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(latestUserInfo));
            }
            // Set even when no record was found, in which case the reply carries null.
            responseEvent.setUserInfoEntity(latestUserInfo);
        }

        EventBus.getDefault().post(responseEvent);
    }

    /**
     * 请求修改用户
     *
     * @param request
     * @return
     */
    private HttpUpdateUserInfoEvent.ResponseEvent userInfoChange(HttpUpdateUserInfoEvent.RequestEvent request) {
        HttpUpdateUserInfoEvent.ResponseEvent userInfoEntityDataResponseEntity = request.onResponseEvent(baseHttpAPI);
        return userInfoEntityDataResponseEntity;
    }

    /**
     * 请求上传用户封面
     *
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUserCoverUploadEvent request) {

        try {
            if (request.getPath() != null) {
                boolean isUpload = false;
                String time = new Date().getTime() + "";
                // The uid is turned into a string first, because MessageFormat would format a
                // number with grouping separators: 12345 would become "12,345" in the key.
                String key = MessageFormat.format("{0}/cover/{1}.png", MainApplication.getUser_2().getUid() + "", time);
                OssManager.getInstance().uploadAvatarImage(key, request.getPath());
                isUpload = true;

                if (isUpload) {
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setCover(time);

                    //请求服务器更新数据
                    HttpUpdateUserInfoEvent.RequestEvent requestEvent = new HttpUpdateUserInfoEvent.RequestEvent(userInfoEntity);
                    HttpUpdateUserInfoEvent.ResponseEvent responseEvent = userInfoChange(requestEvent);
                    if (responseEvent.isSuccess()) {
                        MainApplication.getUser_2().setCover(time);
                        ContactsManager.getInstance().findLatestUserInfo(request.getUid());
                    }
                    // Status 1 and a refresh carrying the in-memory user are posted whether or not
                    // the server update succeeded.
                    EventBus.getDefault().post(new ResponseUserCoverUploadEvent(1));
                    EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(MainApplication.getUser_2()));
                } else {
                    EventBus.getDefault().post(new ResponseUserCoverUploadEvent(2));
                }
            } else {
                EventBus.getDefault().post(new ResponseUserCoverUploadEvent(0));
            }
        } catch (Exception e) {
            // An exception reports 2 here, as the avatar upload does.
            EventBus.getDefault().post(new ResponseUserCoverUploadEvent(2));
        }
    }

    /**
     * 请求修改备注
     *
     * @param request
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestChageRemarkEvent request) {
        request.setUrl("/user/remark");
        request.setMethod(HttpMethod.POST.getMethod());
        request.refreshSignature();

        try {
            DataResponseEntity<?> data = iSettingsApi.updateRemarkName(request.getToken(), request.getUid() + "", request.getTime() + "",
                    request.getSignature(), MainApplication.TERMINAL, request.getUserId(), request.getRemarkName());
            EventBus.getDefault().post(new ResponseChangeRemarkEvent(data.getCode()));

            // Only the first user record of the remarked user gets the new remark. An empty list
            // leaves the database unchanged.
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                //修改备注
                List<UserInfoEntity> list = UserInfoDaoImpl.getInstance().findListByUId(Integer.parseInt(request.getUserId()));
                if (list.size() > 0) {
                    UserInfoEntity user = list.get(0);
                    user.setRemarkName(request.getRemarkName());
                    UserInfoDaoImpl.getInstance().update(user);
                }
            }
        } catch (IOException e) {
            // A failed call (Retrofit's RetrofitError lands in the second catch) is answered as a
            // network error, as RequestHttpEvent does.
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseChangeRemarkEvent(TordezaCode.NETWORK_ERROR.code()));
        } catch (Throwable e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseChangeRemarkEvent(TordezaCode.NETWORK_ERROR.code()));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpSetNotifyEvent event){

        try {

            event.setUrl("/func/setNotify");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = iSettingsApi.httpSetNotify(event.getToken(),event.getUId()+"",
                    event.getTime()+"",event.getSignature(),
                    MainApplication.TERMINAL,event.getQueryMap());

            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()){
                // The myQuiet type is not stored locally, but its success is still posted.
                if (event.getMessageType() != NewsMessageHint.MessageType.myQuiet) {
                    NewsMessageHint newsMessageHint = new NewsMessageHint();
                    newsMessageHint.setTypeId(event.getTypeId());
                    newsMessageHint.setMessageType(event.getMessageType());
                    newsMessageHint.setUid(MainApplication.getUser_2().getUid());
                    newsMessageHint.setValue(event.getValue());
                    try {
                        NewsMessageHintDaoImpl.getInstance().saveOrUpdate(newsMessageHint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                EventBus.getDefault().post(new ResponseHttpSetNotifyEvent(true,event.getValue(),event.getMessageType()));

            }else {
                // A server rejection is posted with its code. An exception thrown anywhere in the
                // block is posted with the exception itself.
                EventBus.getDefault().post(new ResponseHttpSetNotifyEvent(false,responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpSetNotifyEvent(false,e));

        }
    }
}
