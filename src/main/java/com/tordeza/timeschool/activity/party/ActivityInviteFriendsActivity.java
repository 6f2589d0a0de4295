/*
 * Lets the user pick friends to invite into a party room and sends the invitations. init reads the
 * room from the ROOM_ENTITY extra, which ActivityHomeInfoActivity fills in. onPost copies the
 * chosen users into a list, shows a progress modal and posts a send-invite request for that room.
 * The matching response closes the modal and finishes the screen on success. The group button
 * opens a group list screen for the same room.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseInviteFriendsActivity;
import com.tordeza.timeschool.activity.group.InviteChatGroupListActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.RequestSendInviteFriendsEvent;
import com.tordeza.timeschool.manager.party.event.ResponseSendInviteFriendsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityInviteFriendsActivity extends BaseInviteFriendsActivity {

    public static String ROOM_ENTITY = "roomEntity";

    PartyRoomEntity roomEntity;

    @Override
    public int getLayout() {
        return R.layout.activity_party_inviate_friends;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent. The value is passed
        // unchanged to the invite request and to the group screen.
        roomEntity = (PartyRoomEntity) this.getIntent().getSerializableExtra(ROOM_ENTITY);
    }

    @Override
    public void onPost(Map<Integer, UserInfoEntity> chooseUsers) {
        // The modal is dismissed in the response handler below.
        ProgressModal.getInstance().showSendRequsting(this);
        // Only the map's values are sent, in the map's iteration order. The keys are dropped.
        List<UserInfoEntity> list = new ArrayList<>();
        for (UserInfoEntity info : chooseUsers.values()) {
            list.add(info);
        }
        EventBus.getDefault().post(new RequestSendInviteFriendsEvent(list, roomEntity));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseSendInviteFriendsEvent event) {
        // Failed responses dismiss the modal and keep the screen open.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.invite_success, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A failed invite shows a fixed invite-failed message.
            Toast.makeText(this, "邀请失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.invite_group_btn)
    void onInviteGroupBtn() {
        Intent it = new Intent(this, InviteChatGroupListActivity.class);
        // The group list gets the same room under its PARTY_ROOM_INFO key.
        it.putExtra(InviteChatGroupListActivity.PARTY_ROOM_INFO, roomEntity);
        startActivity(it);
    }

}
