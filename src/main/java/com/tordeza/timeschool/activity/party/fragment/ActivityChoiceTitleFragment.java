/*
 * Drives the title bar of an activity detail screen: the name, a favorite toggle, back and share.
 * The entity comes first from the launching intent's "choice_activity_info" extra, and any
 * successful detail response replaces it. Tapping favorite shows a progress modal and posts an add
 * or a remove request, depending on the current state. The matching response closes the modal and,
 * on success, flips the flag and redraws the icon through initView.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.ActivityInviteFriendsActivity;
import com.tordeza.timeschool.activity.party.dialog.ActivityInviteFriendsDialog;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityAddFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityRemoveFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityShareEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChoiceTitleFragment extends EventFragment {

    @Bind(R.id.title_textView)
    TextView titleTextView;
    @Bind(R.id.favorite_btn)
    ImageView favoriteBtn;

    @OnClick(R.id.back_btn)
    void onBackBtn(){
        getActivity().finish();
    }
    @OnClick(R.id.share_btn)
    void onShareBtn(){
        // The dialog is built once and then reused. Its handlers read the fragment's choiceEntity
        // field when clicked, so they use whatever entity is current at that moment, not the one
        // present when the dialog was built. With no entity yet, nothing is built and nothing is
        // shown.
        if (dialogPartyInviteFriends == null && choiceEntity != null) {
            dialogPartyInviteFriends = new ActivityInviteFriendsDialog(getContext()){
                @Override
                public void onPost() {
                    EventBus.getDefault().post(new RequestHttpActivityShareEvent(choiceEntity.getActivityId()));
                    dialogPartyInviteFriends.dismiss();
                }

                @Override
                public void onInviteFriend() {
                    Intent intent = new Intent(getContext(), ActivityInviteFriendsActivity.class);
                    intent.putExtra(ActivityInviteFriendsActivity.ROOM_ENTITY, choiceEntity);
                    startActivity(intent);
                }
            };
        }
        if (dialogPartyInviteFriends != null) {
            dialogPartyInviteFriends.show();
        }
    }
    @OnClick(R.id.favorite_btn)
    void onFavoriteBtn(){
        // Without an entity there is no activity id to send, so the tap does nothing and no
        // progress modal appears.
        if (choiceEntity == null) {
            return;
        }
        ProgressModal.getInstance().showSendRequsting(getActivity().getWindow());
        if (choiceEntity.isFavorite()){
            //取消收藏
            EventBus.getDefault().post(new HttpActivityRemoveFavoriteEvent.RequestEvent(choiceEntity.getActivityId()));
        } else {
            //添加收藏
            EventBus.getDefault().post(new HttpActivityAddFavoriteEvent.RequestEvent(choiceEntity.getActivityId()));
        }

    }

    PartyChoiceEntity choiceEntity;

    ActivityInviteFriendsDialog dialogPartyInviteFriends;

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_title_choice;
    }

    @Override
    public void init() {
        // If the extra is absent, the title stays empty until a detail response arrives.
        if(getActivity().getIntent().getSerializableExtra("choice_activity_info") != null){
            choiceEntity = (PartyChoiceEntity) getActivity().getIntent().getSerializableExtra("choice_activity_info");
            titleTextView.setText(choiceEntity.getActivityName());
            initView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceDetailEvent.ResponseEvent event){
        // Responses that fail or carry no data are ignored, so the entity from the intent stays in
        // place.
        if(event.isSuccess() && event.getData() != null){
            choiceEntity = event.getData();
            titleTextView.setText(choiceEntity.getActivityName());
            initView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityAddFavoriteEvent.ResponseEvent event){
        ProgressModal.getInstance().dismiss();
        // On failure the modal still closes, but the flag and the icon keep their earlier state.
        if(event.isSuccess()){
            choiceEntity.setFavorite(true);
            initView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityRemoveFavoriteEvent.ResponseEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            choiceEntity.setFavorite(false);
            initView();
        }
    }

    /**
     * Picks the collected or the uncollected drawable from choiceEntity's flag, so choiceEntity
     * must already be set.
     */
    private void initView() {
        if(choiceEntity.isFavorite()){
            favoriteBtn.setImageResource(R.drawable.activity_btn_room_collect);
        }else {
            favoriteBtn.setImageResource(R.drawable.activity_btn_room_uncollect);
        }
    }
}
