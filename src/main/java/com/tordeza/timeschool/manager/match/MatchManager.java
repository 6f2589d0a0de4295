/*
 * Lazily created singleton that serves match requests posted on the EventBus. Each handler stamps
 * the request event with its HTTP method and path, refreshes the signature, calls IMatchApi
 * synchronously, and posts the outcome back on the default bus. Non-success codes become
 * ResponseServerErrorEvent with the code, and thrown exceptions are logged and posted as
 * ResponseServerErrorEvent(false, e). Query results gain university names from the local school
 * table, a mutual like loads the other user via ContactsManager, and a chat request turns a stored
 * user into a StartSingleChatEvent.
 */
package com.tordeza.timeschool.manager.match;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.MatchUserEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.ChogiceUmEvent;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.match.event.RequestLikeLineSuccessOnChatEvent;
import com.tordeza.timeschool.manager.match.event.RequestMatchLikeUserEvent;
import com.tordeza.timeschool.manager.match.event.RequestMatchNopeUserEvent;
import com.tordeza.timeschool.manager.match.event.RequestMatchUsersEvent;
import com.tordeza.timeschool.manager.match.event.RequestQueryMatchUsersEvent;
import com.tordeza.timeschool.manager.match.event.ResponseLikeLineSuccessOnChatEvent;
import com.tordeza.timeschool.manager.match.event.ResponseMatchLikeUserEvent;
import com.tordeza.timeschool.manager.match.event.ResponseQueryMatchUsersEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.IMatchApi;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

public class MatchManager {
    private static MatchManager sInstance;
    /**
     * Built from RestClient's adapter in getInstance. The constructor is private, so every
     * instance comes from there and has this field set.
     */
    private IMatchApi iMatchApi;

    private MatchManager() {

    }

    /**
     * Synchronized so two threads can't both see null and build two instances with separate API
     * proxies.
     */
    public synchronized static MatchManager getInstance() {
        if (sInstance == null) {
            sInstance = new MatchManager();
            RestAdapter restAdapter = RestClient.getAdapter();
            sInstance.iMatchApi = restAdapter.create(IMatchApi.class);
        }
        return sInstance;
    }

    /**
     * BACKGROUND mode keeps the blocking network call off the main thread when the event is posted
     * from it. Only failure is reported here; a success code posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestMatchUsersEvent event) {
        event.setMethod(HttpMethod.GET.getMethod());
        event.setUrl("/tempted/match");
        // The signature is refreshed only after the method and URL are set on the event, and is
        // then sent with the token, uid and time.
        event.refreshSignature();
        try {
            DataResponseEntity data = iMatchApi.requestMatchUsers(event.getToken(), event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() != TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestQueryMatchUsersEvent event) {
        event.setMethod(HttpMethod.GET.getMethod());
        event.setUrl("/tempted");
        event.refreshSignature();
        try {
            DataResponseEntity<Map<String, List<MatchUserEntity>>> data = iMatchApi.queryMatchUsers(event.getToken(),
                    event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {

                Map<String, List<MatchUserEntity>> map = data.getData();

                if (map != null && map.get("users") != null) {
                    final List<MatchUserEntity> matchUser = map.get("users");
                    for (MatchUserEntity matchUserEntity : matchUser) {
                        // Looks up each user's university in the local school table; when no row
                        // is found, the name is left unset and the rest of the list is still
                        // processed.
                        SchoolInfoEntity uny = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(matchUserEntity.getUniversityId());
                        if (uny != null) {
                            matchUserEntity.setUniversityName(uny.getName());
                        }
                    }
                    EventBus.getDefault().post(new ResponseQueryMatchUsersEvent(matchUser));

                } else {
                    // A success with no "users" list still posts a response, carrying null rather
                    // than an empty list.
                    EventBus.getDefault().post(new ResponseQueryMatchUsersEvent(null));

                }

            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }


        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestMatchLikeUserEvent event) {
        event.setMethod(HttpMethod.GET.getMethod());
        // The path segment from toPathUrlParams is used both in the URL stored on the event and as
        // the path argument to likeUser.
        event.setUrl("/tempted/like/" + event.toPathUrlParams());
        event.refreshSignature();
        try {
            DataResponseEntity data = iMatchApi.likeUser(event.toPathUrlParams(), event.getToken(), event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);

            // Recorded once the call returns, whatever the code; an exception from likeUser skips
            // it.
            ChogiceUmEvent.MatchChoose.like.onEvent(MainApplication.getInstance());

            // USER_TEMPTED_BINGO loads the liked user's info by pUid and posts
            // ResponseMatchLikeUserEvent. SUCCESS posts nothing. Any other code posts a server
            // error carrying that code.
            if (data.getCode() == TordezaCode.USER_TEMPTED_BINGO.code() || data.getCode() == TordezaCode.SUCCESS.code()) {
                // mutual like: load the other user's info
                if (data.getCode() == TordezaCode.USER_TEMPTED_BINGO.code()) {
                    UserInfoEntity userInfoEntity = ContactsManager.getInstance().getHttpQueryInfo(event.getpUid());
                    EventBus.getDefault().post(new ResponseMatchLikeUserEvent(userInfoEntity));
                }

            } else {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }

        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestMatchNopeUserEvent event) {
        event.setMethod(HttpMethod.GET.getMethod());
        // Same flow as a like but with no follow-up lookup; only a non-success code or an
        // exception is posted.
        event.setUrl("/tempted/nope/" + event.toPathUrlParams());
        event.refreshSignature();
        try {
            DataResponseEntity data = iMatchApi.nopeUser(event.toPathUrlParams(), event.getToken(),
                    event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);

            // As with a like, this fires for every returned code but not after an exception.
            ChogiceUmEvent.MatchChoose.unlike.onEvent(MainApplication.getInstance());

            if (data.getCode() != TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseServerErrorEvent(data.getCode()));
            }

        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestLikeLineSuccessOnChatEvent event) {

        try {

            // No HTTP call is made here; the user is read through ContactsManager. If that returns
            // null, getUid throws, and the catch logs the error and posts false, so no chat is
            // started.
            UserInfoEntity userInfoEntity = ContactsManager.getInstance().findLatestUserInfo(event.getrUid());

            // Posted before the success flag, using the uid from the stored record rather than the
            // event's rUid.
            EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
            EventBus.getDefault().post(new ResponseLikeLineSuccessOnChatEvent(true));
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseLikeLineSuccessOnChatEvent(false));
        }
    }

}
