/*
 * Shows one user's home timeline with a header, weather strip, operator bar and a paged feed list.
 * init reads the user id from the intent and posts EventBus requests for the first feed page, the
 * pill count and the user profile; it also fills the header from the local user table. Responses
 * come back as EventBus events handled on the main thread. They fill or extend the list, save a
 * request for the next page, and update the header, weather and operator bar. The settings button
 * opens an inner dialog that reads relationship state from GxDao and posts friend, fan and
 * blacklist requests. Their responses dismiss the progress modal and reopen this activity with the
 * same intent.
 */
package com.tordeza.timeschool.activity.feed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.contact.ApplyAddFirendActivity;
import com.tordeza.timeschool.activity.feed.view.FeedContentView;
import com.tordeza.timeschool.activity.feed.view.FeedUserHomeContentView;
import com.tordeza.timeschool.activity.setting.RemarkActivity;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserOperatorBarView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.activity.view.timeline.TimeLineWeatherView;
import com.tordeza.timeschool.db.dao.impl.GxDao;
import com.tordeza.timeschool.db.dao.impl.NewsMessageHintDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.contacts.event.RequestAddBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestTimeLineHomeUserInfoEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendSuccessEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseTimeLineHomeUserInfoEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowUserHomeFeedWeatherEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLinePersonalEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestUserFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLinePersonalMainEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseUserFeedPillEvent;

import java.sql.SQLException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页 动态详情页
 *
 */
public class FeedUserHomeActivity extends BaseFeedActivity {

    /**
     * Intent extra key for the viewed user's uid, read as an int; a missing extra yields uid 0.
     */
    public static String USER_ID = "userId";

    @Bind(R.id.feed_head_weather)
    TimeLineWeatherView feedHeadWeather;

    /**
     * Uid of the user whose page is shown; the dialog and every request use it.
     */
    int userId;

    @Override
    public int getLayout() {
        return R.layout.activity_feed_user_home;
    }

    /**
     * The request onLoad re-posts. After each successful page it is replaced by one for the next
     * page, so loading more advances the page.
     */
    RequestTimeLinePersonalEvent requestTimeLinePersonalEvent;
    @Bind(R.id.feed_timeline_content)
    FeedUserHomeContentView timeLineContentView;

    @Bind(R.id.timeline_main_personal_head_right)
    View rightSettings;

    @Bind(R.id.timeline_userhead_operator_bar)
    TimeLineUserOperatorBarView userInfoOperatorBarView;

    @Bind(R.id.timeline_main_personal_head_title)
    TextView headTitle;

