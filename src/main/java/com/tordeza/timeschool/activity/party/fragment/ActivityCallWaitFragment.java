/*
 * Shows a waiting screen after a party activity call goes out: the user's avatar, the category
 * name, how many people were notified, and a seconds counter with how many have joined. The
 * setters supply the room, the starting count and the listener, and they must run before init for
 * their values to appear. init fills the views, fades the shield view and starts two main-thread
 * timers. EventBus responses then raise the joined and notified counts, and the first join to a
 * two-person room opens an accept dialog. Tapping cancel only forwards to the listener.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.dialog.ActivityNoticeAcceptCallDialog;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.party.event.ResponseNoticeActivityJoinedEvent;
import com.tordeza.timeschool.manager.party.event.ResponseNoticeActivityToUserEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.MessageFormat;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCallWaitFragment extends EventFragment {
    @Bind(R.id.activity_my_user_head_imageView)
    ImageView userHeadImageView;
    @Bind(R.id.activity_notice_users_textView)
    TextView noticeUsersTextView;
    @Bind(R.id.activity_join_users_textView)
    TextView joinUsersTextView;
    @Bind(R.id.activity_notice_users_count_textView)
    TextView noticeCountTextView;
    @Bind(R.id.in_shield_view)
    View shieldView;

    int callCount;

    /**
     * Starts as an empty entity, so init and the event handlers can read it even if
     * setPartyRoomEntity is never called.
     */
    PartyRoomEntity partyRoomEntity = new PartyRoomEntity();

    String typeName = "";

    Listener listener;

    Random random = new Random();

    @OnClick(R.id.activity_notice_cancel_imageView)
    void onCancel(){
        if (listener != null){
            listener.onCancel();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_create_notice;
    }

    @Override
    public void init() {
        OSSImageDisplayUtil.displayAvatar(userHeadImageView, MainApplication.getUser_2().getUid(), MainApplication.getUser_2().getAvatar(), 100);
        try {
            // If the category lookup throws, typeName keeps its previous value and the notice text
            // is built from that.
            PartyCategoryEntity partyCategoryEntity = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId());
            typeName = partyCategoryEntity.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        noticeUsersTextView.setText(MessageFormat.format(getString(R.string.activity_notice_type_friend), typeName));
        noticeCountTextView.setText(callCount + "");

        joinUsersTextView.setText(getJoinedUsersText(waitNumber + ""));

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(shieldView, "alpha", 0f);
        anim1.setDuration(100);
        anim1.start();

        waitTime();
        noticeNumber();

        Animator set1 = AnimatorInflater.loadAnimator(getActivity(), R.animator.list_activity_notice_head);
        set1.setTarget(userHeadImageView);
        set1.start();
    }

    int waitNumber;
    int joinedNumber;

    /**
     * Reposts itself every second for as long as the fragment is added, so waitNumber counts
     * elapsed seconds; after 5 ticks with no joins the text is built from "5". The isAdded check
     * ends the chain once the fragment is detached, because getString in getJoinedUsersText needs
     * an attached fragment.
     */
    public void waitTime(){
        //计时
        joinUsersTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()){
                    waitNumber++;
                    joinUsersTextView.setText(getJoinedUsersText(waitNumber + ""));
                    waitTime();
                }
            }
        }, 1000);
    }

    int noticeNumber; //通知到的人数 env
    int noticeUserNumber; //通知到的人数 http

    /**
     * Runs once, 3 seconds after init. nextInt(4) yields 0 to 3, so a starting callCount of 10
     * becomes somewhere from 10 to 13. Unlike waitTime, it does not post itself again.
     */
    public void noticeNumber(){
        noticeCountTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    int random1 = Math.abs(random.nextInt(4));
                    callCount += random1;
                    noticeCountTextView.setText(callCount + "");
                }
            }
        }, 3000);
    }

    /**
     * Chooses one of three templates. With joinedNumber 2, second "15" and a room that is not an
     * apply room, it formats the join template with "2" and "15". With no joins, only the seconds
     * go into the wait template. Counts are passed as strings so MessageFormat adds no grouping
     * separators. Returns null if the lookup or the formatting throws.
     */
    public Spanned getJoinedUsersText(String second){
        Spanned spanned = null;
        try {
            if (joinedNumber > 0){
                if (partyRoomEntity.isApply()){
                    spanned = Html.fromHtml(MessageFormat.format(getString(R.string.activity_apply_number_none_wait_second), joinedNumber + "", second));
                } else {
                    spanned = Html.fromHtml(MessageFormat.format(getString(R.string.activity_join_number_none_wait_second), joinedNumber + "", second));
                }
            } else {
                spanned = Html.fromHtml(MessageFormat.format(getString(R.string.activity_join_number_wait_second), second));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanned;
    }

    //有人参与了房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseNoticeActivityJoinedEvent event){
        // Joins for any other activity are ignored.
        if (event.getActivityId() == partyRoomEntity.getActivityId()){
            joinedNumber ++;
            joinUsersTextView.setText(getJoinedUsersText(waitNumber + ""));

            //如果报名的人数为 2人，参与了报名，则展示对话框邀请
            if (partyRoomEntity.getPeopleLimit() == 2 && joinedNumber == 1){
                try {
                    new ActivityNoticeAcceptCallDialog(getActivity(), ActivityNoticeAcceptCallDialog.ACCEPT, event.getUserInfoEntity(), partyRoomEntity.getActivityId(), event.getUserInfoEntity().getMobile()){
                        @Override
                        public void dismiss() {
                            super.dismiss();
                        }
                    }.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseNoticeActivityToUserEvent event){
        if (event.isSuccess()){
            // Adds up the numbers from successive successful responses and writes the total into
            // the same view that callCount uses, so whichever value was written last is the one
            // shown.
            noticeUserNumber += event.getNumber();
            noticeCountTextView.setText(noticeUserNumber + "");
        }
    }

    public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
        this.partyRoomEntity = partyRoomEntity;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to react to the cancel tap. It is package-private, so only code in
     * this package can implement it.
     */
    interface Listener{
        void onCancel();
    }
}
