/*
 * Shows a party activity's info screen and handles what the user does there: changing the cover
 * (creator only), sharing, joining, leaving and toggling notifications. Loading runs through
 * events. initActivityInfo posts request events on the EventBus, and the @Subscribe handlers below
 * get the responses on the main thread. They store partyRoom and activityId, which are fields
 * shared with the base class, and call initView to redraw. Both dialogs are created on first click
 * and then kept, so later responses and onActivityResult can read their state.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.party.dialog.ActivityInviteFriendsDialog;
import com.tordeza.timeschool.activity.party.fragment.ActivityNormalTitleFragment;
import com.tordeza.timeschool.activity.party.fragment.ActivityRoomInfoMembersFragment;
import com.tordeza.timeschool.activity.party.fragment.ActivityRoomInfoShowUserInfoFragment;
import com.tordeza.timeschool.activity.party.fragment.ActivityRoomTimeFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.activity.view.dialog.PartyRoomInfoCoverBottomDialog;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityShareEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpGetActivityTopicEvent;
import com.tordeza.timeschool.manager.party.event.RequestUpdatePartyCoverEvent;
import com.tordeza.timeschool.manager.party.event.ResponseExitPartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityShareEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpApplyOrAddActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpGetActivityTopicEvent;
import com.tordeza.timeschool.manager.party.event.ResponseUpdatePartyCoverEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseHttpSetNotifyEvent;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ShareUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ActivityHomeInfoActivity extends BaseActivityHomeInfoActivity {


    /**
     * Created on the first share click and kept. The share response reads its shareTypes to pick a
     * target, and it ignores responses while this is still null.
     */
    ActivityInviteFriendsDialog dialogPartyInviteFriends;
    /**
     * Set only when the screen opens in dynamic mode through the PARTY_DYNAMIC extra, and null
     * otherwise.
     */
    AppModelRecommendEntity appModelRecommendEntity;


    /**
     * Created on the first qualifying background click, so it stays null for anyone who is not the
     * creator. onActivityResult offers it results only once it exists.
     */
    PartyRoomInfoCoverBottomDialog coverBottomDialog;

    @OnClick(R.id.party_room_background)
    void partyRoomBackgroundClick() {
        // Only the room's creator may change the cover, meaning the current user's uid must equal
        // getCreater(). A click before partyRoom has loaded does nothing.
        if (null != partyRoom && MainApplication.getUser_2().getUid().equals(partyRoom.getCreater())) {
            // The listener is attached once, when the dialog is created, so the same dialog and
            // callbacks serve every later click.
            if (null == coverBottomDialog) {
                coverBottomDialog = new PartyRoomInfoCoverBottomDialog(this);
                coverBottomDialog.setListener(new PartyRoomInfoCoverBottomDialog.Listener() {
                    @Override
                    public void onStartActivityForResult(Intent data, int requestCode) {
                        // The dialog starts its picker through this activity. The result therefore
                        // comes back to onActivityResult, which hands it to the dialog first.
                        startActivityForResult(data, requestCode);
                    }

                    @Override
                    public void onShow() {
                        // Empty
                    }

                    @Override
                    public void onDismiss() {
                        // Empty
                    }

                    @Override
                    public void onSuccess(String filePath) {

                        // A readable file starts the upload, and the modal shown here is closed by
                        // the ResponseUpdatePartyCoverEvent handler. An unreadable file is deleted
                        // instead.
                        if (new File(filePath).canRead()) {
                            ProgressModal.getInstance().showSendRequsting(ActivityHomeInfoActivity.this);
                            EventBus.getDefault().post(new RequestUpdatePartyCoverEvent(filePath, partyRoom));
                        } else FileUtil.destroyFile(filePath);

                        // The dialog is closed after either branch.
                        if (coverBottomDialog.isShowing()) coverBottomDialog.dismiss();
                    }
                });
            }
            coverBottomDialog.show();
        }
    }


    @OnClick(R.id.activity_share_button)
    void onShareButton() {
        if (null == dialogPartyInviteFriends) {
            // onPost asks the server for share info about this activity, and the
            // ResponseHttpActivityShareEvent handler turns that info into the actual share.
            // onInviteFriend opens the friend picker for the current partyRoom.
            dialogPartyInviteFriends = new ActivityInviteFriendsDialog(this) {
                @Override
                public void onPost() {
                    // activityId comes either from the intent or from the topic response. It is 0
                    // when the extra was missing.
                    EventBus.getDefault().post(new RequestHttpActivityShareEvent(ActivityHomeInfoActivity.this.activityId));
                    dialogPartyInviteFriends.dismiss();
                }

                @Override
                public void onInviteFriend() {
                    Intent it = new Intent(getContext(), ActivityInviteFriendsActivity.class);
                    // partyRoom is read at click time, so the picker gets whatever room has loaded
                    // so far.
                    it.putExtra(ActivityInviteFriendsActivity.ROOM_ENTITY, partyRoom);
                    startActivity(it);
                }
            };
        }

        dialogPartyInviteFriends.show();
    }


    @Override
    public void initActivityInfo() {
        // There are two ways to open the screen. With PARTY_DYNAMIC true, the room is looked up by
        // the recommendation's content and id; otherwise it is fetched directly by the activityId
        // extra.
        boolean isDynamic = getIntent().getBooleanExtra("PARTY_DYNAMIC", false);
        if (isDynamic) {
            appModelRecommendEntity = (AppModelRecommendEntity) getIntent().getSerializableExtra("APP_MODEL_RECOMMEND");
            // The id becomes a string by concatenation, so 42 turns into "42". Members are
            // requested later, once the topic response supplies activityId.
            EventBus.getDefault().post(new RequestHttpGetActivityTopicEvent(appModelRecommendEntity.getContent(), appModelRecommendEntity.getId() + ""));
        } else {
            activityId = getIntent().getIntExtra("activityId", 0);
            // Detail and members are requested together. Only the detail response sets partyRoom
            // and redraws.
            EventBus.getDefault().post(new HttpActivityDetailEvent.RequestEvent(activityId));
            EventBus.getDefault().post(new HttpActivityMembersEvent.RequestEvent(activityId));
        }
    }


    @Override
    public void initTitleInfo() {
        // replace swaps out whatever fragment the container holds, so calling this init method
        // again does not stack fragments. The three methods below work the same way.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_title_frameLayout, new ActivityNormalTitleFragment()).commit();
    }

    @Override
    public void initMemsbers() {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_members_frameLayout, new ActivityRoomInfoMembersFragment()).commit();
    }

    @Override
    public void initUserInfo() {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_user_info_frameLayout, new ActivityRoomInfoShowUserInfoFragment()).commit();
    }

    @Override
    public void initTimeInfo() {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_time_frameLayout, new ActivityRoomTimeFragment()).commit();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetActivityTopicEvent event) {
        try {
            if (event.isSuccess()) {
                // The topic response supplies both the room and its activityId, and the members
                // request needs that id. Any exception here is printed and the screen stays as it
                // was.
                partyRoom = event.getPartyRoomEntity();
                activityId = partyRoom.getActivityId();
                EventBus.getDefault().post(new HttpActivityMembersEvent.RequestEvent(activityId));
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpApplyOrAddActivityEvent event) {
        // The modal is closed for every response. A failed response does nothing else.
        ProgressModal.getInstance().dismiss();

        if (event.isSuccess()) {
            // The join button is hidden for every successful response, before the code decides
            // what follows.
            showJoinBtn(View.GONE);
            if (event.getCode() == TordezaCode.SUCCESS.code()) {  //申请活动成功
                Toast.makeText(this, R.string.user_join_party_success_text, Toast.LENGTH_LONG).show();
                // On a direct join, the room's chat session opens for the current user and this
                // screen closes.
                EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), partyRoom));
                finish();
            } else if (event.getCode() == TordezaCode.ACTIVITY_APPLY_SUCCESS.code()) {
                // A pending application only shows a confirmation dialog and leaves the screen
                // open.
                TordezaDialogSureBtn.getBasicDialog(ActivityHomeInfoActivity.this, R.string.emoji_fg, R.string.user_apply_party_success_text, R.string.right).show();
            } else if (event.getCode() == TordezaCode.HTTPSERVER_PARAMS_ERROR.code()) {
                // This code shows the member-limit message.
                Toast.makeText(this, R.string.user_join_party_limit_out_text, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityDetailEvent.ResponseEvent event) {
        // A failed detail response is ignored, so the previous state stays on screen.
        if (event.isSuccess()) {
            partyRoom = event.getData();
            initView();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseExitPartyRoomEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.party_exit_room_success_text, Toast.LENGTH_LONG).show();
            // The success toast appears for any exit. Only an exit from this screen's room sets
            // RESULT_OK with EXIT_ROOM_OK true and closes the screen.
            if (event.getActivityId() == partyRoom.getActivityId()) {
                Intent it = new Intent();
                it.putExtra(EXIT_ROOM_OK, true);
                setResult(RESULT_OK, it);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUpdatePartyCoverEvent event) {
        // Closes the modal opened when the upload started.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.party_update_cover_success_text, Toast.LENGTH_LONG).show();
            // The new logo URL is loaded straight into the background view, without reloading the
            // room.
            OSSImageDisplayUtil.displayActivityCover(partyRoomBackground, event.getPartyRoom().getLogoUrl());
        } else {
            // A failure shows the message that TordezaCode maps to the response code.
            TordezaCode.makeToast(this, event.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityShareEvent event) {
        // Share responses are acted on only while the invite dialog exists, because its shareTypes
        // chooses the target.
        if (event.isSuccess() && null != dialogPartyInviteFriends) {
            ShareUtil shareUtil = new ShareUtil(this);
            // A note that is JSON carrying a non-empty "url" is dropped from the share
            try {
                // A note that is not JSON, or has no url key, throws here and stays unchanged.
                JSONObject jsonObject = new JSONObject(event.getPartyShareInfoBean().getNote());
                if ((jsonObject.getString("url")) != null && !"".equals(jsonObject.getString("url"))) {
                    event.getPartyShareInfoBean().setNote("");
                }
            } catch (Exception e) {
                // Empty
            }

            // Each of the four share types calls its own ShareUtil method. Any other value shares
            // nothing.
            if (dialogPartyInviteFriends.shareTypes == ActivityInviteFriendsDialog.ShareTypes.weChatFriend) {
                shareUtil.shareActivityRoomWeChatFriend(event.getPartyShareInfoBean());
            } else if (dialogPartyInviteFriends.shareTypes == ActivityInviteFriendsDialog.ShareTypes.weChatPyq) {
                shareUtil.shareActivityRoomWeChatPyqFriend(event.getPartyShareInfoBean());
            } else if (dialogPartyInviteFriends.shareTypes == ActivityInviteFriendsDialog.ShareTypes.QQFriend) {
                shareUtil.shareActivityRoomToQQFriend(event.getPartyShareInfoBean());
            } else if (dialogPartyInviteFriends.shareTypes == ActivityInviteFriendsDialog.ShareTypes.QZone) {
                shareUtil.shareActivityRoomToQzoneFriend(event.getPartyShareInfoBean());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpSetNotifyEvent event) {
        // Only successful changes to party chat notifications show a toast, saying whether message
        // hints were turned on or off. Other message types stay silent.
        if (event.isSuccess()) {
            if (event.getMessageType() == NewsMessageHint.MessageType.partyChat) {
                if (event.getValue() == NewsMessageHint.Values.on) {
                    Toast.makeText(this, "消息提示打开", Toast.LENGTH_SHORT).show();
                } else if (event.getValue() == NewsMessageHint.Values.off) {
                    Toast.makeText(this, "消息提示关闭", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored completely, including by the cover dialog.
        if (null == data) return;

        // The cover dialog gets the result first. When it reports that it used the result, only a
        // log line is written.
        if (null != coverBottomDialog && coverBottomDialog.onActivityResult(requestCode, resultCode, data)) {
            LogUtil.d("requestCode：" + requestCode + " 的放回已经被 coverBottomDialog 使用！");
        } else if (requestCode == RESULT_OK) {
            try {
                boolean update = data.getBooleanExtra("updated", false);
                if (update) {
                    partyRoom = (PartyRoomEntity) data.getSerializableExtra("room_info");
                    initView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