    @Override
    public void init(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra(USER_ID, 0);
        //我和系统通知不能设置
        if (userId == MainApplication.getUser_2().getUid() || userId == 1) {
            rightSettings.setVisibility(View.GONE);
        }
        requestTimeLinePersonalEvent = new RequestTimeLinePersonalEvent(userId);
        // The list gets an empty data set before any request is posted, so the view has data to
        // show until the first response arrives.
        timeLineContentView.setListData(new ArrayList<>());
        timeLineContentView.setListener(new FeedContentView.Listener() {
            @Override
            public void onRefresh() {
                // Refresh builds a request from the uid alone and drops the saved next-page
                // request, so paging starts over.
                requestTimeLinePersonalEvent = new RequestTimeLinePersonalEvent(userId);
                EventBus.getDefault().post(requestTimeLinePersonalEvent);
            }

            @Override
            public void onLoad() {
                // noLoading becomes true once a response reports the end and false after any
                // successful page, which stops load-more past the last page.
                if (!timeLineContentView.noLoading) {
                    EventBus.getDefault().post(requestTimeLinePersonalEvent);
                }
            }
        });
        EventBus.getDefault().post(requestTimeLinePersonalEvent);
        EventBus.getDefault().post(new RequestUserFeedPillEvent(userId));
        EventBus.getDefault().post(new RequestTimeLineHomeUserInfoEvent(userId));

        // Reading the local user table gives the header a name at once; the profile response later
        // overwrites it. If this throws, userInfoData stays null until that response, and the
        // settings click does nothing.
        try {
            userInfoData = UserInfoDaoImpl.getInstance().findByUid(userId);
            if (userInfoData != null) {
                timeLineContentView.setUserInfo(userInfoData);
                headTitle.setText(userInfoData.getName());

            }
        } catch (SQLException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineHomeUserInfoEvent event) {
        // A response without an entity keeps whatever the local table supplied.
        if (event.getEntity() != null) {
            userInfoData = event.getEntity();
            timeLineContentView.setUserInfo(userInfoData);
            headTitle.setText(userInfoData.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestShowUserHomeFeedWeatherEvent event) {
        if (event.isVisible()) {
            feedHeadWeather.setVisibility(View.VISIBLE);
            feedHeadWeather.setWeather(event.getFeedEntity());
        } else {
            feedHeadWeather.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserFeedPillEvent event) {
        // The count is turned into a String because TextView.setText with an int treats it as a
        // resource id.
        userInfoOperatorBarView.getFeedPillNumner().setText(event.getPillNumber() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLinePersonalMainEvent event) {
        try {
            // Only a first page from the network ends pull-to-refresh. Any other response ends
            // load-more, including a cached first page (nowPage 0 with isLocalCache true).
            if (event.getNowPage() == 0 && !event.isLocalCache()) {
                timeLineContentView.stopRefresh();
            } else {
                timeLineContentView.stopLoad();
            }

            // At the end both indicators stop and noLoading blocks further onLoad posts until a
            // later success clears it.
            if (event.isEnd()) {
                timeLineContentView.stopRefresh();
                timeLineContentView.stopLoad();
                timeLineContentView.noLoading = true;
                Toast.makeText(this, R.string.timeline_end, Toast.LENGTH_SHORT).show();
            } else {
                if (event.isSuccess()) {
                    timeLineContentView.noLoading = false;
                    // A nextPage of 1 means this response was the first page. A cached first page
                    // goes through setLocalCacheListData and a network one replaces the list;
                    // later pages are appended. Example: a response with nextPage 3 appends its
                    // feeds and saves a request for page 3.
                    if (event.getNextPage() == 1) {
                        if (event.isLocalCache()) {
                            timeLineContentView.setLocalCacheListData(event.getFeedList());
                        } else {
                            timeLineContentView.setListData(event.getFeedList());
                        }
                    } else {
                        timeLineContentView.addData(event.getFeedList());
                    }
                    // This saved request is what the next onLoad posts.
                    requestTimeLinePersonalEvent = new RequestTimeLinePersonalEvent(event.getNextPage(), userId);
                } else {
                    // On failure the saved request is left as it was, so the next load asks for
                    // the same page again.
                    TordezaCode.makeToast(FeedUserHomeActivity.this, event.getCode());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the local table or the profile response fills it; SettingsUserStatusDialog
     * dereferences it without checking.
     */
    UserInfoEntity userInfoData;

    @OnClick(R.id.timeline_main_personal_head_right)
    void onSettingsClick() {
        // This guard is what keeps the dialog's constructor from running with a null userInfoData.
        if (userInfoData != null) {
            SettingsUserStatusDialog dialog = new SettingsUserStatusDialog(this);
            dialog.show();
        }
    }

    @OnClick(R.id.timeline_main_personal_head_back)
    void back() {
        finish();
    }


    /**
     * 删除好友返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFriendEvent event) {
        ProgressModal.getInstance().dismiss();
        // Finishing and restarting with the same intent reopens the page for the same USER_ID, so
        // all data is requested again after the relationship change.
        finish();
        startActivity(getIntent());
    }

    /**
     * 删除粉丝返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFansEvent event) {
        ProgressModal.getInstance().dismiss();
        finish();
        startActivity(getIntent());
    }

    /**
     * 添加黑名单返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddBlackListEvent addBlackListEvent) {
        // Reopens the page the same way, which also rebuilds the dialog's blacklist label on the
        // next open.
        ProgressModal.getInstance().dismiss();
        finish();
        startActivity(getIntent());
    }

    /**
     * 移除黑名单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveBlackListEvent removeBlackListEvent) {
        ProgressModal.getInstance().dismiss();
        finish();
        startActivity(getIntent());
    }

    /**
     * 取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFollowingEvent event) {
        ProgressModal.getInstance().dismiss();
        // Redraws the content view from the current userInfoData; this handler does not change
        // that entity itself.
        timeLineContentView.setUserInfo(userInfoData);
        new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
            // The confirm dialog only informs, so its button does nothing beyond closing it.
            @Override
            public void onSureBtnClick() {
            }

            @Override
            public Object getTitleResource() {
                return R.string.dialog_init_follow_users_title;
            }

            @Override
            public Object getContentResource() {
                return R.string.dialog_init_cancel_follow_content;
            }
        }).show();
    }

    /**
     * 添加关注返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFollowingEvent event) {
        ProgressModal.getInstance().dismiss();
        timeLineContentView.setUserInfo(userInfoData);
        new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
            @Override
            public void onSureBtnClick() {
            }

            @Override
            public Object getTitleResource() {
                return R.string.dialog_init_follow_users_title;
            }

            @Override
            public Object getContentResource() {
                return R.string.dialog_init_add_follow_content;
            }
        }).show();
    }

    /***
     * 添加好友成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendSuccessEvent event) {
        ProgressModal.getInstance().dismiss();
        timeLineContentView.setUserInfo(userInfoData);
    }

    /***
     * 添加好友返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendEvent event) {
        ProgressModal.getInstance().dismiss();
        // When the response says an application is needed, the apply screen opens with the
        // response's uid under the extra key rUid; otherwise only the operator bar is redrawn.
        if (event.isApply()) {
            Intent intent = new Intent();
            intent.setClass(FeedUserHomeActivity.this, ApplyAddFirendActivity.class);
            intent.putExtra("rUid", event.getUid());
            startActivity(intent);
        } else {
            userInfoOperatorBarView.setUserInfoEntity(userInfoData);
        }
    }

    @SuppressLint("InflateParams")
    class SettingsUserStatusDialog extends Dialog {

        @Bind(R.id.remove_friend_btn)
        TextView addOrRemoveFriendBtn;

        /**
         * 关闭消息提示
         */
        @Bind(R.id.close_message_hint)
        TextView closeMessageHint;
        /**
         * 打开消息提示
         */
        @Bind(R.id.open_message_hint)
        TextView openMessageHint;

        @OnClick(R.id.cancel_btn)
        void cancelOnClick() {
            this.dismiss();
        }

        @OnClick(R.id.remove_friend_btn)
        void removeFriendBtnOnClick() {
            // The request carries a new UserInfoEntity holding only the viewed uid.
            EventBus.getDefault().post(new RequestRemoveFriendEvent(new UserInfoEntity(userId)));
        }

        @OnClick(R.id.remove_fans_btn)
        void removeFansBtnOnClick() {
            EventBus.getDefault().post(new RequestRemoveFansEvent(new UserInfoEntity(userId)));
        }

        @OnClick(R.id.add_blackList_btn)
        void addBlackListBtnOnClick() {
            // The branch matches the label the constructor chose: if the user is already
            // blacklisted, the click removes them; otherwise it adds them.
            if (GxDao.blackList(userInfoData.getUid())) {
                EventBus.getDefault().post(new RequestRemoveBlackListEvent(userId));
            } else {
                EventBus.getDefault().post(new RequestAddBlackListEvent(userId));
            }
        }

        @OnClick(R.id.edit_remark_name_btn)
        void editRemarkNameBtnOnClick() {
            Intent intent = new Intent();
            intent.setClass(FeedUserHomeActivity.this, RemarkActivity.class);
            // RemarkActivity receives the viewed uid under the extra key uid.
            intent.putExtra("uid", userId);
            startActivity(intent);
        }

        /**
         * 打开消息提示
         */
        @OnClick(R.id.open_message_hint)
        void onOpenMessageHint() {
            // The setting is keyed by the viewed user as typeId, the single-chat type and the
            // signed-in uid, and saveOrUpdate writes value on. The dialog closes only on success,
            // so a failed save can be retried.
            NewsMessageHint newsMessageHint = new NewsMessageHint();
            newsMessageHint.setTypeId(userId);
            newsMessageHint.setMessageType(NewsMessageHint.MessageType.singleChat);
            newsMessageHint.setUid(MainApplication.getUser_2().getUid());
            newsMessageHint.setValue(NewsMessageHint.Values.on);
            try {
                NewsMessageHintDaoImpl.getInstance().saveOrUpdate(newsMessageHint);
                Toast.makeText(getContext(), "成功打开消息提示。", Toast.LENGTH_SHORT).show();
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "未能打开消息提示！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 关闭消息提示
         */
        @OnClick(R.id.close_message_hint)
        void onCloseMessageHint() {
            // Same key as onOpenMessageHint, but the value written is off; the dialog again stays
            // open on failure.
            NewsMessageHint newsMessageHint = new NewsMessageHint();
            newsMessageHint.setTypeId(userId);
            newsMessageHint.setMessageType(NewsMessageHint.MessageType.singleChat);
            newsMessageHint.setUid(MainApplication.getUser_2().getUid());
            newsMessageHint.setValue(NewsMessageHint.Values.off);
            try {
                NewsMessageHintDaoImpl.getInstance().saveOrUpdate(newsMessageHint);
                Toast.makeText(getContext(), "成功关闭消息提示。", Toast.LENGTH_SHORT).show();
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "未能关闭消息提示！", Toast.LENGTH_SHORT).show();
            }
        }

        public SettingsUserStatusDialog(Context context) {
            super(context, R.style.dialog_no_title);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_friend_status, null);
            // Binding must happen before the visibility calls below, which use closeMessageHint
            // and openMessageHint.
            ButterKnife.bind(this, view);
            this.setContentView(view);
            this.getWindow().setGravity(Gravity.BOTTOM);
            // The remove-friend and remark buttons are made visible only for a friend; otherwise
            // they keep the visibility the layout gives them.
            if (GxDao.friend(userInfoData.getUid())) {
                view.findViewById(R.id.remove_friend_btn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.edit_remark_name_btn).setVisibility(View.VISIBLE);
            }
            if (GxDao.funs(userInfoData.getUid())) {
                view.findViewById(R.id.remove_fans_btn).setVisibility(View.VISIBLE);
            }
            if (GxDao.blackList(userInfoData.getUid())) {
                ((TextView) view.findViewById(R.id.add_blackList_btn)).setText("移除黑名单");
            } else {
                ((TextView) view.findViewById(R.id.add_blackList_btn)).setText("加入黑名单");
            }
            // No stored setting counts as on. A null row or a value of on shows the close option;
            // only a stored value other than on shows the open option.
            NewsMessageHint newsMessageHint = NewsMessageHintDaoImpl.getInstance()
                    .findSingleChatByTypeIdAndUid(userId, MainApplication.getUser_2().getUid());
            if (newsMessageHint != null && newsMessageHint.getValue() != NewsMessageHint.Values.on) {
                closeMessageHint.setVisibility(View.GONE);
                openMessageHint.setVisibility(View.VISIBLE);
            } else {
                openMessageHint.setVisibility(View.GONE);
                closeMessageHint.setVisibility(View.VISIBLE);
            }
        }


    }

}
