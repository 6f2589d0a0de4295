/*
 * Runs a one-slot flow of screens inside a single container, swapping in a new screen for each
 * step. The flow goes from the start screen to the input screen, then to the wait screen, and back
 * to the start screen when the wait is cancelled. An incoming ResponseNoticeActivityCallEvent
 * replaces whatever is showing with the invite screen. When that invite is dismissed, its stored
 * notice is deleted and the flow returns to the start screen. nowBaseFragment is the shared record
 * of the current screen: guards read it, and activity results are forwarded to it.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Intent;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeEvent;
import com.tordeza.timeschool.manager.party.event.RequestActivityNextNoticeInviteJoinEvent;
import com.tordeza.timeschool.manager.party.event.ResponseNoticeActivityCallEvent;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCallFragment extends EventFragment {
    /**
     * Every screen change replaces the content of this one container, so only one screen is shown
     * at a time.
     */
    private int toolsFrameLayoutId = R.id.activity_list_create_tools_frameLayout;
    /**
     * Set just before each commit; it stays null until init shows the first screen.
     */
    BaseFragment nowBaseFragment;
    /**
     * Set only when an invite notice arrives, and deleted from the database when that invite is
     * dismissed.
     */
    ReceiveNoticeMsgEntity receiveNoticeMsgEntity;

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_call;
    }

    @Override
    public void init() {
        // The activity-type request goes out once per init, before the first screen is committed.
        EventBus.getDefault().post(new HttpActivityTypeEvent.RequestEvent());
        initActivityNoticeCreateActivityStartFragment();
    }

    public void initActivityNoticeCreateActivityStartFragment() {
        // Skips the work if the start screen is already current, so a repeated ReplayEvent neither
        // rebuilds it nor posts the invite request again. For example, a ReplayEvent that arrives
        // while the start screen is showing does nothing.
        if (nowBaseFragment == null || (!(nowBaseFragment instanceof ActivityCallStartCreateActivityFragment))) {
            try {
                ActivityCallStartCreateActivityFragment baseFragment = new ActivityCallStartCreateActivityFragment();
                // The start screen's single button moves the flow on to the input screen.
                baseFragment.setListener(new ActivityCallStartCreateActivityFragment.Listener() {
                    @Override
                    public void onActivityNoticeCreateStart() {
                        initActivityNoticeCreateActivityInputFragment();
                    }
                });
                nowBaseFragment = baseFragment;
                getFragmentManager().beginTransaction()
                        .replace(toolsFrameLayoutId, baseFragment)
                        .commit();
                // Each time the start screen is shown, this asks for the next pending invite. A
                // ResponseNoticeActivityCallEvent answering it can then replace the start screen
                // with an invite.
                EventBus.getDefault().post(new RequestActivityNextNoticeInviteJoinEvent());
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so a failed swap leaves the host running.
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the start screen, this has no guard, so every call builds a fresh input screen.
     */
    public void initActivityNoticeCreateActivityInputFragment() {
        try {
            ActivityCallCreateActivityFragment baseFragment = new ActivityCallCreateActivityFragment();
            // The input screen hands over the chosen room and a count, which becomes the call
            // count of the wait screen.
            baseFragment.setListener(new ActivityCallCreateActivityFragment.Listener() {
                @Override
                public void onCallFriendContent(PartyRoomEntity partyRoomEntity, int time) {
                    initActivityNoticeCallWaitFragment(partyRoomEntity, time);
                }
            });
            nowBaseFragment = baseFragment;
            getFragmentManager().beginTransaction()
                    .replace(toolsFrameLayoutId, baseFragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initActivityNoticeCallWaitFragment(PartyRoomEntity partyRoomEntity, int time) {
        try {
            ActivityCallWaitFragment baseFragment = new ActivityCallWaitFragment();
            baseFragment.setListener(new ActivityCallWaitFragment.Listener() {
                @Override
                public void onCancel() {
                    // Cancelling returns to the start screen; the guard there lets it through
                    // because the wait screen is current.
                    initActivityNoticeCreateActivityStartFragment();
                }
            });
            // Data is set before the commit, so it is already in place when the new screen
            // initialises.
            baseFragment.setPartyRoomEntity(partyRoomEntity);
            baseFragment.setCallCount(time);
            nowBaseFragment = baseFragment;
            getFragmentManager().beginTransaction()
                    .replace(toolsFrameLayoutId, baseFragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initActivityNoticeInviteJoinFragment(PartyRoomEntity partyRoomEntity, UserInfoEntity userInfoEntity) {
        try {
            ActivityCallInviteJoinFragment baseFragment = new ActivityCallInviteJoinFragment();
            // This runs for a refusal, for a room that is out or closed, and when an outcome
            // dialog is closed. If the delete fails, the error is printed and the flow still
            // returns to the start screen.
            baseFragment.setListener(new ActivityCallInviteJoinFragment.Listener() {
                @Override
                public void onDismiss() {
                    try {
                        ReceiveNoticeMsgDaoImpl.getInstance().delete(receiveNoticeMsgEntity);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    initActivityNoticeCreateActivityStartFragment();
                }
            });
            baseFragment.setPartyRoomEntity(partyRoomEntity);
            baseFragment.setUserInfoEntity(userInfoEntity);
            nowBaseFragment = baseFragment;
            getFragmentManager().beginTransaction()
                    .replace(toolsFrameLayoutId, baseFragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach whichever screen is current; before init nothing is forwarded because
        // nowBaseFragment is still null.
        if (null != nowBaseFragment) nowBaseFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseNoticeActivityCallEvent event) {
        // While an invite is showing, further invites are ignored, so the visible invite is not
        // replaced and its receiveNoticeMsgEntity is not overwritten.
        if (!(nowBaseFragment instanceof ActivityCallInviteJoinFragment)) {
            receiveNoticeMsgEntity = event.getNoticeMsgEntity();
            initActivityNoticeInviteJoinFragment(event.getPartyRoomEntity(), event.getUserInfoEntity());
        }
    }

    /**
     * A marker event that carries no data.
     */
    public static class ReplayEvent {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplayEvent event){
        // Posting a ReplayEvent brings the flow back to the start screen, unless that screen is
        // already showing.
        initActivityNoticeCreateActivityStartFragment();
    }
}
