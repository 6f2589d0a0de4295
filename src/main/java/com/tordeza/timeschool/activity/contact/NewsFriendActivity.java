/*
 * Shows one list that mixes pending notices, meaning friend requests and group-join requests, with
 * phone contacts who use the app, and lets the user act on each row. init attaches the adapter,
 * loads both kinds of rows from the local database through refresh, and posts an address-book
 * upload request on the event bus. Row buttons show a progress modal and post request events. The
 * matching response handlers run on the main thread, dismiss the modal, and update either the list
 * or the last tapped row. The adapter's list is shared mutable state: refresh rebuilds it, the
 * upload reply replaces its contact rows, and getView reads it by position.
 */
package com.tordeza.timeschool.activity.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.PhoneContactsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl;
import com.tordeza.timeschool.entity.bean.ChatGroupApplyJoinBean;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.HttpApproveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseApplyAddFriendEvent;
import com.tordeza.timeschool.manager.group.event.RequestGroupAllowPassEvent;
import com.tordeza.timeschool.manager.group.event.ResponseGroupAllowPassEvent;
import com.tordeza.timeschool.manager.match.event.RequestUploadAddressBookEvent;
import com.tordeza.timeschool.manager.match.event.ResponseUploadAddressBookEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 新好友
 */
public class NewsFriendActivity extends EventActivity {

    @Bind(R.id.news_friend_listview)
    ListView listView;

    /**
     * Created in init before refresh first runs. Every handler below reads and changes its list,
     * so all of them depend on init having run.
     */
    MyAdapter adapter;

    /**
     * 当前上下文
     */
    Context context;

    @OnClick(R.id.back_btn)
    void backBtnOnClick() {
        this.finish();
    }

    /**
     * Footer row with a loading hint. It is removed after five seconds, after a refresh that finds
     * rows, or when the address-book reply arrives, whichever comes first. Later removals find
     * nothing to remove.
     */
    View loadMoreView;
    /**
     * Created in init on the main thread, so posted runnables run on that thread and may touch the
     * list view.
     */
    Handler handler;

    @Override
    public int getLayout() {
        return R.layout.activity_news_friend;
    }

