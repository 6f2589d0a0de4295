/*
 * Shows the title bar of an activity page and its settings menu. The title, and the room passed to
 * the settings dialog, both come from the last successful HttpActivityDetailEvent response.
 * HttpActivityMembersEvent responses decide whether the settings button is visible to the current
 * user. Both dialog entries open UpdateActivityNameOrNoticeActivity with a flag naming the edited
 * field and the current room.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.UpdateActivityNameOrNoticeActivity;
import com.tordeza.timeschool.activity.party.dialog.ActivitySettingsBottomDialog;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityNormalTitleFragment extends EventFragment{

    @Bind(R.id.title_textView)
    TextView titleTextView;

    @Bind(R.id.settings_btn)
    View settingsBtn;

    ActivitySettingsBottomDialog tordezaPartySettingsBottomDialog;

    /**
     * Null until a successful detail response arrives, so opening settings before then passes null
     * to the dialog.
     */
    PartyRoomEntity partyRoom;

    @OnClick(R.id.back_btn)
    void onBackBtn(){
        getActivity().finish();
    }

    @OnClick(R.id.settings_btn)
    void onSettingsBtn(){

        // The dialog is created on the first click and reused afterwards, so the anonymous
        // subclass below is built only once per fragment.
        if(tordezaPartySettingsBottomDialog==null){

            tordezaPartySettingsBottomDialog = new ActivitySettingsBottomDialog(getActivity()){

                @Override
                public void onUpdateName() {
                    super.onUpdateName();

                    Intent intent = new Intent(ActivityNormalTitleFragment.this.getActivity(), UpdateActivityNameOrNoticeActivity.class);
                    intent.putExtra("update_name", true);
                    intent.putExtra("room_info", ActivityNormalTitleFragment.this.partyRoom);
                    // Started from the host activity, so the result goes to the activity's
                    // onActivityResult and not to this fragment.
                    ActivityNormalTitleFragment.this.getActivity().startActivityForResult(intent, BaseActivityHomeInfoActivity.RESULT_OK);
                }

                @Override
                public void onUpdateNotice() {
                    super.onUpdateNotice();

                    Intent intent = new Intent(ActivityNormalTitleFragment.this.getActivity(), UpdateActivityNameOrNoticeActivity.class);
                    intent.putExtra("update_notice", true);
                    intent.putExtra("room_info", ActivityNormalTitleFragment.this.partyRoom);
                    ActivityNormalTitleFragment.this.getActivity().startActivityForResult(intent, BaseActivityHomeInfoActivity.RESULT_OK);
                }
            };
        }

        tordezaPartySettingsBottomDialog.show(partyRoom);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_title_normal;
    }

    /**
     * Nothing is set up here; the settings button starts with whatever visibility the layout
     * declares.
     */
    @Override
    public void init() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityDetailEvent.ResponseEvent responseEvent){

        // A failed response leaves the previous room and title in place.
        if(responseEvent.isSuccess()){

            partyRoom = responseEvent.getData();

            titleTextView.setText(partyRoom.getActivityName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityMembersEvent.ResponseEvent event){

        try{
            // The settings button is only shown to members of the activity
            if(event.isSuccess() && event.getData().getList()!=null && event.getData().getList().size()>0){
                // The search stops at the first member whose uid equals the logged-in user's; if
                // none matches, the button keeps its current visibility.
                for(RoomMemberEntity roomMemberEntity : event.getData().getList()){
                    if(MainApplication.getUser_2().getUid().equals(roomMemberEntity.getUid())){
                        settingsBtn.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }else if(event.getData().getList()!=null && event.getData().getList().size() == 0){
                settingsBtn.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
