/*
 * Shows the members of a party activity and lets the user follow them. init reads the room from
 * the intent, sets the title and posts a member-list request on EventBus, and the response handler
 * builds or refreshes MyAdapter, whose rows MyViewHolder fills. Tapping a row's add button shows a
 * progress modal and posts a follow request. The follow response closes the modal and flips that
 * member's following flag so only its row redraws, while tapping elsewhere on a row opens that
 * user's home page.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于关注
 */
public class ActivityUserMemberFollowing extends EventActivity {

    public static final String PARTY_ROOM = "PARTY_ROOM";
    @Bind(R.id.member_recyclerView)
    RecyclerView memberRecyclerView;
    PartyRoomEntity partyRoomEntity;
    @Bind(R.id.title_text)
    TextView titleText;
    /**
     * Created on the first successful member response and reused after that; the follow response
     * handler reads it too.
     */
    MyAdapter myAdapter;
    
    @Override
    public int getLayout() {
        return R.layout.activity_user_member_following;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        partyRoomEntity = (PartyRoomEntity) getIntent().getSerializableExtra(PARTY_ROOM);
        // The party_close_title format gets the room's people limit, turned into a string, and its
        // activity name as its two arguments.
        titleText.setText(MessageFormat.format(getString(R.string.party_close_title), partyRoomEntity.getPeopleLimit() + "", partyRoomEntity.getActivityName()));
        // The list is not fetched here: the request goes out as an event and the members come back
        // through the HttpActivityMembersEvent.ResponseEvent subscriber below.
        EventBus.getDefault().post(new HttpActivityMembersEvent.RequestEvent(partyRoomEntity.getActivityId(),true));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Failed responses are ignored, leaving the current list on screen. The first success attaches
     * a new adapter, and later ones swap the list into the same adapter and redraw every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityMembersEvent.ResponseEvent responseEvent){
        if (responseEvent.isSuccess()){
            if (myAdapter == null) {
                myAdapter = new MyAdapter(responseEvent.getData().getList(), this);
                memberRecyclerView.setAdapter(myAdapter);
            } else {
                myAdapter.setList(responseEvent.getData().getList());
                myAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 添加关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFollowingEvent responseAddFollowingEvent){
        // The modal was opened by MyAdapter.onClick when the follow request was posted, so it is
        // closed first.
        ProgressModal.getInstance().dismiss();
        // Linear scan by uid: the first member whose uid equals the followed user's is marked
        // following and only that row is redrawn, so onBindView swaps its add button for the
        // status marker. If no uid matches, nothing changes.
        for(int i = 0;i < myAdapter.getItemCount();i++){
            RoomMemberEntity memberEntity = myAdapter.getList().get(i);
            if(responseAddFollowingEvent.getUserInfoEntity().getUid().equals(memberEntity.getUid())){
                memberEntity.setFollowing(true);
                myAdapter.notifyItemChanged(i);
                break;
            }
        }

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title_textView)
        TextView titleTextView;
        @Bind(R.id.content_textView)
        TextView contentTextView;
        @Bind(R.id.icon_imageView)
        ImageView iconImageView;
        @Bind(R.id.status_button)
        View statusButton;
        @Bind(R.id.addFollowing_button)
        View addFollowingButton;
        RoomMemberEntity memberEntity;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row and wires both click targets to the adapter's shared listener, which tells
         * them apart by tag type: the add button carries the RoomMemberEntity and the whole row
         * carries its UserInfoEntity.
         */
        public void onBindView(RoomMemberEntity memberEntity, View.OnClickListener onClickListener) {
            this.memberEntity = memberEntity;
            addFollowingButton.setTag(this.memberEntity);
            addFollowingButton.setOnClickListener(onClickListener);
            titleTextView.setText(memberEntity.getName());
            itemView.setTag(memberEntity.getUserInfo());
            itemView.setOnClickListener(onClickListener);
            // A null or empty intro falls back to the intro_null string resource.
            if (memberEntity.getUserInfo().getIntro() == null || "".equals(memberEntity.getUserInfo().getIntro())) {
                contentTextView.setText(R.string.intro_null);
            } else {
                contentTextView.setText(memberEntity.getUserInfo().getIntro());
            }
            OSSImageDisplayUtil.displayAvatar(iconImageView, memberEntity.getUid(),memberEntity.getUserInfo().getAvatar(),100);
            // Exactly one of three states is shown: the signed-in user's own row hides both
            // controls, a followed member shows the status marker, and any other member shows the
            // add button. Example: another user with isFollowing false shows only the add button.
            if (MainApplication.getInstance().getUser_2().getUid().equals(memberEntity.getUid())) {//判断是不是自己
                statusButton.setVisibility(View.GONE);
                addFollowingButton.setVisibility(View.GONE);
            } else if(memberEntity.isFollowing()){ //是否关注
                statusButton.setVisibility(View.VISIBLE);
                addFollowingButton.setVisibility(View.GONE);
            }else{
                addFollowingButton.setVisibility(View.VISIBLE);
                statusButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the member list, which is never null after construction or setList, and serves as the
     * click listener for every row it binds.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        LayoutInflater layoutInflater;
        List<RoomMemberEntity> list = new ArrayList<>();

        public MyAdapter(List<RoomMemberEntity> list, Context context) {
            if (list != null) {
                this.list = list;
            }
            layoutInflater = LayoutInflater.from(context);
        }

        public List<RoomMemberEntity> getList() {
            return list;
        }

        /**
         * A null list becomes an empty one, so getItemCount returns 0; the caller still has to
         * call a notify method to redraw.
         */
        public void setList(List<RoomMemberEntity> list) {
            this.list = list;
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_activity_member_following, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.onBindView(list.get(position), this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * A RoomMemberEntity tag means the add button, which shows the modal and posts a follow
         * request for that uid. A UserInfoEntity tag means the row itself, which opens that user's
         * home page. Any other tag is ignored.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof RoomMemberEntity) {
                RoomMemberEntity memberEntity = (RoomMemberEntity) v.getTag();
                ProgressModal.getInstance().showSendRequsting(v.getContext());
                EventBus.getDefault().post(new RequestAddFollowingEvent(memberEntity.getUid()));
            } else if (v.getTag() instanceof UserInfoEntity) {
                UserInfoEntity userInfoEntity = (UserInfoEntity) v.getTag();
                TordezaIntent.startUserActivityHome(v.getContext(),userInfoEntity.getUid());
            }
        }
    }

}
