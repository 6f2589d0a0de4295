package com.tordeza.timeschool.manager.vcode;

import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.vcode.event.HttpVCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.HttpValidateVCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.RequestValidateSuperInviteCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.ResponseVCodeErrorEvent;
import com.tordeza.timeschool.manager.vcode.event.ResponseValidateSuperInviteCodeEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.net.http.api.IVCodeApi;
import com.tordeza.timeschool.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

/**
 * 注册验证码管理: asks for the SMS code, validates it, and validates a super invite code. None of
 * these calls carries a token, since the user has none yet.
 */
public class VCodeManger {
    private static VCodeManger sInstance;
    private IVCodeApi mVCodeApi;
    private BaseHttpAPI mBaseApi;

    private VCodeManger() {
    }

    public static synchronized VCodeManger getInstance() {
        if (sInstance == null) {
            sInstance = new VCodeManger();
            RestAdapter restAdapter = RestClient.getAdapter();
            sInstance.mVCodeApi = restAdapter.create(IVCodeApi.class);
            sInstance.mBaseApi = restAdapter.create(BaseHttpAPI.class);
        }
        return sInstance;
    }

    //获取短信验证码
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpVCodeEvent.RequestEvent event) {
        HttpVCodeEvent.ResponseEvent responseEvent = event.onResponseEvent(mBaseApi);
        // A request that never reached the server is also reported as a network error, for the
        // screens that wait for that; the response itself is posted either way.
        if (responseEvent.getE() != null || responseEvent.getCode() == TordezaCode.NETWORK_ERROR.code()) {
            EventBus.getDefault().post(new ResponseVCodeErrorEvent());
        }
        EventBus.getDefault().post(responseEvent);
    }

    //校验短信验证码
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(HttpValidateVCodeEvent.RequestEvent event) {
        EventBus.getDefault().post(event.onResponseEvent(mBaseApi));
    }

    //校验超级邀请码
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestValidateSuperInviteCodeEvent event) {
        ResponseValidateSuperInviteCodeEvent responseEvent = new ResponseValidateSuperInviteCodeEvent();
        try {
            DataResponseEntity response = mVCodeApi.validateSuperInviteCode(event.getSuperInviteCode());
            responseEvent.setCode(response.getCode());
            responseEvent.setSuccess(response.getCode() == TordezaCode.SUCCESS.code());
        } catch (Exception e) {
            // The screen shows a network error for SERVER_ERROR.
            LogUtil.e(e);
            responseEvent.setCode(TordezaCode.SERVER_ERROR.code());
            responseEvent.setSuccess(false);
            responseEvent.setE(e);
        }
        EventBus.getDefault().post(responseEvent);
    }
}
