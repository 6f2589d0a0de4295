/*
 * Shows one party member's profile inside a party room: name, a school/year/gender line,
 * impression labels, an add-label panel, and expel and follow actions. Data arrives over EventBus
 * on the main thread. A successful HttpActivityDetailEvent response stores partyRoom, and a
 * successful HttpUserActivityImpressionEvent response calls setUserPartyInfo, which fills every
 * view. partyRoom has to be present before setUserPartyInfo, the expel click or the OK-label click
 * runs, because each reads the room's creator or activity id. The expel and follow clicks show
 * ProgressModal and post request events; the follow response hides the follow button and closes
 * the modal.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.PartyAddUserLabelHistoryDaoImpl;
import com.tordeza.timeschool.db.dao.impl.RoomMemberDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowingDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityUserLabelAddEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityImpressionEvent;
import com.tordeza.timeschool.manager.party.event.RequestRemovePartyMemberEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.sql.SQLException;
import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityRoomInfoShowUserInfoFragment extends EventFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_info_userinfo;
    }

    @Bind(R.id.user_name_textview)
    TextView userNameTextView;

    @Bind(R.id.add_and_remove_label_view)
    ImageView addAndRemoveLabelView;

    @Bind(R.id.roomInfoMembers_labels)
    LinearLayout membersLabels;

    @Bind(R.id.roomInfoMembers_add_label_edit)
    EditText addLabelEditText;

    @Bind(R.id.party_room_info_cancel_add_label_btn)
    TextView cancelAddLabel;

    @Bind(R.id.party_room_info_ok_add_label_btn)
    TextView okAddLabel;

    @Bind(R.id.party_room_info_add_label_content)
    RelativeLayout addLabelContent;

    @Bind(R.id.activity_user_des_textView)
    TextView userDesTextView;

    @Bind(R.id.activity_expel_room_textView)
    TextView outRoomTextView;

    @Bind(R.id.activity_following_textView)
    TextView followingTextView;

    @Override
    public void init() {
    }

    /**
     * True while the add-label panel is open. The icon toggle flips it, and both cancel and a
     * passing OK reset it to false so the next icon tap opens the panel again.
     */
    boolean removeLabelFlag = false;
    @OnClick({R.id.add_and_remove_label_view,R.id.add_and_remove_label_content})
    void onAddAndRemoveLabelView(View v) {
        try {
            // Trace: the flag starts false, so the first tap shows the panel and sets it true, and
            // the second tap hides the panel and sets it false. If show or dismiss throws, the
            // catch skips the flip, so the flag keeps its old value.
            if (!removeLabelFlag) {
                showAddLabelView();
            } else {
                dismissAddLabelView();
            }
            removeLabelFlag = !removeLabelFlag;
        } catch (Exception e) {

        }
    }


    @OnTextChanged(R.id.roomInfoMembers_add_label_edit)
    void editLabelEditOnChanged() {
        // Exactly one of the two buttons is visible at a time: Cancel while the field is empty, OK
        // as soon as it holds any text.
        if (addLabelEditText.getText().toString().equals("")) {
            cancelAddLabel.setVisibility(View.VISIBLE);
            okAddLabel.setVisibility(View.GONE);
        } else {
            cancelAddLabel.setVisibility(View.GONE);
            okAddLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The member being shown; it is assigned only through setUserPartyInfo, and getUserPartyInfo
     * returns it to the click and response handlers.
     */
    UserPartyImpressionEntity userPartyInfo;
    PartyRoomEntity partyRoom;

    @OnClick(R.id.activity_expel_room_textView)
    void onxpelRoomTextView() {
        // Nothing happens when the shown member is the current user, and nothing happens unless
        // the current user created the room.
        if(MainApplication.getUser_2().getUid().equals(getUserPartyInfo().getUid())){
            return;
        }

        if(partyRoom.getCreater() != MainApplication.getUser_2().getUid()){
            return;
        }
        new TordezaDialogCancelAndOtherBtn(getActivity(), new TordezaDialogCancelAndOtherBtn.Listener() {
            @Override
            public void onCancelBtnClick() {

            }

            @Override
            public void onOtherBtnClick() {
                ProgressModal.getInstance().show(getActivity().getWindow(),R.string.send_request);
                // The request carries the shown member's uid and the room's activity id.
                EventBus.getDefault().post(new RequestRemovePartyMemberEvent(getUserPartyInfo().getUid(),partyRoom.getActivityId()));
            }

            @Override
            public Object getTitleResource() {
                return R.string.jing_emoji;
            }

            @Override
            public Object getContentResource() {
                // The member's name is substituted into the dialog text pattern.
                return MessageFormat.format(getResources().getString(R.string.party_remove_member_content), getUserPartyInfo().getUserName());
            }

            @Override
            public Object getOtherResource() {
                return R.string.ok;
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityDetailEvent.ResponseEvent event) {
        // A failed response leaves the previously stored room in place.
        if (event.isSuccess()) {
            partyRoom = event.getData();
        }
    }

    @OnClick(R.id.activity_following_textView)
    void onFollowingTextView() {
        ProgressModal.getInstance().showSendRequsting(getActivity());
        EventBus.getDefault().post(new RequestAddFollowingEvent(getUserPartyInfo().getUid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFollowingEvent event) {
        // Only a response for the member shown here hides the button and closes the modal; a
        // response for any other uid leaves both unchanged.
        if(event.getUserInfoEntity().getUid().equals(getUserPartyInfo().getUid())){
            followingTextView.setVisibility(View.GONE);
            ProgressModal.getInstance().dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUserActivityImpressionEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            // Both the impression record and the user profile are passed on, because the
            // description line is built from the profile.
            setUserPartyInfo(event.getData(), event.getUserInfoEntity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityUserLabelAddEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(getActivity(), R.string.party_update_user_impression_success_text, Toast.LENGTH_LONG).show();
        }
    }

    public void showAddLabelView() {
        changeAddAndRemoveLabelView(true);
        addLabelContent.setVisibility(View.VISIBLE);
    }

    /**
     * true plays the remove rotation (panel opening) and false plays the add rotation (panel
     * closing), so the icon's turn follows the panel state.
     */
    public void changeAddAndRemoveLabelView(boolean remove) {
        if (remove) {
            addAndRemoveLabelView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_user_party_info_remove));
        } else {
            addAndRemoveLabelView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_user_party_info_add));
        }
    }

    public void dismissAddLabelView() {
        changeAddAndRemoveLabelView(false);
        addLabelContent.setVisibility(View.GONE);
        // The keyboard is hidden as well, since the panel's edit field may still have focus.
        SoftInputUtil.hideKeyBoard(getActivity());
    }

    @OnClick({R.id.party_room_info_ok_add_label_btn, R.id.party_room_info_cancel_add_label_btn})
    void onOkAndCancelAddLabelClick(View v) {
        try {
            if (v.getId() == R.id.party_room_info_cancel_add_label_btn) {
                dismissAddLabelView();
                removeLabelFlag = false;
            } else {
                // OK passes two local checks in order. First, the current user must be a member of
                // this party in the local member table. Second, there must be no history record of
                // the current user labelling this member in this party. Each failure shows its own
                // dialog and leaves the panel open.
                if (RoomMemberDaoImpl.getInstance().findByPartyIdAndUid(partyRoom.getActivityId(), MainApplication.getUser_2().getUid()) == null) {
                    TordezaDialogSureBtn.getBasicDialog(getActivity(), R.string.emoji_ts,
                            R.string.party_add_label_not_in_party_dialog_content, R.string.right).show();
                } else if (PartyAddUserLabelHistoryDaoImpl.getInstance().findByActivityIdAndUidAndMyUid(partyRoom.getActivityId(), userPartyInfo.getUid(),
                        MainApplication.getUser_2().getUid()) != null) {
                    TordezaDialogSureBtn.getBasicDialog(getActivity(), R.string.emoji_ts,
                            R.string.party_add_label_only_one_content, R.string.right).show();
                } else {
                    // Clearing the text fires onTextChanged, which swaps OK back to Cancel before
                    // the panel closes.
                    addLabelEditText.setText("");
                    dismissAddLabelView();
                    removeLabelFlag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Null or empty labels are skipped, so they never produce a blank chip.
     */
    public void addLabel(String label) {
        if (label != null && !"".equals(label)) {
            UserLabelView userLabelView = new UserLabelView(getActivity(), label);
            membersLabels.addView(userLabelView.getView());
        }

    }


    public void setUserPartyInfo(UserPartyImpressionEntity userPartyInfo, UserInfoEntity userInfoEntity) {
        this.userPartyInfo = userPartyInfo;

        // A null impression record leaves every view as it was, including labels from a previous
        // member.
        if (this.userPartyInfo != null) {
            userNameTextView.setText(this.userPartyInfo.getUserName());
            // The description is cleared first so that a failed lookup below leaves it blank
            // rather than showing the previous member's text.
            userDesTextView.setText("");
            try {
                SchoolInfoEntity school = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(userInfoEntity.getUniversityId());
                // Takes characters 2–3 of the admission date's string form, so "2015…" gives "15".
                // A shorter string throws and is caught below, leaving the description empty.
                String joinSchoolYear = userInfoEntity.getAdmissionDate().toString().substring(2, 4);
                // The pattern is filled with the school name, the two-digit year and the gender
                // text resolved from the numeric gender code. A missing school, date or gender
                // code throws and is caught below.
                userDesTextView.setText(MessageFormat.format(getString(R.string.activity_user_des), school.getName()
                        , joinSchoolYear, getResources().getString(UserInfoEntity.Sex.findByCode(userInfoEntity.getGender().intValue()).strResId())));
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Expel is offered only when the shown member is someone else and the current user is
            // the room's creator. partyRoom must already be set here.
            if(!MainApplication.getUser_2().getUid().equals(userPartyInfo.getUid()) && MainApplication.getUser_2().getUid().equals(partyRoom.getCreater())){
                outRoomTextView.setText(Html.fromHtml(getString(R.string.activity_out_room)));
                outRoomTextView.setVisibility(View.VISIBLE);
            }else{
                outRoomTextView.setVisibility(View.GONE);
            }

            try {
                // Follow is offered only for another user who is not yet in the local following
                // table. A lookup failure is caught, and the button keeps its previous visibility.
                if(!MainApplication.getUser_2().getUid().equals(userPartyInfo.getUid())
                        && UserFollowingDaoImpl.getInstance().findByUid(userPartyInfo.getUid()) == null){
                    followingTextView.setVisibility(View.VISIBLE);
                }else {
                    followingTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Old chips are removed first so labels do not pile up when another member is shown.
            membersLabels.removeAllViews();
            initImpressionList(this.userPartyInfo.getImpressionList());
        }
    }

    public void initImpressionList(String[] list) {
        // A null or empty list shows the hint text as a single chip, so the row is never empty.
        if (null == list || list.length <= 0) {
            this.addLabel(getResources().getString(R.string.party_add_user_label_hint));
        } else {
            //反向读，时间晚的写在最前面
            for (int i = list.length - 1; i >= 0; i--) {
                // Example: ["a","b","c"] adds c, then b, then a.
                this.addLabel(list[i]);
            }
        }
    }

    public UserPartyImpressionEntity getUserPartyInfo() {
        return userPartyInfo;
    }


    /**
     * Builds one label chip from the item layout in black text; the caller adds the chip to the
     * labels row.
     */
    private static class UserLabelView {
        View view;
        TextView textView;

        private UserLabelView(Context context, String label) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the chip takes its layout params from the row it is
            // added to.
            view = inflater.inflate(R.layout.item_recycler_activity_user_label, null);
            textView = (TextView) view.findViewById(R.id.label_text);
            textView.setTextColor(context.getResources().getColor(R.color.tordeza_black));
            textView.setText(label);
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }

    public PartyRoomEntity getPartyRoom() {
        return partyRoom;
    }

    /**
     * Lets the owner supply the room directly instead of waiting for the detail response event.
     */
    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
    }
}
