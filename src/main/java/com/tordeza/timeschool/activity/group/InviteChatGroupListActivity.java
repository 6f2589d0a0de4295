/*
 * Lets the user pick one or more of their chat groups and send them an invite to the party room
 * passed in the intent. init first fills the list from groups stored locally for the current user,
 * then posts a request for the server's list; the reply either creates the adapter or swaps in its
 * list. Tapping a row toggles that group in the adapter's choice map, which is keyed by group id,
 * and the right button posts the chosen groups as an invite request. A successful invite reply
 * closes the screen.
 */
package com.tordeza.timeschool.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.MyChatGroupDaoImpl;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetMyChatGroupListEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetMyChatGroupListEvent;
import com.tordeza.timeschool.manager.party.event.RequestSendInviteChatGroupEvent;
import com.tordeza.timeschool.manager.party.event.ResponseSendInviteChatGroupEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteChatGroupListActivity extends EventActivity {
    @Bind(R.id.chat_group_list_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.head_title)
    TextView headTitle;

    /**
     * Set in init from the PARTY_ROOM_INFO extra and passed unchanged into the invite request.
     */
    PartyRoomEntity partyRoomEntity;

    /**
     * Intent extra key under which callers put the PartyRoomEntity that the invite is for.
     */
    public static String PARTY_ROOM_INFO="party_room_info";

    @OnClick(R.id.back_btn)
    void onBakcBtn() {
        finish();
    }
    @OnClick(R.id.right_btn)
    void onRightBtn() {
        // Nothing is sent unless the adapter exists and at least one group is chosen; otherwise a
        // toast asks the user to choose.
        if(chatGroupListAdapter!=null&&chatGroupListAdapter.getChooseChatGroup().size()>0){
            // The progress modal stays up until the invite reply arrives; the handler for
            // ResponseSendInviteChatGroupEvent dismisses it on success.
            ProgressModal.getInstance().showSendRequsting(this);
            // The map's values are copied into a list because the request takes a List. Their
            // order follows HashMap iteration, not the order on screen.
            List<ChatGroupEntity> list=new ArrayList<>();
            for(ChatGroupEntity chatGroupEntity: chatGroupListAdapter.getChooseChatGroup().values()){
                list.add(chatGroupEntity);
            }
            EventBus.getDefault().post(new RequestSendInviteChatGroupEvent(partyRoomEntity,list));
        }else{
            Toast.makeText(this,"请选择群组",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public int getLayout() {
        return R.layout.activity_chat_group_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must run before any invite can be sent, because onRightBtn passes this field into the
        // request.
        partyRoomEntity= (PartyRoomEntity) getIntent().getSerializableExtra(PARTY_ROOM_INFO);
        headTitle.setText(R.string.invite_text);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // If reading the local groups throws, the error is printed and ignored and the adapter
        // stays null until the server reply. The request below is posted either way.
        try {
            // The local copy is read first so the list can show before the network reply arrives.
            List<ChatGroupEntity> list=MyChatGroupDaoImpl.getInstance().findChatGroupListByUid(MainApplication.getUser_2().getUid());
            if(list!=null){
                chatGroupListAdapter=new ChatGroupListAdapter(this,list);
                recyclerView.setAdapter(chatGroupListAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply comes back as ResponseHttpGetMyChatGroupListEvent and is handled on the main
        // thread.
        EventBus.getDefault().post(new RequestHttpGetMyChatGroupListEvent());
    }
    /**
     * Null until the local read or the server reply supplies a list; onRightBtn checks for null
     * before using it.
     */
    ChatGroupListAdapter chatGroupListAdapter;
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetMyChatGroupListEvent event){
        // Failed replies are ignored, so whatever the local read showed stays on screen.
        if (event.isSuccess()) {
            if(chatGroupListAdapter==null){
                chatGroupListAdapter=new ChatGroupListAdapter(this,event.getList());
                recyclerView.setAdapter(chatGroupListAdapter);
            }else{
                // Swapping the list keeps the same adapter and its choice map, so a group picked
                // earlier still shows as chosen if its id is in the new list.
                chatGroupListAdapter.setList(event.getList());
                chatGroupListAdapter.notifyDataSetChanged();
            }
        }
    }
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(ResponseSendInviteChatGroupEvent event){
        // Only a successful reply closes the screen; a failed one leaves it open.
        if (event.isSuccess()) {
            ProgressModal.getInstance().dismiss();
            Toast.makeText(this,R.string.invite_success,Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Row holder. It keeps the adapter so that a tap can read and change the choice map the
     * adapter shares with every row.
     */
    static class ChatGroupListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.group_name_text)
        TextView groupNameText;
        @Bind(R.id.group_des_text)
        TextView groupDesText;
        @Bind(R.id.group_choose_imageView)
        ImageView groupChooseImageView;
        @Bind(R.id.group_icon_imageView)
        ImageView groupIconImageView;
        /**
         * Set on each bind by setChatGroupEntity. onClick reads its group id, so a row must be
         * bound before it is tapped.
         */
        ChatGroupEntity chatGroupEntity;
        ChatGroupListAdapter adapter;
        public ChatGroupListViewHolder(View itemView,ChatGroupListAdapter adapter) {
            super(itemView);
            this.adapter=adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Toggle: an id not yet in the map is added and its marker shown, and an id already
            // there is removed and its marker hidden. For example, tapping group 7 twice leaves
            // the map as it was.
            if(adapter.getChooseChatGroup().get(chatGroupEntity.getGroupId())==null){
                groupChooseImageView.setVisibility(View.VISIBLE);
                adapter.getChooseChatGroup().put(chatGroupEntity.getGroupId(),chatGroupEntity);
            }else{
                groupChooseImageView.setVisibility(View.GONE);
                adapter.getChooseChatGroup().remove(chatGroupEntity.getGroupId());
            }
        }
        public void setChatGroupEntity(ChatGroupEntity chatGroupEntity){
            this.chatGroupEntity=chatGroupEntity;
            groupNameText.setText(this.chatGroupEntity.getName());
            groupDesText.setText(this.chatGroupEntity.getDescription());
            // The marker is set from the map on every bind, because a recycled holder would
            // otherwise keep the previous row's marker.
            if(adapter.getChooseChatGroup().get(chatGroupEntity.getGroupId())==null){
                groupChooseImageView.setVisibility(View.GONE);
            }else{
                groupChooseImageView.setVisibility(View.VISIBLE);
            }
            // The default picture is set first so that a recycled row starts from it before
            // displayChatGroupImageLogo runs.
            groupIconImageView.setImageResource(R.drawable.contacts_pic_contact);
            OSSImageDisplayUtil.displayChatGroupImageLogo(groupIconImageView, this.chatGroupEntity.getLogo());
        }
    }
    static class ChatGroupListAdapter extends RecyclerView.Adapter<ChatGroupListViewHolder> {
        List<ChatGroupEntity> list;
        Context mContext;
        LayoutInflater inflater;
        /**
         * Chosen groups keyed by group id and shared with every holder through getChooseChatGroup;
         * keying by id keeps each group in the map at most once.
         */
        private Map<Integer, ChatGroupEntity> chooseChatGroup = new HashMap<>();

        public ChatGroupListAdapter(Context mContext, List<ChatGroupEntity> list) {
            this.list = list;
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
        }

        public Map<Integer, ChatGroupEntity> getChooseChatGroup() {
            return chooseChatGroup;
        }

        public void setChooseChatGroup(Map<Integer, ChatGroupEntity> chooseChatGroup) {
            this.chooseChatGroup = chooseChatGroup;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public ChatGroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets this adapter so its taps change this adapter's choice map.
            return new ChatGroupListViewHolder(inflater.inflate(R.layout.view_chat_group_list_item, null),this);
        }

        @Override
        public void onBindViewHolder(ChatGroupListViewHolder holder, int position) {
            holder.setChatGroupEntity(list.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty and gives zero rows.
            return list == null ? 0 : list.size();
        }

        /**
         * The setter alone does not refresh rows; callers must call notifyDataSetChanged after it,
         * as onEventMainThread does.
         */
        public void setList(List<ChatGroupEntity> list) {
            this.list = list;
        }
    }

}
