package com.tordeza.timeschool.manager.notification;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.chat.ChatListFragment;
import com.tordeza.timeschool.db.dao.impl.NewsMessageHintDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserAppUnreadDaoImpl;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.ChogiceUmEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendSuccessEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseFollowingToMeEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRecommendUserRegisterEvent;
import com.tordeza.timeschool.manager.match.event.RequestTemptedCupidEvent;
import com.tordeza.timeschool.manager.message.event.ApplyMessageOnAppEvent;
import com.tordeza.timeschool.manager.message.event.TCPNoticeActivityLikeEvent;
import com.tordeza.timeschool.manager.notification.event.RequestNewsOperationPartyNoticationEvent;
import com.tordeza.timeschool.manager.notification.event.RequestShowHintAddContactsFriendEvent;
import com.tordeza.timeschool.manager.notification.event.RequestUserApplyPartyEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyNewsEvent;
import com.tordeza.timeschool.manager.party.event.RequestPartyNewsRefreshEvent;
import com.tordeza.timeschool.manager.party.event.ResponsePartyNewsEvent;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestAddAppContentMenuUnreadEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseFeedNewsMessageEvent;
import com.tordeza.timeschool.notification.ActivityChatNotification;
import com.tordeza.timeschool.notification.ActivityNewsNotification;
import com.tordeza.timeschool.notification.ApplyFriendNotification;
import com.tordeza.timeschool.notification.ChatMessageNotification;
import com.tordeza.timeschool.notification.GroupChatNotification;
import com.tordeza.timeschool.notification.HintAddContactsFriendNotification;
import com.tordeza.timeschool.notification.NewsFunsNotification;
import com.tordeza.timeschool.notification.RecommendUserRegisterNotification;
import com.tordeza.timeschool.notification.ResponseAddFriendSuccessNotification;
import com.tordeza.timeschool.notification.TemptedCupidNotification;
import com.tordeza.timeschool.notification.UserApplyPartyNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：消息通知管理类
 */
public class TordezaNoticationManage {

    private static TordezaNoticationManage sInstance;


