/*
 * Shows the avatars of users who favorited an activity in a flow layout, with a count label and,
 * when not all of them fit, a tile showing the total. init takes the entity, or just its id, from
 * the intent, posts a list request for that id and sizes the avatars from the screen width. The
 * list response needs choiceEntity for the total. A list that arrives before a detail response has
 * set it is parked in pendingFavoriteEvent and replayed when the detail arrives. Tapping the row
 * opens the full list.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.ActivityChoiceUserFavoriteList;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceUserFavoriteListEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.liangfeizc.flowlayout.FlowLayout;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChoiceUserFavoriteFragment extends EventFragment {

    @Bind(R.id.choice_user_favorite_flowLayout)
    FlowLayout usersFlowLayout;
    @Bind(R.id.choice_user_count_textView)
    TextView userCountTextView;

    @OnClick(R.id.choice_user_favorite_lineLayout)
    void onUserFavoriteLineLayout(){
        // Nothing opens until an entity exists, because the list screen receives it as the
        // "PARTY_ROOM" extra.
        if(choiceEntity != null){
            Intent intent = new Intent(getActivity(), ActivityChoiceUserFavoriteList.class);
            intent.putExtra("PARTY_ROOM", choiceEntity);
            startActivity(intent);
        }
    }

    int headWidth = 57; //成员小图标大小
    /**
     * How many avatar slots fit across the screen. It is set in init and lowered by one on each
     * non-empty list response.
     */
    int headLimit;
    int numberItemWidth = 47; //人数显示和更多显示大小

    PartyChoiceEntity choiceEntity;

    /**
     * Holds at most one list response that arrived before choiceEntity was set; a later one
     * overwrites it.
     */
    HttpActivityChoiceUserFavoriteListEvent.ResponseEvent pendingFavoriteEvent;

    List<UserInfoEntity> list;

    int activityId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_activiyt_choice_user_favorite;
    }

    @Override
    public void init() {
        if(getActivity().getIntent().getSerializableExtra("choice_activity_info") != null){
            choiceEntity = (PartyChoiceEntity) getActivity().getIntent().getSerializableExtra("choice_activity_info");
            activityId = choiceEntity.getActivityId();
        } else {
            // Without the entity extra only the id is known, and it defaults to 0 when that extra
            // is also missing.
            activityId = getActivity().getIntent().getIntExtra("choice_activity_id", 0);
        }

        EventBus.getDefault().post(new HttpActivityChoiceUserFavoriteListEvent.RequestEvent(activityId, 1));

        // The dp values are replaced in place, so from here on headWidth and numberItemWidth hold
        // the converted values. If dip2px turns 57 into 171 and the width helper returns 1080,
        // headLimit is 1080 / 171, which truncates to 6.
        headWidth = ViewUtil.dip2px(getActivity(), headWidth);
        headLimit = TordezaDeviceUtil.getDeviceDISWhite(getActivity()) / headWidth;
        numberItemWidth = ViewUtil.dip2px(getActivity(), numberItemWidth);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceDetailEvent.ResponseEvent event){
        if(event.isSuccess()){
            choiceEntity = event.getData();
            // The field is cleared before the replay so that a second detail response does not add
            // the same avatars again.
            if(choiceEntity != null && pendingFavoriteEvent != null){
                HttpActivityChoiceUserFavoriteListEvent.ResponseEvent pending = pendingFavoriteEvent;
                pendingFavoriteEvent = null;
                onEventMainThread(pending);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceUserFavoriteListEvent.ResponseEvent event){
        if(event.isSuccess()){
            if(choiceEntity == null){
                // Parked until a detail response supplies the entity. A failed response is
                // dropped, not parked.
                pendingFavoriteEvent = event;
                return;
            }
            //成员列表
            list = event.getData();
            if(list != null && list.size() > 0){

                // Reserves one slot for the count tile, turning the 6 slots from init into 5.
                headLimit --;

                userCountTextView.setText(MessageFormat.format(getString(R.string.choice_user_count_text), choiceEntity.getFavorites() + ""));
                for (int i = 0; i < list.size(); i++) {
                    // Only the first headLimit users get an avatar; the loop still walks the rest
                    // of the list without adding them.
                    if(headLimit > i){
                        MyViewHolder myViewHolder = new MyViewHolder(list.get(i), getActivity());
                        usersFlowLayout.addView(myViewHolder.getItemView());
                    }
                }

                // With headLimit 5, a list of 6 gives 5 avatars plus the tile, and a list of 5
                // gives no tile. The tile shows the favorites total from choiceEntity, not the
                // list size.
                if(list.size() > headLimit){
                    TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_recycler_activity_members_count, null);
                    textView.setText(choiceEntity.getFavorites() + "");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(numberItemWidth, numberItemWidth);
                    textView.setLayoutParams(params);
                    usersFlowLayout.addView(textView);
                }

            }
        }
    }

    /**
     * Inflates one member item per user and sets the default boy picture before asking
     * OSSImageDisplayUtil to display that user's avatar in it.
     */
    static class MyViewHolder {
        public LinearLayout membersItemView;
        public ImageView membersImage;
        UserInfoEntity roomMemberEntity;

        View itemView;

        public MyViewHolder(UserInfoEntity roomMemberEntity, Context context) {
            this.roomMemberEntity = roomMemberEntity;
            itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_activity_members, null);

            membersItemView = (LinearLayout) itemView.findViewById(R.id.membersItemView);
            membersImage = (ImageView) itemView.findViewById(R.id.membersImage);

            membersImage.setImageResource(R.drawable.common_pic_boy);

            OSSImageDisplayUtil.displayAvatar(membersImage, roomMemberEntity.getUid(), roomMemberEntity.getAvatar(), 100);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
