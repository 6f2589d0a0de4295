/*
 * Lets the user pick friends to invite into one chat group and sends the invitation through
 * EventBus. init reads the group id from the launching intent and fills memberEntityMap from the
 * local database, so canChoose can block existing members. onPost posts a
 * RequestGroupAddMemberEvent with the chosen uids. A successful ResponseGroupAddMemberEvent marks
 * invited and closes the screen, and finish then returns RESULT_OK with INVITED set.
 */
package com.tordeza.timeschool.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tordeza.timeschool.activity.basic.BaseInviteFriendsActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.ChatGroupMemberDaoImpl;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.group.event.RequestGroupAddMemberEvent;
import com.tordeza.timeschool.manager.group.event.ResponseGroupAddMemberEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAddMemberActivity extends BaseInviteFriendsActivity {

    /**
     * Intent extra keys: GROUPID is read in init, and INVITED is put in the result built by
     * finish.
     */
    public static String GROUPID="groupId";
    public static String INVITED="invited";

    public boolean invited=false;

    @Override
    public void onPost(Map<Integer, UserInfoEntity> chooseUsers) {
        ProgressModal.getInstance().showSendRequsting(this);
        // The array is sized to the map, so toArray fills it in place; the uids follow the key
        // set's iteration order.
        Integer[] uids= new Integer[chooseUsers.size()];
        chooseUsers.keySet().toArray(uids);
        RequestGroupAddMemberEvent requestGroupAddMemberEvent = new RequestGroupAddMemberEvent(uids,groupId);
        EventBus.getDefault().post(requestGroupAddMemberEvent);
    }

    private int groupId;
    @Override
    public void init(Bundle savedInstanceState) {
        // Without the extra, groupId is 0.
        this.groupId = this.getIntent().getIntExtra(GROUPID,0);
        // The group's stored members, read before super.init hands the map to the list.
        memberEntityMap = new HashMap<>();
        List<ChatGroupMemberEntity> members = ChatGroupMemberDaoImpl.getInstance().findListByGroupId(groupId);
        if (members != null) {
            for (ChatGroupMemberEntity member : members) {
                memberEntityMap.put(member.getUid(), member);
            }
        }
        super.init(savedInstanceState);
    }



    Map<Integer,ChatGroupMemberEntity> memberEntityMap;
    @Override
    public Map<Integer, ChatGroupMemberEntity> getMemberEntityMap() {
        return memberEntityMap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGroupAddMemberEvent event){
        // The progress modal closes on every response, but only a success closes the screen; a
        // failure leaves it open with no message.
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            Toast.makeText(this, "邀请成功.", Toast.LENGTH_LONG).show();
            invited=true;
            this.finish();
        }
    }

    @Override
    public void finish() {
        // Without a successful invite no result is set, so the caller gets the default cancelled
        // result with no data.
        if(invited){
            Intent it = new Intent();
            it.putExtra(INVITED,true);
            setResult(Activity.RESULT_OK,it);
        }
        super.finish();
    }

    @Override
    public boolean canChoose(UserInfoEntity userInfoEntity) {
        // A user can be chosen unless already present in the member map.
        return !(memberEntityMap!=null&&memberEntityMap.get(userInfoEntity.getUid())!=null);
    }
}
