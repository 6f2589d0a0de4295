/*
 * Shows an incoming invitation: the inviter's avatar, the category name, the begin time as HH:mm,
 * and a counter of the seconds spent waiting. setPartyRoomEntity and setUserInfoEntity have to be
 * called before init. Accept shows a modal and posts a join request. The
 * ResponseAcceptJoinActivityEvent then chooses between a JOIN dialog, an APPLY dialog and an
 * immediate dismissal. Refusing, or closing either dialog, calls the host listener's onDismiss.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.dialog.ActivityNoticeAcceptCallDialog;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.RequestAcceptJoinActivityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseAcceptJoinActivityEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCallInviteJoinFragment extends EventFragment {
    @Bind(R.id.activity_invite_user_head_imageView)
    ImageView inviteUserHeadImageView;
    @Bind(R.id.activity_notice_title_textView)
    TextView noticeTitleTextView;
    @Bind(R.id.activity_notice_title_time_textView)
    TextView noticeTitleTimeTextView;
    PartyRoomEntity partyRoomEntity;
    UserInfoEntity userInfoEntity;
    @Bind(R.id.activity_wait_time_textView)
    TextView waitTimeTextView;
    /**
     * Seconds since the counter started; it begins at 0 and rises by one on each tick.
     */
    int waitNumber;
    /**
     * The host callback; while it is null, onDismiss does nothing.
     */
    Listener listener;

    @Override
    protected int getLayout() {
        return R.layout.fragment_actiivty_notice_invite_join;
    }

    @Override
    public void init() {
        // Any failure, for example an entity that was never set, is printed and the remaining
        // setup steps are skipped.
        try {
            // The counter starts first, so it keeps running even if a later display step throws.
            waitTime();
            OSSImageDisplayUtil.displayAvatar(inviteUserHeadImageView,userInfoEntity.getUid(),userInfoEntity.getAvatar(),100);
            try {
                // The category is looked up locally by typeId. A SQLException leaves the title
                // unchanged but still sets the time; a null result throws into the outer catch and
                // skips the time.
                PartyCategoryEntity partyCategoryEntity = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId());
                noticeTitleTextView.setText(partyCategoryEntity.getName());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // beginTime is read as epoch milliseconds.
            noticeTitleTimeTextView.setText(TordezaDateUtil.simpleDateFormat2HH_mm.format(new Date(partyRoomEntity.getBeginTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both entities and then runs the same setup as init().
     */
    public void init(PartyRoomEntity partyRoomEntity, UserInfoEntity userInfoEntity) {
        this.partyRoomEntity = partyRoomEntity;
        this.userInfoEntity = userInfoEntity;
        init();
    }


    /**
     * Each tick reschedules itself one second later and stops at the first tick after the fragment
     * is no longer added. After three ticks the text shows 3.
     */
    public void waitTime() {
        waitTimeTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    waitNumber += 1;
                    waitTimeTextView.setText(getWaitTimeText());
                    waitTime();
                }
            }
        }, 1000);
    }

    private String getWaitTimeText() {
        return MessageFormat.format(getString(R.string.activity_notice_invite_wait_time),
                waitNumber + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAcceptJoinActivityEvent responseEvent) {
        // The modal is closed for every response, including those that lead to no further action.
        ProgressModal.getInstance().dismiss();
        // Success is checked first. A failure whose code matches none of the branches only closes
        // the modal and leaves the invite on screen.
        if (responseEvent.isSuccess()) {
            try {
                // The anonymous subclass overrides dismiss, so closing the dialog also dismisses
                // the invite through the listener.
                new ActivityNoticeAcceptCallDialog(getActivity(),
                        ActivityNoticeAcceptCallDialog.JOIN, MainApplication.getUser_2(), partyRoomEntity.getActivityId(), userInfoEntity.getMobile()) {
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        onDismiss();
                    }
                }.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (responseEvent.getCode() == TordezaCode.ACTIVITY_APPLY_SUCCESS.code()) {
            try {
                new ActivityNoticeAcceptCallDialog(getActivity(),
                        ActivityNoticeAcceptCallDialog.APPLY, MainApplication.getUser_2(), partyRoomEntity.getActivityId(), userInfoEntity.getMobile()) {
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        onDismiss();
                    }
                }.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (responseEvent.getCode() == TordezaCode.ACTIVITY_ROOM_OUT.code()
                || responseEvent.getCode() == TordezaCode.ACTIVITY_ROOM_CLOSE.code()) {
            // When the room has left or closed, no dialog is shown and the invite is dismissed
            // straight away.
            onDismiss();
        }

    }

    @OnClick(R.id.refuse_btn)
    void onRefuseBtn() {
        onDismiss();
    }

    @OnClick(R.id.accept_btn)
    void onAcceptBtn() {
        // The modal stays up until a ResponseAcceptJoinActivityEvent closes it.
        ProgressModal.getInstance().postWait(getActivity().getWindow());
        // The request carries the current user's uid and the invited room.
        EventBus.getDefault().post(new RequestAcceptJoinActivityEvent(MainApplication.getUser_2().getUid(), partyRoomEntity));
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Implemented by the host so it can move to the next screen.
     */
    interface Listener {
        public void onDismiss();
    }
}
