/*
 * Shows the current user's chat groups in a vertical RecyclerView. init first fills the list from
 * the local DAO by the user's uid, then posts a request event for a fresh list. The response,
 * handled on the main thread, either creates the adapter or swaps in the new list and redraws.
 * Rows are bound by ChatGroupListViewHolder, and a click on a row posts an event to open that
 * group's chat session, so the activity itself never navigates.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.db.dao.impl.MyChatGroupDaoImpl;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetMyChatGroupListEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetMyChatGroupListEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatGroupSessionChatEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListActivity extends EventActivity {

    @Bind(R.id.chat_group_list_recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.head_title)
    TextView headTitle;

    @Bind(R.id.right_btn)
    View rightBtn;

    @OnClick(R.id.back_btn)
    void onBakcBtn(){
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_group_list;
    }

    ChatGroupListAdapter chatGroupListAdapter;


    @Override
    public void init(Bundle savedInstanceState) {
        headTitle.setText(R.string.my_group);
        rightBtn.setVisibility(View.GONE);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Any exception from the local lookup is only printed, so the screen still goes on to
        // request the list from the server.
        try {
            List<ChatGroupEntity> list = MyChatGroupDaoImpl.getInstance().findChatGroupListByUid(MainApplication.getUser_2().getUid());
            // With a null list no adapter is set and chatGroupListAdapter stays null; the response
            // handler checks for that case and creates the adapter then.
            if (list != null) {
                chatGroupListAdapter = new ChatGroupListAdapter(this, list);
                recyclerView.setAdapter(chatGroupListAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new RequestHttpGetMyChatGroupListEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetMyChatGroupListEvent event) {
        // A failed response changes nothing, so any locally loaded list stays on screen.
        if (event.isSuccess())
            if (chatGroupListAdapter == null) {
                chatGroupListAdapter = new ChatGroupListAdapter(this, event.getList());
                recyclerView.setAdapter(chatGroupListAdapter);
            } else {
                // setList only replaces the reference, so notifyDataSetChanged is needed for the
                // RecyclerView to rebind its rows.
                chatGroupListAdapter.setList(event.getList());
                chatGroupListAdapter.notifyDataSetChanged();
            }

    }

    /**
     * Binds its four views and makes the whole row clickable; a click sends the shown row's group
     * id through EventBus.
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

        public ChatGroupListViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen here, before setChatGroupEntity runs, because that method
            // writes to the bound views.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Relies on setChatGroupEntity having been called; onBindViewHolder calls it for each
            // row before the row is shown.
            EventBus.getDefault().post(new RequestRunChatGroupSessionChatEvent(chatGroupEntity.getGroupId()));
        }

        ChatGroupEntity chatGroupEntity;


        public void setChatGroupEntity(ChatGroupEntity chatGroupEntity) {
            this.chatGroupEntity = chatGroupEntity;
            groupNameText.setText(this.chatGroupEntity.getName());
            groupDesText.setText(this.chatGroupEntity.getDescription());
            // Setting the default drawable first means a recycled row starts from the default
            // picture, not the previous group's logo, before displayChatGroupImageLogo runs.
            groupIconImageView.setImageResource(R.drawable.contacts_pic_contact);
            OSSImageDisplayUtil.displayChatGroupImageLogo(groupIconImageView, this.chatGroupEntity.getLogo());
        }
    }

    static class ChatGroupListAdapter extends RecyclerView.Adapter<ChatGroupListViewHolder> {
        List<ChatGroupEntity> list;
        LayoutInflater inflater;
        Context mContext;

        public ChatGroupListAdapter(Context mContext, List<ChatGroupEntity> list) {
            this.list = list;
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
        }


        private Map<Integer, ChatGroupEntity> chooseChatGroup = new HashMap<Integer, ChatGroupEntity>();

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
            return new ChatGroupListViewHolder(inflater.inflate(R.layout.view_chat_group_list_item, null));
        }

        @Override
        public void onBindViewHolder(ChatGroupListViewHolder holder, int position) {
            holder.setChatGroupEntity(list.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list, which the constructor or setList may store, counts as zero rows rather
            // than throwing.
            return list == null ? 0 : list.size();
        }

        /**
         * Observers are not notified here; the caller must call notifyDataSetChanged, as
         * onEventMainThread does.
         */
        public void setList(List<ChatGroupEntity> list) {
            this.list = list;
        }
    }
}