    @SuppressLint("InflateParams")
    @Override
    public void init(Bundle savedInstanceState) {
        // Kept for the toasts and activity starts done in the event handlers.
        context = this;
        handler = new Handler();
        // 添加底部加载提示布局到listview
        loadMoreView = LayoutInflater.from(this).inflate(
                R.layout.tordeza_listview_bottom_loding, null);
        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(loadMoreView);

        // Drops the loading footer after 5000 ms even if no rows or reply have arrived, so the
        // hint does not stay on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.removeFooterView(loadMoreView);
            }
        }, 5000);

        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        // Fills the list from local data right away, without waiting for the server reply.
        refresh();

        // 监听点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The size check skips taps on the footer. Its position equals the data size:
                    // with 3 rows, the footer is position 3, and 3 > 3 is false.
                    if (adapter.getListData() != null && adapter.getListData().size() > position) {
                        int uid = 0;
                        Object obj = adapter.getListData().get(position);
                        // Contact rows carry the app user id. Any other row is a notice, and its
                        // source is the sender's id. A uid of 0 opens no profile.
                        if (obj instanceof PhoneContactsEntity) {
                            uid = ((PhoneContactsEntity) obj).getUid();
                        } else {
                            uid = ((ReceiveNoticeMsgEntity) obj).getSource();
                        }
                        if (uid != 0) {
                            TordezaIntent.startUserActivityHome(NewsFriendActivity.this, uid);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.d(e);
                }
            }
        });

        // 上传手机通讯录，并且等待服务器返回通讯录朋友数据
        EventBus.getDefault().post(new RequestUploadAddressBookEvent(false));
    }

    /**
     * Rebuilds the list from the database, with notices first and then contacts flagged as app
     * users, so notices sit above contacts. Each query fails on its own: a failure is logged and
     * only that query's rows are missing. The footer is dropped only when the result is not empty,
     * and notifyDataSetChanged then redraws the rows.
     */
    public void refresh() {
        adapter.getListData().clear();
        try {
            adapter.getListData().addAll(
                    ReceiveNoticeMsgDaoImpl.getInstance().findLitByUserIdInFriendApplyAndChatGroupApply());
        } catch (Exception e) {
            LogUtil.d("新朋友：查询加好友申请时出错！----->" + e);
        }
        try {
            adapter.getListData().addAll(
                    PhoneContactsDaoImpl.getInstance().findListByIsTimeSchoolUser(true));
        } catch (SQLException e) {
            LogUtil.d("新朋友：查询通讯里的里面的时光校园用户时出错！----->" + e);
        }
        if (adapter.getListData().size() > 0) {
            listView.removeFooterView(loadMoreView);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadAddressBookEvent event) {
        try {
            // 删除原来旧的通讯录数据
            for (int i = 0; i < adapter.getListData().size(); i++) {
                if (adapter.getListData().get(i) instanceof PhoneContactsEntity) {
                    adapter.getListData().remove(i);
                    i--;
                }
            }
            // The server's stranger list takes the place of the local contact rows and is appended
            // after the remaining notices.
            adapter.getListData().addAll(event.getStrangerList());
            listView.removeFooterView(loadMoreView);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseApplyAddFriendEvent event) {
        ProgressModal.getInstance().dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGroupAllowPassEvent event) {
        ProgressModal.getInstance().dismiss();
        // nowViewHolder is the holder of the last tapped group-join approve button. On success,
        // that row switches from the approve button to the approved label without reloading the
        // list.
        if (event.isSuccess() && adapter.getNowViewHolder() != null) {
            adapter.getNowViewHolder().agreedItemText.setVisibility(View.GONE);
            adapter.getNowViewHolder().allowedItemBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 同意好友申请的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpApproveFriendEvent.ResponseEvent event) {
        ProgressModal.getInstance().dismiss();
        // USER_FRIENDED is handled like success: the matching notice is deleted and the list is
        // reloaded in both cases.
        if (event.getCode() == TordezaCode.SUCCESS.code() || event.getCode() == TordezaCode.USER_FRIENDED.code()) {
            ReceiveNoticeMsgEntity msgd = null;
            // Finds the first notice whose source equals the approved user id and deletes it from
            // the database. If the delete fails, the loop keeps scanning for another match, and
            // msgd still points at the notice whose delete failed.
            for (Object obj : adapter.getListData()) {
                if (!(obj instanceof ReceiveNoticeMsgEntity)) {
                    continue;
                }
                ReceiveNoticeMsgEntity msg = (ReceiveNoticeMsgEntity) obj;
                if (msg.getSource().intValue() == event.getUserId()) {
                    msgd = msg;
                    try {
                        ContactsManager.getReceiveNoticeMsgDao().deleteById(msg);
                    } catch (SQLException e) {
                        LogUtil.d("新朋友，同意添加好友成功后删除该通知的时候出错！" + e);
                        continue;
                    }
                    break;
                }
            }
            // An existing friendship gets its own toast. Otherwise the name comes from the
            // notice's JSON, and that toast is shown only if a matching notice was found.
            if (event.getCode() == TordezaCode.USER_FRIENDED.code()) {
                Toast.makeText(context, "已经是好友！", Toast.LENGTH_SHORT).show();
            } else if (msgd != null) {
                try {
                    Toast.makeText(context,
                            "你已添加" + msgd.getDataJson().getString("name") + "为好友", Toast.LENGTH_SHORT)
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reloads from the database, so a notice that was deleted disappears from the list.
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendEvent event) {
        ProgressModal.getInstance().dismiss();
        // When the reply's isApply flag is set, opens the apply screen and passes the target user
        // id in the rUid extra.
        if (event.isApply()) {
            Intent intent = new Intent();
            intent.setClass(context, ApplyAddFirendActivity.class);
            intent.putExtra("rUid", event.getUid());
            context.startActivity(intent);
        }
    }

    /**
     * Holds one row's views. For group-join rows it also holds the parsed request and its notice,
     * which the approve listener reads back through the button's tag.
     */
    static class ViewHolder {
        @Bind(R.id.avatar_itemImg)
        public ImageView avaterItemImg;
        @Bind(R.id.name_itemText)
        public TextView nameItemText;
        @Bind(R.id.join_type_itmeText)
        public TextView joinTypeTextView;
        @Bind(R.id.reason_itmeText)
        public TextView reasonItemText;
        @Bind(R.id.add_itemBtn)
        public TextView addItemText;
        @Bind(R.id.agreed_itemBtn)
        public TextView agreedItemText;
        @Bind(R.id.allowed_itemBtn)
        public TextView allowedItemBtn;

        /**
         * Restores the default avatar. Friend-request rows call it because they load no avatar, so
         * a recycled row does not keep the previous image.
         */
        public void reset() {
            avaterItemImg.setImageResource(R.drawable.common_pic_boy);
        }

        ChatGroupApplyJoinBean joinBean;
        ReceiveNoticeMsgEntity noticeMsgEntity;

        public void setJoinBean(ChatGroupApplyJoinBean joinBean) {
            this.joinBean = joinBean;
        }

        public ChatGroupApplyJoinBean getJoinBean() {
            return joinBean;
        }

        public ReceiveNoticeMsgEntity getNoticeMsgEntity() {
            return noticeMsgEntity;
        }

        public void setNoticeMsgEntity(ReceiveNoticeMsgEntity noticeMsgEntity) {
            this.noticeMsgEntity = noticeMsgEntity;
        }
    }

    /**
     * Adapter over a mixed list of ReceiveNoticeMsgEntity and PhoneContactsEntity items. Each
     * item's type decides which texts and buttons its row shows.
     */
    static class MyAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;

        /**
         * The activity changes this list directly through getListData and then calls
         * notifyDataSetChanged itself.
         */
        List<Object> listData = new ArrayList<>();

        public List<Object> getListData() {
            return listData;
        }

        public void setListData(List<Object> listData) {
            this.listData = listData;
        }

        public MyAdapter(Context context) {
            super();
            this.mContext = context;
            // The inflater comes from the given context and builds each new row in getView.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public ViewHolder getNowViewHolder() {
            return nowViewHolder;
        }

        public void setNowViewHolder(ViewHolder nowViewHolder) {
            this.nowViewHolder = nowViewHolder;
        }

        /**
         * Holder of the last row whose group-join approve button was tapped. The click listener
         * sets it, and the activity reads it when the allow-pass reply arrives. Only one pending
         * request is tracked, so a second tap replaces the first.
         */
        ViewHolder nowViewHolder;

        /**
         * Each listener takes its data from the tapped view's tag, which getView sets: a
         * ViewHolder for group-join approval, or a user id for friend approval and for add.
         */
        View.OnClickListener myAllowJoinChatGroupOnClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProgressModal.getInstance().showSendRequsting(v.getContext());
                // The tag is the row's holder, set in getView only for group-join rows, so
                // getJoinBean is filled here.
                nowViewHolder = (ViewHolder) v.getTag();
                EventBus.getDefault().post(new RequestGroupAllowPassEvent(nowViewHolder.getJoinBean().getGroupId(),
                        nowViewHolder.getJoinBean().getUserId(), nowViewHolder.getNoticeMsgEntity()));
            }
        };

        View.OnClickListener myApproveFriendOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressModal.getInstance().showSendRequsting(v.getContext());
                // The tag is the sender id from msg.getSource(), and the cast unboxes it to int.
                int uid = (int) v.getTag();
                EventBus.getDefault().post(new HttpApproveFriendEvent.RequestEvent(uid));
            }
        };

        View.OnClickListener myAddFriendOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressModal.getInstance().showSendRequsting(v.getContext());
                // The tag is the contact's uid, set in getView for contact rows.
                int uid = (int) v.getTag();
                EventBus.getDefault().post(new RequestAddFriendEvent(uid));
            }
        };

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = listData.get(position);
            ViewHolder viewHolder;

            // Inflates and binds a row only when no recycled view is offered. Otherwise it reuses
            // the holder stored in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.news_friend_list_item, null);
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            /**
             * 预先隐藏显示内容
             */
            viewHolder.joinTypeTextView.setVisibility(View.GONE);
            // Every optional view is hidden first, because a recycled row still has the visibility
            // of the item it showed before. Each branch below then shows only its own views.
            viewHolder.agreedItemText.setVisibility(View.GONE);
            viewHolder.addItemText.setVisibility(View.GONE);
            viewHolder.allowedItemBtn.setVisibility(View.GONE);

            if (obj instanceof ReceiveNoticeMsgEntity) {
                viewHolder.agreedItemText.setVisibility(View.VISIBLE);
                /**
                 * 加群请求【先判断】
                 */
                ReceiveNoticeMsgEntity noticeMsgEntity = (ReceiveNoticeMsgEntity) obj;
                // Group-join requests are checked first. Any other notice type is shown as a
                // friend request.
                if (noticeMsgEntity.getType() == TordezaType.USER_GROUP_APPLY.code()) {
                    // The notice's data string is parsed from JSON into the join request, which
                    // supplies the name, reason, group name and avatar.
                    ChatGroupApplyJoinBean joinBean = new Gson().fromJson(noticeMsgEntity.getData(), ChatGroupApplyJoinBean.class);
                    viewHolder.nameItemText.setText(joinBean.getUserName());
                    viewHolder.reasonItemText.setText(joinBean.getReason());
                    viewHolder.joinTypeTextView.setText(
                            MessageFormat.format(
                                    viewHolder.joinTypeTextView.getResources().getString(R.string.join_chat_group),
                                    joinBean.getGroupName()));
                    viewHolder.joinTypeTextView.setVisibility(View.VISIBLE);

                    viewHolder.agreedItemText.setOnClickListener(myAllowJoinChatGroupOnClick);
                    // The holder itself goes in the tag so the approve listener can read the join
                    // bean and the notice.
                    viewHolder.agreedItemText.setTag(viewHolder);
                    viewHolder.setJoinBean(joinBean);
                    viewHolder.setNoticeMsgEntity(noticeMsgEntity);
                    OSSImageDisplayUtil.displayAvatar(viewHolder.avaterItemImg, joinBean.getUserId(),
                            joinBean.getUserAvatar(), 100);
                    /**
                     * 加好友请求
                     */
                } else {
                    // Friend-request text comes from the name and content keys of the notice's
                    // JSON. A missing key throws JSONException, which is printed, and that text is
                    // not set.
                    ReceiveNoticeMsgEntity msg = (ReceiveNoticeMsgEntity) obj;
                    try {
                        viewHolder.nameItemText.setText(msg.getDataJson().getString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        viewHolder.reasonItemText.setText(msg.getDataJson().getString("content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    viewHolder.agreedItemText.setOnClickListener(myApproveFriendOnClick);
                    // The sender id in the tag is what myApproveFriendOnClick sends.
                    viewHolder.agreedItemText.setTag(msg.getSource());
                    viewHolder.reset();
                }
            } else if (obj instanceof PhoneContactsEntity) {
                // Contact rows show the add button, the user's name in the app, and a reason line
                // built from the name stored on the phone.
                PhoneContactsEntity ab = (PhoneContactsEntity) obj;
                viewHolder.addItemText.setVisibility(View.VISIBLE);
                viewHolder.nameItemText.setText(ab.getTimeSchoolName());
                viewHolder.reasonItemText.setText(MessageFormat.format(
                        viewHolder.reasonItemText.getResources().getString(R.string.phone_friend),
                        ab.getLocalName()));
                viewHolder.addItemText.setOnClickListener(myAddFriendOnClick);
                // The uid in the tag is what myAddFriendOnClick sends.
                viewHolder.addItemText.setTag(ab.getUid());
                OSSImageDisplayUtil.displayAvatar(viewHolder.avaterItemImg, ab.getUid(), ab.getAvatar(), 100);
            }
            return convertView;
        }
    }
}
