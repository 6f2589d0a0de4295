/*
 * Shows one party member's profile: name, a school, entry-year and gender line, impression labels,
 * follow and expel buttons, and a collapsible panel for adding a label. The constructor inflates
 * the layout into this LinearLayout and injects the widgets. setPartyRoom must be called before
 * setUserPartyInfo, because setUserPartyInfo reads the room's creator outside any try block.
 * Confirming a label posts a RequestUpdateUserActivityImpressionEvent on the default EventBus. The
 * view stays registered on that bus while attached so it can hide the follow button when a
 * matching ResponseAddFollowingEvent arrives.
 */
package com.tordeza.timeschool.activity.party.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.PartyAddUserLabelHistoryDaoImpl;
import com.tordeza.timeschool.db.dao.impl.RoomMemberDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserFollowingDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.party.event.RequestUpdateUserActivityImpressionEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.MessageFormat;

public class ActivityRoomInfoShowUserInfoView extends LinearLayout {
    @InjectView(R.id.user_name_textview)
    TextView userNameTextView;

    @InjectView(R.id.add_and_remove_label_view)
    ImageView addAndRemoveLabelView;

    @InjectView(R.id.roomInfoMembers_labels)
    LinearLayout membersLabels;

    @InjectView(R.id.roomInfoMembers_add_label_edit)
    EditText addLabelEditText;

    @InjectView(R.id.party_room_info_cancel_add_label_btn)
    TextView cancelAddLabel;

    @InjectView(R.id.party_room_info_ok_add_label_btn)
    TextView okAddLabel;

    @InjectView(R.id.party_room_info_add_label_content)
    RelativeLayout addLabelContent;

    @InjectView(R.id.activity_user_des_textView)
    TextView userDesTextView;

    @InjectView(R.id.activity_expel_room_textView)
    TextView outRoomTextView;

    @InjectView(R.id.activity_following_textView)
    TextView followingTextView;

    LayoutInflater inflater;
    /**
     * False while the add-label panel is hidden. onAddAndRemoveLabelView flips it, and cancel or
     * OK resets it.
     */
    boolean removeLabelFlag = false;
    /**
     * The member being shown, set by setUserPartyInfo; the OK handler and the follow-event filter
     * read its uid.
     */
    UserPartyImpressionEntity userPartyInfo;
    Context mContext;
    PartyRoomEntity partyRoom;

    public ActivityRoomInfoShowUserInfoView(Context context) {
        this(context, null);
    }

    public ActivityRoomInfoShowUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.party_room_info_userinfo, this);
        ButterKnife.inject(this, contentView);
    }

    /**
     * The flag is flipped only after show or dismiss returns; if either throws, the exception is
     * swallowed and the flag keeps its old value.
     */
    @OnClick({R.id.add_and_remove_label_view, R.id.add_and_remove_label_content})
    void onAddAndRemoveLabelView(View v){
        try {
            if (!removeLabelFlag){
                showAddLabelView();
            }else {
                dismissAddLabelView();
            }

            removeLabelFlag = !removeLabelFlag;
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.party_room_info_ok_add_label_btn, R.id.party_room_info_cancel_add_label_btn})
    void onOkAndCancelAddLabelClick(View v){
        try {
            // The cancel branch hides the panel and clears the flag so the next toggle opens it
            // again.
            if (v.getId() == R.id.party_room_info_cancel_add_label_btn) {
                //取消
                dismissAddLabelView();
                removeLabelFlag = false;
            } else {
                //添加
                if (RoomMemberDaoImpl.getInstance().findByPartyIdAndUid(partyRoom.getActivityId(), MainApplication.getUser_2().getUid()) == null) {
                    TordezaDialogSureBtn.getBasicDialog(mContext, R.string.emoji_ts, R.string.party_add_label_not_in_party_dialog_content, R.string.right).show();
                    return;
                }

                // only one label per member and party
                if (PartyAddUserLabelHistoryDaoImpl.getInstance().findByActivityIdAndUidAndMyUid(partyRoom.getActivityId(), userPartyInfo.getUid(), MainApplication.getUser_2().getUid()) != null){
                    TordezaDialogSureBtn.getBasicDialog(mContext, R.string.emoji_ts, R.string.party_add_label_only_one_content, R.string.right).show();
                    return;
                }
                // The new label is not added to membersLabels here; the event only asks for the
                // update.
                Toast.makeText(mContext, R.string.send_request, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RequestUpdateUserActivityImpressionEvent(userPartyInfo.getUid(), addLabelEditText.getText().toString(), partyRoom.getActivityId()));
                // Clearing the text fires the text watcher, which shows cancel and hides OK again
                // for the next time the panel opens.
                addLabelEditText.setText("");
                dismissAddLabelView();
                removeLabelFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one button visible at a time: an empty box offers cancel, any text offers OK, so OK is
     * normally pressed only with a non-empty label.
     */
    @OnTextChanged(R.id.roomInfoMembers_add_label_edit)
    void editLabelEditOnChanged(){
        if (addLabelEditText.getText().toString().equals("")){
            cancelAddLabel.setVisibility(View.VISIBLE);
            okAddLabel.setVisibility(View.GONE);
        }else {
            cancelAddLabel.setVisibility(View.GONE);
            okAddLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus calls this on the main thread by name. Events for any other user are ignored, so
     * one shown view reacts only to its own member.
     */
    public void onEventMainThread(ResponseAddFollowingEvent event){
        if (event.getUserInfoEntity().getUid().equals(getUserPartyInfo().getUid())){
            followingTextView.setVisibility(View.GONE);
            ProgressModal.getInstance().dismiss();
        }
    }

    public void showAddLabelView() {
        changeAddAndRemoveLabelView(true);
        addLabelContent.setVisibility(VISIBLE);
    }

    /**
     * true plays the rotation shown with the panel open, false the one shown with it closed; it
     * changes only the icon's animation, not any visibility.
     */
    public void changeAddAndRemoveLabelView(boolean f){
        if (f){
            addAndRemoveLabelView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_user_party_info_remove));
        }else {
            addAndRemoveLabelView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_user_party_info_add));
        }
    }

    /**
     * The context is cast to Activity to hide the keyboard, so this view must be built with an
     * Activity context or this call throws.
     */
    public void dismissAddLabelView(){
        changeAddAndRemoveLabelView(false);
        addLabelContent.setVisibility(GONE);
        SoftInputUtil.hideKeyBoard((Activity) mContext);
    }

    /**
     * Null or empty text adds nothing; any other text becomes a new label view added after the
     * existing ones.
     */
    public void addLabel(String labelContent) {
        // 添加
        if (labelContent == null || "".equals(labelContent)) {
            return;
        }

        UserLabelView userLabelView = new UserLabelView(mContext, labelContent);
        membersLabels.addView(userLabelView.getView());
    }

    public void setUserPartyInfo(UserPartyImpressionEntity userPartyInfo) {
        this.userPartyInfo = userPartyInfo;

        if (this.userPartyInfo != null) {
            userNameTextView.setText(this.userPartyInfo.getUserName());
            // The old text is cleared first so that a failed lookup below does not leave the
            // previous member's description showing.
            userDesTextView.setText("");
            try {
                // A missing user, school or gender match throws and is caught. userDesTextView
                // then stays empty.
                UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(userPartyInfo.getUid());
                SchoolInfoEntity school = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(userInfoEntity.getUniversityId());
                // Takes characters 2 and 3 of the admission date's string form; for a string
                // starting with 2015 this gives 15. A string shorter than four characters throws
                // and is caught.
                String joinSchoolYear = userInfoEntity.getAdmissionDate().toString().substring(2, 4);
                userDesTextView.setText(MessageFormat.format(getContext().getString(R.string.activity_user_des), school.getName(), joinSchoolYear
                        , getResources().getString(UserInfoEntity.Sex.findByCode(userInfoEntity.getGender()).strResId())));
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The expel option appears only when the viewer created the room and is looking at
            // someone else.
            if (!MainApplication.getUser_2().getUid().equals(userPartyInfo.getUid()) && MainApplication.getUser_2().getUid().equals(partyRoom.getCreater())) {
                outRoomTextView.setText(Html.fromHtml(getContext().getString(R.string.activity_out_room)));
                outRoomTextView.setVisibility(VISIBLE);
            }else{
                outRoomTextView.setVisibility(GONE);
            }

            try {
                // The follow button appears only for other users who have no row in the following
                // table; a failed lookup leaves its visibility as it was.
                if (!MainApplication.getUser_2().getUid().equals(userPartyInfo.getUid()) && UserFollowingDaoImpl.getInstance().findByUid(userPartyInfo.getUid()) == null){
                    followingTextView.setVisibility(VISIBLE);
                }else {
                    followingTextView.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The labels are cleared before the list is rebuilt, so labels of a previously shown
            // member do not pile up.
            membersLabels.removeAllViews();
            initImpressionList(userPartyInfo.getImpressionList());
        }
    }

    /**
     * Labels are added from the last element to the first, so {"a","b","c"} shows c, b, a. A null
     * or empty array shows the hint text as a single label.
     */
    public void initImpressionList(String[] imp){
        if (imp == null || imp.length <= 0){
            addLabel(getResources().getString(R.string.party_add_user_label_hint));
        }else {
            for (int index = imp.length - 1; index >= 0; index--){
                addLabel(imp[index]);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window attach and detach, so the view gets follow events only
        // while it is on screen and is released by the bus when it is removed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public UserPartyImpressionEntity getUserPartyInfo() {
        return userPartyInfo;
    }

    public PartyRoomEntity getPartyRoom() {
        return partyRoom;
    }

    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
    }

    /**
     * Inflated with a null parent, so layout_ attributes on the item's root are ignored, and
     * membersLabels.addView gives it default LinearLayout params.
     */
    private static class UserLabelView {
        TextView textView;
        View view;

        private UserLabelView(Context context, String labelContent) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.party_room_user_label_item, null);
            textView = ((TextView) view.findViewById(R.id.label_text));
            textView.setTextColor(context.getResources().getColor(R.color.tordeza_black));
            textView.setText(labelContent);
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }
}
