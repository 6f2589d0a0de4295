/*
 * Group chat screen for an activity: the header's right button opens the activity's info page, and
 * when that page reports that the user left the room, the chat's stored session is deleted, a
 * chat-list refresh is posted for the current user and the screen closes.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.os.Bundle;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;

import org.greenrobot.eventbus.EventBus;

public class ActivityChatActivity extends ChatActivity {


    @Override
    public void onHeadRightButton() {
        // Without a loaded session there is no receiver uid to pass, so the tap does nothing.
        if (mSession != null) {
            Intent partyIntent = new Intent(this, ActivityHomeInfoActivity.class);
            partyIntent.putExtra("activityId", mSession.getReceiverUid());
            // The request code is the info page's RESULT_OK constant, and onActivityResult below
            // matches the returned result code against that same constant.
            startActivityForResult(partyIntent, ActivityHomeInfoActivity.RESULT_OK);

        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_chat;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityHomeInfoActivity.RESULT_OK) {
            if (data.getBooleanExtra(ActivityHomeInfoActivity.EXIT_ROOM_OK, false)) {
                // The user left the room: drop its session and close the chat
                try {
                    SessionEntity sessionEntity = SessionDaoImpl.getInstance().findBySessionId(getSession());
                    SessionDaoImpl.getInstance().delete(sessionEntity);
                    EventBus.getDefault()
                            .post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
                    this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
