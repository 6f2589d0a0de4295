/*
 * Base for the party detail screen. init builds a pull-to-zoom scroll view from three inflated
 * layouts, binds views, then runs the subclass init hooks. When the activity topic response
 * arrives on the event bus, it stores the party room, requests the member list and fills the view
 * through initView. Member, join and exit responses then switch the join button, the chat/share
 * area and the notice area. partyRoom is shared by every handler and stays null until a topic
 * response or setPartyRoom supplies it.
 */
package com.tordeza.timeschool.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.location.GeocoderActivity;
import com.tordeza.timeschool.activity.party.fragment.ActivityWebViewFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.RoomMemberDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpApplyOrAddActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseExitPartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpApplyOrAddActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpGetActivityTopicEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseActivityHomeInfoActivity extends EventActivity {

    public static final String PARTY_DYNAMIC = "PARTY_DYNAMIC";
    public static final String APP_MODEL_RECOMMEND = "APP_MODEL_RECOMMEND";
    public static final String ACTIVITY_ID = "activityId";  //参与者到详情页的传参Id

    @Bind(R.id.activity_members_frameLayout)
    FrameLayout membersFrameLayout;//动态参加人头像
    @Bind(R.id.activity_user_info_frameLayout)
    FrameLayout userInfoFrameLayout;//活动发起人
    @Bind(R.id.party_room_background)
    public ImageView partyRoomBackground;//活动背景图
    @Bind(R.id.party_room_top_info)
    RelativeLayout topInfo;//活动标题
    @Bind(R.id.activity_chat_share_content)
    View chatShareContent;//聊天和分享按钮
    @Bind(R.id.activity_webView_frameLayout)
    FrameLayout webViewFramelayout;//活动公告webView
    @Bind(R.id.party_info_zoom_scroll_view)
    PullToZoomScrollViewEx scrollView;//动态详情中可以放大缩小的 ScrollView

    @Bind(R.id.creater_avatar_image)
    ImageView createrAvatarImage;//活动发起人头像
    @Bind(R.id.party_notice_text)
    TextView partyNoticeText;//活动公告-文本式
    @Bind(R.id.party_notice_content)
    View noticeContent;//活动公告-文本式
    @Bind(R.id.party_room_title)
    TextView partyRoomTitle;//活动标题
    @Bind(R.id.party_location_text)
    TextView partyLocationText;//活动地址文字
    @Bind(R.id.activity_join_button)
    TextView joinBtn;//参与按钮
    @Bind(R.id.activity_share_and_join_content)
    RelativeLayout shareANdJoinContent;//整个分享按钮区域

    public PartyRoomEntity partyRoom;
    /**
     * Within this class and its subclasses this value of 10 hides Activity.RESULT_OK (-1), so
     * setResult below sends 10.
     */
    public static int RESULT_OK = 10;
    public static String EXIT_ROOM_OK = "EXIT_ROOM_OK";
    public int activityId;
    ActivityWebViewFragment baseWebViewFragment;

    /**
     * headView 加载活动名称
     */
    public abstract void initTitleInfo();

    /**
     * headView 底部 时间
     */
    public abstract void initTimeInfo();

    /**
     * 底部fragment 名字和发起者
     */
    public abstract void initActivityInfo();

    /**
     * 底部fragment 头像用户
     */
    public abstract void initUserInfo();

    /**
     * 底部fragment 活动参与成员
     */
    public abstract void initMemsbers();

    /**
     * When showing the button, the text follows the room status: cancel, close or normal each have
     * their own text resource. Any other status, or a null partyRoom, leaves the current text
     * unchanged. For any other visibility only the visibility changes.
     */
    public void showJoinBtn(int sta) {
        if (sta == View.VISIBLE) {
            if (partyRoom != null) {
                if (partyRoom.getStatus() == PartyRoomEntity.Status.cancel.getCode()) {
                    joinBtn.setText(PartyRoomEntity.Status.cancel.getTextResource());
                } else if (partyRoom.getStatus() == PartyRoomEntity.Status.close.getCode()) {
                    joinBtn.setText(PartyRoomEntity.Status.close.getTextResource());
                } else if (partyRoom.getStatus() == PartyRoomEntity.Status.normal.getCode()) {
                    joinBtn.setText(PartyRoomEntity.Status.normal.getTextResource());
                }
            }
        }
        joinBtn.setVisibility(sta);
    }

    /**
     * 聊天按钮
     */
    @OnClick(R.id.activity_chat_button)
    void onChatButton() {
        EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), partyRoom));
    }

    /**
     * 参加按钮
     */
    @OnClick(R.id.activity_join_button)
    void onJoinButton() {
        // Only a normal room sends an apply request. The progress modal opened here is dismissed
        // by the ResponseHttpApplyOrAddActivityEvent handler, so a request that never answers
        // leaves it open.
        try {
            if (partyRoom != null) {
                if (partyRoom.getStatus() == PartyRoomEntity.Status.normal.getCode()) {
                    ProgressModal.getInstance().showSendRequsting(this);
                    EventBus.getDefault().post(new RequestHttpApplyOrAddActivityEvent(MainApplication.getUser_2().getUid(), partyRoom.getActivityId(), partyRoom.getActivityName()));
                } else if (partyRoom.getStatus() == PartyRoomEntity.Status.close.getCode()) {
                } else if (partyRoom.getStatus() == PartyRoomEntity.Status.cancel.getCode()) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 地址按钮，进入地图（地址解析页）
     */
    @OnClick(R.id.party_location)
    void onPartyLocation() {
        // Does nothing until partyRoom is loaded. Note that extra "x" carries the latitude and "y"
        // the longitude.
        if (partyRoom != null) {
            Intent intent = new Intent(this, GeocoderActivity.class);
            // 位置定向信息
            intent.putExtra("x", partyRoom.getLatitude());
            intent.putExtra("y", partyRoom.getLongitude());
            intent.putExtra("address", partyRoom.getAddress());
            startActivity(intent);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_party_room_info;
    }

    /**
     * Returning false stops BaseActivity from binding in onCreate. Binding instead happens in
     * loadViewForCode once the header, zoom and content layouts are attached, since required-view
     * lookup fails on ids it cannot find.
     */
    @Override
    public boolean isInject() {
        return false;
    }

    private void loadViewForCode() {
        // 头部放大View
        View headView = LayoutInflater.from(this).inflate(
                R.layout.view_party_room_info_head, null, false);
        // 放大View
        View zoomView = LayoutInflater.from(this).inflate(
                R.layout.view_party_room_info_zoom, null, false);
        // 内容View
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.view_party_room_info_content, null, false);

        // Reassigns the field directly because binding has not run yet at this point.
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.party_info_zoom_scroll_view);

        // 设置高度
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // The header is screen width by half of it. For example, a 1080 px wide screen gives a
        // 1080 by 540 header.
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth,
                mScreenWidth / 2);
        scrollView.setHeaderLayoutParams(headerLayoutParams);
        // 添加头布局
        scrollView.setHeaderView(headView);
        // 添加放大View
        scrollView.setZoomView(zoomView);
        // 添加内容View
        scrollView.setScrollContentView(contentView);
        scrollView.setParallax(false);

        // Runs after setScrollContentView, so views from all three inflated layouts are in the
        // hierarchy.
        ButterKnife.bind(this);
        // The background image and the top info panel get the same 2:1 size from this width, so
        // they stay aligned with the header.
        int w = TordezaDeviceUtil.getDeviceDISWhite(this);
        ViewGroup.LayoutParams params = partyRoomBackground.getLayoutParams();
        params.width = w;
        params.height = w / 2;
        partyRoomBackground.requestLayout();

        ViewGroup.LayoutParams params1 = topInfo.getLayoutParams();
        params1.width = w;
        params1.height = w / 2;
        topInfo.requestLayout();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // loadViewForCode must come first because the hooks below can touch the bound views.
        // partyRoom is usually still null at this point.
        loadViewForCode();

        initActivityInfo();
        initTimeInfo();
        initTitleInfo();
        initMemsbers();
        initUserInfo();
    }

    /**
     * 设置聊天详情里面的界面
     */
    public void initView() {
        // The whole body is wrapped so that a null partyRoom or any other failure leaves the
        // screen partly filled instead of crashing.
        try {

            partyRoomTitle.setText(partyRoom.getActivityName());
            partyLocationText.setText(partyRoom.getAddress());

            // The creator never sees the join button and always gets the chat/share area.
            if (MainApplication.getUser_2().getUid().equals(partyRoom.getCreater())) {
                //如果是创建者显示分享按钮（发起者本人）
                showJoinBtn(View.GONE);
                chatShareContent.setVisibility(View.VISIBLE);
            } else {
                //如果是参与者本人
                try {
                    // Membership is checked against the local database here. The
                    // HttpActivityMembersEvent response may later override this result with server
                    // data.
                    RoomMemberEntity roomMember = RoomMemberDaoImpl.getInstance().findByPartyIdAndUid
                            (activityId, MainApplication.getUser_2().getUid());
                    if (roomMember == null) {
                        showJoinBtn(View.VISIBLE);
                        chatShareContent.setVisibility(View.GONE);
                    } else {
                        showJoinBtn(View.GONE);
                        chatShareContent.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 动态加载房间详情内显示活动公告的位置内容，为了区分展示文本和网页形式的
            try {

                // A non-empty note is read as JSON holding a "url". The page goes into a web
                // fragment that is created once and then reused through setWebUrl on later calls.
                if (this.partyRoom.getNote() != null && !"".equals(this.partyRoom.getNote())) {
                    JSONObject roomNote = new JSONObject(this.partyRoom.getNote());
                    String url = roomNote.getString("url");
                    if (this.baseWebViewFragment == null) {
                        this.webViewFramelayout.setVisibility(View.VISIBLE);
                        this.baseWebViewFragment = new ActivityWebViewFragment();
                        this.baseWebViewFragment.setWebUrl(url);
                        getSupportFragmentManager().beginTransaction().replace(
                                R.id.activity_webView_frameLayout, this.baseWebViewFragment).commit();
                    } else {
                        this.webViewFramelayout.setVisibility(View.VISIBLE);
                        this.baseWebViewFragment.setWebUrl(url);
                    }
                    this.noticeContent.setVisibility(View.GONE);
                } else {
                    this.webViewFramelayout.setVisibility(View.GONE);
                    this.noticeContent.setVisibility(View.VISIBLE);
                    this.partyNoticeText.setText(this.partyRoom.getNote());
                }

            } catch (Exception e) {
                // Reached when the note is not valid JSON or has no "url" key. The raw note is
                // then shown as plain text, the same way an empty note is.
                this.webViewFramelayout.setVisibility(View.GONE);
                this.noticeContent.setVisibility(View.VISIBLE);
                this.partyNoticeText.setText(this.partyRoom.getNote());
            }

            //活动发起者头像图片加载
            UserInfoEntity user = UserInfoDaoImpl.getInstance().findByUid(partyRoom.getCreater());
            // With no local record of the creator, the avatar view keeps whatever it showed
            // before.
            if (user != null) {
                OSSImageDisplayUtil.displayAvatar(this.createrAvatarImage, user.getUid(), user.getAvatar(), 100);
            }
            //活动背景图片加载
            if (!"".equals(partyRoom.getLogoUrl())) {
                OSSImageDisplayUtil.displayActivityCover(partyRoomBackground, partyRoom.getLogoUrl());
            } else {
                OSSImageDisplayUtil.displayActivityCoverDefault(partyRoomBackground, partyRoom.getTypeId());
            }
        } catch (Exception e) {
        }
    }

    /************* Event*******************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetActivityTopicEvent event) {
        try {
            if (event.isSuccess()) {
                // activityId is taken from the loaded room so the members request and the local
                // membership lookup in initView use the same id.
                partyRoom = event.getPartyRoomEntity();
                activityId = partyRoom.getActivityId();
                // 请求参与者的信息数据
                EventBus.getDefault().post(new HttpActivityMembersEvent.RequestEvent(activityId));
                initView();
            } else if (event.getCode() == TordezaCode.SERVER_ERROR.code())
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpApplyOrAddActivityEvent event) {
        // Dismissed before anything else, so the modal closes even on failure.
        ProgressModal.getInstance().dismiss();
        // The button is hidden on any success. SUCCESS means the user joined, so the chat opens
        // and this screen closes. ACTIVITY_APPLY_SUCCESS means approval is pending, so a dialog is
        // shown. HTTPSERVER_PARAMS_ERROR gets the join-limit toast.
        if (event.isSuccess()) {
            showJoinBtn(View.GONE);
            if (event.getCode() == TordezaCode.SUCCESS.code()) {
                Toast.makeText(this, R.string.user_join_party_success_text, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), partyRoom));
                finish();
            } else if (event.getCode() == TordezaCode.ACTIVITY_APPLY_SUCCESS.code()) {
                TordezaDialogSureBtn.getBasicDialog(this, R.string.emoji_fg, R.string.user_apply_party_success_text, R.string.right).show();
            } else if (event.getCode() == TordezaCode.HTTPSERVER_PARAMS_ERROR.code()) {
                Toast.makeText(this, R.string.user_join_party_limit_out_text, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityMembersEvent.ResponseEvent event) {
        try {
            // A failed response or an empty list both count as having no members. In that case
            // both member areas are hidden and joining is offered.
            if (event.isSuccess() && event.getData().getList() != null && event.getData().getList().size() > 0) {
                membersFrameLayout.setVisibility(View.VISIBLE);
                userInfoFrameLayout.setVisibility(View.VISIBLE);
                // flag stays true unless the current user appears in the list. The loop stops at
                // the first match.
                boolean flag = true;
                for (RoomMemberEntity roomMemberEntity : event.getData().getList()) {
                    if (MainApplication.getUser_2().getUid().equals(roomMemberEntity.getUid())) {
                        showJoinBtn(View.GONE);
                        chatShareContent.setVisibility(View.VISIBLE);
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    showJoinBtn(View.VISIBLE);
                }
            } else {
                userInfoFrameLayout.setVisibility(View.GONE);
                membersFrameLayout.setVisibility(View.GONE);
                showJoinBtn(View.VISIBLE);
                chatShareContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseExitPartyRoomEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.party_exit_room_success_text, Toast.LENGTH_LONG).show();
            // Only an exit from the room shown here closes the screen and returns EXIT_ROOM_OK
            // with result code 10.
            if (partyRoom != null && event.getActivityId() == partyRoom.getActivityId()) {
                Intent it = new Intent();
                it.putExtra(EXIT_ROOM_OK, true);
                setResult(RESULT_OK, it);
                finish();
                finish();
            }
        } else {
            // Failure codes are turned into messages by TordezaCode.makeToast.
            TordezaCode.makeToast(this, event.getCode());
        }
    }

    /*************Getter And Setter*******************/

    public FrameLayout getUserInfoFrameLayout() {
        return userInfoFrameLayout;
    }

    public FrameLayout getMembersFrameLayout() {
        return membersFrameLayout;
    }

    public RelativeLayout getShareANdJoinContent() {
        return shareANdJoinContent;
    }

    /**
     * Lets callers supply the room without waiting for a topic response. initView still has to be
     * called to show it.
     */
    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
    }
}
