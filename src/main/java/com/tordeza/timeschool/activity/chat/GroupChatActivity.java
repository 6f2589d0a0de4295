/*
 * Group chat screen that uses ChatActivity's behaviour with its own layout. Its header's right
 * button opens the group home screen, passing the session's receiverUid as GROUP_ID.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.os.Bundle;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.group.GroupHomeActivity;

public class GroupChatActivity extends ChatActivity {

    @Override
    public void onHeadRightButton() {
        // Does nothing until mSession has been set.
        if (mSession != null) {
            Intent intent = new Intent(this, GroupHomeActivity.class);
            intent.putExtra("GROUP_ID", mSession.getReceiverUid());
            startActivity(intent);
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

}
