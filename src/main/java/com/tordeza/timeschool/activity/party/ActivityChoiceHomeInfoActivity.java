/*
 * Detail screen for a chosen party activity, built on the shared info-screen base.
 * initActivityInfo resolves the activity id from the intent, posts detail and member requests on
 * EventBus, and draws the initial view. Main-thread subscribers then apply the answers: the detail
 * response replaces the party room and redraws, and a non-empty favorites list reveals the members
 * area. Title, members and time areas are filled with choice-specific fragments. Join responses
 * are turned into a toast or dialog by result code, and a successful exit from the same room
 * finishes the screen with a result flag. The share button opens a reused invite dialog.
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
import com.tordeza.timeschool.activity.party.fragment.ActivityChoiceTitleFragment;
import com.tordeza.timeschool.activity.party.fragment.ActivityChoiceUserFavoriteFragment;
import com.tordeza.timeschool.activity.party.fragment.ChoiceActivityRoomTimeFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceUserFavoriteListEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityShareEvent;
import com.tordeza.timeschool.manager.party.event.ResponseExitPartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpApplyOrAddActivityEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChoiceHomeInfoActivity extends BaseActivityHomeInfoActivity {
    ActivityInviteFriendsDialog dialogPartyInviteFriends;
    private PartyChoiceEntity choiceEntity;

    public static final String CHOICE_ACTIVITY_INFO = "choice_activity_info";
    public static final String CHOICE_ACTIVITY_ID = "choice_activity_id";

    @Override
    public void initActivityInfo() {
        // A plain id extra takes priority, and 0 means none was given. For example, with id 42 the
        // entity extra is never read. With no id, a PartyChoiceEntity extra supplies the room, the
        // time fragment and the id.
        if (getIntent().getIntExtra(CHOICE_ACTIVITY_ID, 0) != 0) {
            activityId = getIntent().getIntExtra(CHOICE_ACTIVITY_ID, 0);
        } else {
            // Any failure while reading or casting the entity is swallowed. activityId then keeps
            // its previous value, and the requests below are still posted with it.
            try {

                if (getIntent().getSerializableExtra(CHOICE_ACTIVITY_INFO) != null) {
                    choiceEntity = (PartyChoiceEntity) getIntent().getSerializableExtra(CHOICE_ACTIVITY_INFO);
                    this.setPartyRoom(choiceEntity);
                    initTimeInfo();
                    activityId = choiceEntity.getActivityId();
                }
            } catch (Exception e) {
            }
        }
        // Both requests use the activityId resolved above. The detail answer arrives in the
        // HttpActivityChoiceDetailEvent subscriber, which redraws the screen.
        EventBus.getDefault().post(new HttpActivityChoiceDetailEvent.RequestEvent(activityId));
        EventBus.getDefault().post(new HttpActivityMembersEvent.RequestEvent(activityId));

        this.initView();
        // Runs after initView so the share and join area stays hidden whatever initView set.
        this.getShareANdJoinContent().setVisibility(View.GONE);
    }

    @Override
    public void initTitleInfo() {

        // replace drops any fragment already in the container, so calling this again does not
        // stack titles.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_title_frameLayout, new ActivityChoiceTitleFragment())
                .commit();
    }


    @Override
    public void initMemsbers() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_members_frameLayout, new ActivityChoiceUserFavoriteFragment())
                .commit();
    }

    /**
     * Left empty, so this screen adds no user-info section.
     */
    @Override
    public void initUserInfo() {
    }

    @Override
    public void initTimeInfo() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_time_frameLayout, new ChoiceActivityRoomTimeFragment())
                .commit();
    }

    @OnClick(R.id.activity_share_button)
    void onShareButton() {
        // The dialog is created on the first tap and kept. Its callbacks read activityId and
        // partyRoom when they fire, so they always use the latest values.
        if (dialogPartyInviteFriends == null) {
            dialogPartyInviteFriends = new ActivityInviteFriendsDialog(this) {
                @Override
                public void onPost() {
                    // Posts the share request and closes the dialog. The outcome is handled
                    // elsewhere through EventBus.
                    EventBus.getDefault().post(new RequestHttpActivityShareEvent(activityId));
                    dialogPartyInviteFriends.dismiss();
                }

                @Override
                public void onInviteFriend() {
                    Intent intent = new Intent(getContext(), ActivityInviteFriendsActivity.class);
                    // Passes the current party room to the invite screen. The dialog stays open
                    // behind it.
                    intent.putExtra(ActivityInviteFriendsActivity.ROOM_ENTITY, partyRoom);
                    startActivity(intent);
                }
            };
        }
        dialogPartyInviteFriends.show();
    }

    //选择活动详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceDetailEvent.ResponseEvent event) {
        // A failed detail response is ignored, so the screen keeps whatever it showed before.
        if (event.isSuccess()) {
            this.setPartyRoom(event.getData());
            this.initView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceUserFavoriteListEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            // The members area is only ever made visible here, for a list with at least one entry.
            // A null or empty list leaves it as it was.
            if (event.getData() != null && event.getData().size() > 0) {
                getMembersFrameLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpApplyOrAddActivityEvent event) {
        // The progress modal is closed first, whatever the outcome, so it never stays up after a
        // response.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            showJoinBtn(View.GONE);

            // Three codes are handled. SUCCESS shows a toast, asks for the activity chat session
            // and closes the screen. ACTIVITY_APPLY_SUCCESS shows a confirm dialog.
            // HTTPSERVER_PARAMS_ERROR shows a limit toast. Any other successful code just hides
            // the join button with no message.
            if (event.getCode() == TordezaCode.SUCCESS.code()) {
                Toast.makeText(this, R.string.user_join_party_success_text, Toast.LENGTH_LONG).show();

                // 参加成功，加入IM
                EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), partyRoom));
                //finish
                finish();
            } else if (event.getCode() == TordezaCode.ACTIVITY_APPLY_SUCCESS.code()) {
                TordezaDialogSureBtn.getBasicDialog(this, R.string.emoji_fg, R.string.user_apply_party_success_text, R.string.right).show();
            } else if (event.getCode() == TordezaCode.HTTPSERVER_PARAMS_ERROR.code()) {
                Toast.makeText(this, R.string.user_join_party_limit_out_text, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseExitPartyRoomEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.party_exit_room_success_text, Toast.LENGTH_LONG).show();

            // The toast shows for any successful exit, but the screen only closes when the exited
            // activity is the one on display. This needs partyRoom to be set.
            if (event.getActivityId() == partyRoom.getActivityId()) {
                Intent it = new Intent();
                // A fresh intent carries only the EXIT_ROOM_OK flag back to the caller, without
                // the launching extras.
                it.putExtra(EXIT_ROOM_OK, true);
                setResult(RESULT_OK, it);
                finish();
            }
        }
    }
}