    public synchronized static TordezaNoticationManage getInstance() {
        if (sInstance == null) {
            sInstance = new TordezaNoticationManage();
        }
        return sInstance;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplyMessageOnAppEvent appEvent) {
        if (!ChatListFragment.isActived()) {
            if (appEvent.getSessionEntity().getType() ==  TordezaType.CHAT_ACTIVITY.code()) {
                ActivityChatNotification.getInstance().createChatOnNotification(appEvent.getMessage(), appEvent.getSessionEntity(), appEvent.getUserInfoEntity(), MainApplication.getInstance());
            } else if (appEvent.getSessionEntity().getType() == TordezaType.CHAT_GROUP.code()) {
                GroupChatNotification.getInstance().createChatOnNotification(appEvent.getMessage(), appEvent.getSessionEntity(), appEvent.getUserInfoEntity(), MainApplication.getInstance());
            } else {
                ChatMessageNotification.getInstance().createChatOnNotification(appEvent.getMessage(), appEvent.getSessionEntity(), appEvent.getUserInfoEntity(), MainApplication.getInstance());
            }
            EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));
        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        // 按会话类型查找提示音设置，未设置或开启时播放
        if (appEvent.getSessionEntity().getType() == TordezaType.CHAT_ACTIVITY.code()) {
            NewsMessageHint hint = NewsMessageHintDaoImpl.getInstance().findPartyChatByTypeIdAndUid(appEvent.getSessionEntity().getReceiverUid(), MainApplication.getUser_2().getUid());
            if (hint == null || hint.getValue() == NewsMessageHint.Values.on) {
                MainApplication.getInstance().messageRaw();
            }
        } else if (appEvent.getSessionEntity().getType() == TordezaType.CHAT_GROUP.code()) {
            NewsMessageHint hint = NewsMessageHintDaoImpl.getInstance().findGroupChatByTypeIdAndUid(appEvent.getSessionEntity().getReceiverUid(), MainApplication.getUser_2().getUid());
            if (hint == null || hint.getValue() == NewsMessageHint.Values.on) {
                MainApplication.getInstance().messageRaw();
            }
        } else {
            NewsMessageHint hint = NewsMessageHintDaoImpl.getInstance().findSingleChatByTypeIdAndUid(appEvent.getSessionEntity().getReceiverUid(), MainApplication.getUser_2().getUid());
            if (hint == null || hint.getValue() == NewsMessageHint.Values.on) {
                MainApplication.getInstance().messageRaw();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendToMeEvent addFriendToMeEvent) {
        if (!ChatListFragment.isActived()) {
            ApplyFriendNotification.getInstance().createChatOnNotification(addFriendToMeEvent.getInfoEntity(), MainApplication.getInstance());

        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        MainApplication.getInstance().notificationRaw();

        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFollowingToMeEvent addFriendToMeEvent) {
        if (!ChatListFragment.isActived()) {
            NewsFunsNotification.getInstance().createChatOnNotification(addFriendToMeEvent.getUserInfoEntity(), MainApplication.getInstance());
        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        MainApplication.getInstance().notificationRaw();
        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendSuccessEvent successEvent) {
        if (!ChatListFragment.isActived()) {
            ResponseAddFriendSuccessNotification.getInstance().createChatOnNotification(successEvent, MainApplication.getInstance());
        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        MainApplication.getInstance().messageRaw();
        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));
        // 按好友来源上报统计事件
        if (FriendEntity.Source.FOCUS == successEvent.getSource()) {
            ChogiceUmEvent.NewFriend.follow.onEvent(MainApplication.getInstance());
        } else if (FriendEntity.Source.MATCH == successEvent.getSource()) {
            ChogiceUmEvent.NewFriend.match.onEvent(MainApplication.getInstance());
        } else if (FriendEntity.Source.REQUEST == successEvent.getSource() ||
                FriendEntity.Source.ACCEPT == successEvent.getSource()) {
            ChogiceUmEvent.NewFriend.add.onEvent(MainApplication.getInstance());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRecommendUserRegisterEvent event) {
        if (!ChatListFragment.isActived()) {
            RecommendUserRegisterNotification.getInstance().createChatOnNotification(event.getUserInfoEntity(), MainApplication.getInstance());
        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        MainApplication.getInstance().notificationRaw();
        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestTemptedCupidEvent event) {
        if (!ChatListFragment.isActived()) {
            UserInfoEntity uf = new UserInfoEntity(Integer.valueOf(1));
            TemptedCupidNotification.getInstance().createChatOnNotification(uf, MainApplication.getInstance());
        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        if (SettingsEntity.Names.matchVoice.getValue() == SettingsEntity.Values.on) {
            MainApplication.getInstance().notificationRaw();
        }
        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));
        ChogiceUmEvent.MatchChoose.mc_heart_get.onEvent(MainApplication.getInstance());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestNewsOperationPartyNoticationEvent event) {
        if (!ChatListFragment.isActived()) {
        }
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFeedNewsMessageEvent event) {
        try {
            MainApplication.getInstance().notificationRaw();
        } catch (Exception e) {

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestUserApplyPartyEvent event) {
        UserApplyPartyNotification.getInstance().createChatOnNotification(event.getSessionEntity(), MainApplication.getInstance());
        MainApplication.getInstance().notificationRaw();
        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestShowHintAddContactsFriendEvent event) {
        HintAddContactsFriendNotification.getInstance().createChatOnNotification(event.getSessionEntity(), MainApplication.getInstance());
        MainApplication.getInstance().notificationRaw();
        EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.playmateMenu));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponsePartyNewsEvent event) {
        // 派对关闭
        if (event.getRoute() == RequestPartyNewsEvent.Route.close) {
            MainApplication.getInstance().notificationRaw();
            EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        }

        // 加入或创建派对
        else if (event.getRoute() == RequestPartyNewsEvent.Route.join ||
                event.getRoute() == RequestPartyNewsEvent.Route.create) {
            UserAppUnreadEntity appUnread = UserAppUnreadDaoImpl.getInstance().findByUIdAndModel(MainApplication.getUser_2().getUid(), TordezaAppModels.activityMenu);
            appUnread.setUnreadNum(appUnread.getUnreadNum() + 1);
            EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.activityMenu));
            EventBus.getDefault().post(new RequestPartyNewsRefreshEvent());
            ActivityNewsNotification.getInstance().createChatOnNotification(event.getPartyNewsEntity(), MainApplication.getInstance());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TCPNoticeActivityLikeEvent.Request request) {

    }
}
