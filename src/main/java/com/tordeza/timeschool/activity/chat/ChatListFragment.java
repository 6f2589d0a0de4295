/*
 * Shows the user's chat sessions in a ListView, with pinned sessions first and then the most
 * recently updated, and opens a screen for whichever row is tapped. A refresh request goes out on
 * the EventBus shortly after init and again on every resume. The ResponseRefreshChatListEvent
 * handler swaps in the new list, sorts it with cm and removes the loading footer. A tap either
 * starts an activity or posts a chat-start event chosen by session type, or, for simulated
 * sessions with a uid of zero or less, opens a contacts or notice screen. A long press asks for
 * confirmation, then slides the row out and deletes the session from both the list and the
 * database.
 */
package com.tordeza.timeschool.activity.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.contact.FansActivity;
import com.tordeza.timeschool.activity.contact.NewsFriendActivity;
import com.tordeza.timeschool.activity.contact.PhoneContactsActivity;
import com.tordeza.timeschool.activity.match.MatchHintListActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.party.ActivityUserApplyListActivity;
import com.tordeza.timeschool.activity.party.ActivityUserMemberFollowing;
import com.tordeza.timeschool.activity.party.OperationTopicActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.activity.view.dialog.WeChatShareTimeSchoolBottomDialog;
import com.tordeza.timeschool.db.dao.impl.PartyRoomDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.message.MsgManager;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatGroupSessionChatEvent;
import com.tordeza.timeschool.manager.session.event.ResponseRefreshChatListEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class ChatListFragment extends EventFragment {
    // Package-private so that ChatListFragment$$ViewBinder can assign it directly.
    @Bind(R.id.chat_listView)
    ListView chatListView;
    ChatListAdapter chatListAdapter;
    // Created in init and used for three delayed tasks: the first refresh request, the fallback
    // removal of the footer, and the deferred row deletion.
    Handler handler;
    // Loading indicator shown as a list footer from init until the first refresh response arrives
    // or 3 seconds pass, whichever comes first.
    View loadMoreView;
    // Static, so it is shared by every instance. It is true from onResume until onPause or onStop,
    // and it follows onHiddenChanged while the fragment is shown or hidden.
    public static boolean actived = false;
    public static boolean isActived() {
        return actived;
    }

    public static void setActived(boolean actived) {
        ChatListFragment.actived = actived;
    }

    // Pinned sessions first, then most recently updated first
    Comparator<SessionEntity> cm = new Comparator<SessionEntity>() {
        // Example: with A pinned and updated at 5 and B unpinned and updated at 9, lhs A is top
        // and rhs B is not, so the result is -1 and A sorts first even though it is older. With
        // two unpinned sessions at 5 and 9, 5 < 9 gives 1, which puts the one at 9 first. Equal
        // times give 0, and because Collections.sort is stable those rows keep their incoming
        // order.
        @Override
        public int compare(SessionEntity lhs, SessionEntity rhs) {
            int flag;
            if (lhs.isTop()) {
                if (lhs.isTop() && rhs.isTop()) {
                    if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
                        flag = 1;
                    } else if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
                        flag = -1;
                    } else {
                        flag = 0;
                    }
                } else {
                    flag = -1;
                }
            } else {
                if (rhs.isTop()) {
                    flag = 1;
                } else if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
                    flag = 1;
                } else if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
                    flag = -1;
                } else {
                    flag = 0;
                }
            }
            return flag;
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRefreshChatListEvent event) {
        // The adapter now holds the event's own list object, so the sort on the next line reorders
        // that list in place.
        chatListAdapter.setDataList(event.getSessions());
        Collections.sort(chatListAdapter.getDataList(), cm);
        chatListAdapter.notifyDataSetChanged();
        // If the 3-second timer has already removed the footer, this call finds no footer and does
        // nothing.
        chatListView.removeFooterView(loadMoreView);
    }

    @Override
    public void init() {
        handler = new Handler();
        // This runs on the main thread after init has returned, so chatListAdapter is already set
        // when the response handler on the main thread uses it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
            }
        }, 100);

        // The view is inflated with a null parent, which is why InflateParams is suppressed on the
        // class.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.tordeza_listview_bottom_loding, null);
        // The footer is added before setAdapter, because ListView required that order before API
        // level 19.
        chatListView.addFooterView(loadMoreView);
        // Fallback so the loading footer does not stay visible if no refresh response arrives
        // within 3000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatListView.removeFooterView(loadMoreView);
            }
        }, 3000);

        chatListAdapter = new ChatListAdapter(getActivity());
        chatListView.setAdapter(chatListAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Header rows are subtracted to get the data index. A tap on the loading
                    // footer gives an index equal to the list size, and the resulting exception is
                    // caught by the outer catch and only printed.
                    SessionEntity sessionEntity = chatListAdapter.getDataList().get(position - chatListView.getHeaderViewsCount());
                    // A positive uid is a real session. Zero or negative uids are matched against
                    // TordezaSimulate entries below.
                    if (sessionEntity.getReceiverUid() > 0) {
                        LogUtil.d("从会话列表进入聊天，聊天人：" + sessionEntity.getReceiverUserName() + " Uid:" + sessionEntity.getReceiverUid());

                        // Session types are checked only for positive uids. Any type not matched
                        // below falls through to a single chat with receiverUid.
                        if (sessionEntity.getType() == TordezaType.OPERATION_ACTIVITY.code()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), OperationTopicActivity.class);
                            intent.putExtra("data", sessionEntity);
                            getActivity().startActivity(intent);
                            // Clears the unread count and the notify flag and then persists them.
                            // For this type, getView shows the badge only while unreadNum is above
                            // 0.
                            sessionEntity.setUnreadNum(0);
                            sessionEntity.setNotify(false);
                            try {
                                SessionDaoImpl.getInstance().update(sessionEntity);
                            } catch (SQLException e) {
                                LogUtil.d(e);
                            }
                        } else if (sessionEntity.getType() == TordezaType.CHAT_ACTIVITY.code()) {
                            //活动聊天
                            PartyRoomEntity partyRoomEntity = new PartyRoomEntity();
                            // For an activity chat, receiverUid is used as the activity id and
                            // receiverUserName as the activity name.
                            partyRoomEntity.setActivityId(sessionEntity.getReceiverUid());
                            partyRoomEntity.setActivityName(sessionEntity.getReceiverUserName());
                            EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), partyRoomEntity));
                        } else if (sessionEntity.getType() == TordezaType.USER_ACTIVITY_APPLY.code()){
                            //活动申请处理
                            Intent intent = new Intent(getActivity(), ActivityUserApplyListActivity.class);
                            intent.putExtra("partyName", sessionEntity.getReceiverUserName());
                            intent.putExtra("partyId", sessionEntity.getReceiverUid());
                            startActivity(intent);
                        } else if (sessionEntity.getType() == TordezaType.ACTIVITY_NOTIFY.code()){
                            //活动通知
                            if (sessionEntity.getUnreadNum() > 1){
                                // With more than one unread notification, the activity menu is
                                // opened. With zero or one, messageText is read as the id of the
                                // single activity to show.
                                MainApplication.getAppContentInstances().onMenuActivityClick();
                            } else {
                                Intent intent = new Intent(getActivity(), ActivityHomeInfoActivity.class);
                                // If messageText is not an integer, a NumberFormatException
                                // reaches the outer catch, and the delete below is skipped.
                                intent.putExtra("activityId", Integer.parseInt(sessionEntity.getMessageText()));
                                getActivity().startActivity(intent);
                            }
                            // Only the stored session is deleted here. The row stays in the
                            // adapter's list until the next refresh response replaces that list.
                            SessionDaoImpl.getInstance().delete(sessionEntity);
                        } else if (sessionEntity.getType() == TordezaType.ACTIVITY_CLOSE.code()){
                            //活动结束你的关注
                            Intent intent = new Intent(getActivity(), ActivityUserMemberFollowing.class);
                            // The party room is found by receiverUid, which acts as the activity
                            // id for this session type.
                            intent.putExtra("PARTY_ROOM", PartyRoomDaoImpl.getInstance().findByActivityId(sessionEntity.getReceiverUid()));
                            startActivity(intent);
                            SessionDaoImpl.getInstance().delete(sessionEntity);
						}  else if (sessionEntity.getType() == TordezaType.CHAT_GROUP.code()) {
                            //群聊
                            EventBus.getDefault().post(new RequestRunChatGroupSessionChatEvent(sessionEntity.getReceiverUid()));
                        } else {
                            //单独聊天
                            EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(sessionEntity.getReceiverUid()));
                        }
                    } else {
                        // Simulated sessions are matched by their special uid. A uid that matches
                        // none of the TordezaSimulate entries checked here does nothing.
                        if (sessionEntity.getReceiverUid() == TordezaSimulate.ADD_FRIEND_CONTATCS.getUid()) {
                            //手机通讯录
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PhoneContactsActivity.class);
                            getActivity().startActivity(intent);
                        } else if (sessionEntity.getReceiverUid() == TordezaSimulate.WECHAT_CONTACTS.getUid()) {
                            //微信通讯录
                            new WeChatShareTimeSchoolBottomDialog(getActivity()).show();
                        } else if (sessionEntity.getReceiverUid() == TordezaSimulate.APPLY_FRIEND.getUid() || sessionEntity.getReceiverUid() == TordezaSimulate.USER_APPLY_CHAT_GROUP.getUid()) {
                            //新的朋友
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsFriendActivity.class);
                            getActivity().startActivity(intent);
                            // Both simulated uids open the same screen, but only the simulated
                            // entry that matches the tapped uid has onRemoveSession called.
                            if (sessionEntity.getReceiverUid() == TordezaSimulate.APPLY_FRIEND.getUid()) {
                                TordezaSimulate.APPLY_FRIEND.onRemoveSession();
                            }
                            if (sessionEntity.getReceiverUid() == TordezaSimulate.USER_APPLY_CHAT_GROUP.getUid()) {
                                TordezaSimulate.USER_APPLY_CHAT_GROUP.onRemoveSession();
                            }
                        } else if (sessionEntity.getReceiverUid() == TordezaSimulate.NEWS_FUNS.getUid()) {
                            //新的粉丝
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FansActivity.class);
                            getActivity().startActivity(intent);
                        } else if (sessionEntity.getReceiverUid() == TordezaSimulate.TEMPTED_CUPID.getUid()) {
                            //被爱神Cupid丘比特 正中一箭
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MatchHintListActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Returning true for header or footer positions, and after showing the dialog,
                // consumes the long press so that no item click fires as well.
                int index = position - chatListView.getHeaderViewsCount();
                if (index < 0 || index >= chatListAdapter.getDataList().size()) {
                    return true;
                }
                final SessionEntity pressedSession = chatListAdapter.getDataList().get(index);
                // Cancel does nothing, and the dialog has no title. Only the other button,
                // labelled with R.string.ok, leads to removal.
                TordezaDialogCancelAndOtherBtn.Listener listener = new TordezaDialogCancelAndOtherBtn.Listener() {
                    @Override
                    public void onCancelBtnClick() {
                    }

                    @Override
                    public void onOtherBtnClick() {
                        // The row is removed 200 ms after confirming. The session is the one
                        // resolved at the long press, found again by id in the list shown then.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If no shown session has that id any more, for example because a
                                // refresh dropped it, nothing is removed.
                                for (SessionEntity shown : chatListAdapter.getDataList()) {
                                    if (shown.getId() == pressedSession.getId()) {
                                        destroy(view, shown);
                                        return;
                                    }
                                }
                            }
                        }, 200);

                    }

                    @Override
                    public Object getTitleResource() {
                        return null;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.remove_session_hint;
                    }

                    @Override
                    public Object getOtherResource() {
                        return R.string.ok;
                    }
                };
                new TordezaDialogCancelAndOtherBtn(getActivity(), listener).show();
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Writes the static actived flag, so visibility is tracked for the class as a whole and
        // not just this instance.
        this.actived = !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.actived = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.actived = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-requested on every resume so it picks up sessions that changed while the
        // fragment was paused.
        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
        this.actived = true;
    }

    static class ChatViewHolder {
        ImageView iconImageView;
        TextView titleTextView;
        TextView messageTextView;
        TextView chatTimeView;
        TextView messageNewsTextView;

        /**
         * Recycled rows keep the previous session's values, so the icon, badge, time and texts are
         * reset before getView fills in only the fields its branch sets.
         */
        public void reset() {
            iconImageView.setImageResource(R.drawable.common_pic_boy);
            messageNewsTextView.setVisibility(View.GONE);
            chatTimeView.setText("");
            messageTextView.setText("");
            titleTextView.setText("");
        }
    }

    static class ChatListAdapter extends BaseAdapter {
        Context mContext;
        private LayoutInflater layoutInflater;
        /**
         * Starts empty, so getCount returns 0 until the first refresh response provides a list.
         */
        List<SessionEntity> dataList = new ArrayList<>();

        public ChatListAdapter(Context context) {
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position here is relative to the adapter, because ListView's header and footer
            // wrapper has already removed the header offset.
            SessionEntity data = dataList.get(position);
            ChatViewHolder mViewHolder;
            // A newly inflated row stores its child views in a ChatViewHolder kept in the view's
            // tag. A recycled row reads them back from that tag.
            if (convertView == null) {
                mViewHolder = new ChatViewHolder();
                convertView = layoutInflater.inflate(R.layout.chat_list_item, null);
                mViewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.avatar);
                mViewHolder.titleTextView = (TextView) convertView.findViewById(R.id.name);
                mViewHolder.messageTextView = (TextView) convertView.findViewById(R.id.mseesge_text);
                mViewHolder.chatTimeView = (TextView) convertView.findViewById(R.id.chat_time);
                mViewHolder.messageNewsTextView = (TextView) convertView.findViewById(R.id.head_message_text);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ChatViewHolder) convertView.getTag();
            }

            mViewHolder.reset();

            if (data.getReceiverUid() > 0) {
                //单独的用户
                if (data.getType() == TordezaType.OPERATION_ACTIVITY.code()) {
                    OSSImageDisplayUtil.displayOperationPartyImage(mViewHolder.iconImageView, data.getReceiverAvatar(), 100);
                    mViewHolder.messageTextView.setText(data.getMessageText());

                    // Operation activities show the fixed badge "1" whenever any message is
                    // unread, whatever the actual count is.
                    if (data.getUnreadNum() > 0) {
                        mViewHolder.messageNewsTextView.setText("1");
                        mViewHolder.messageNewsTextView.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.messageNewsTextView.setVisibility(View.GONE);
                    }
                } else if (data.getType() == TordezaType.USER_ACTIVITY_APPLY.code()) {
                    mViewHolder.iconImageView.setImageResource(R.drawable.contacts_pic_activiynotice);
                    // messageText is a MessageFormat pattern in which {0} becomes the unread count
                    // wrapped in a font tag. Example: the pattern "{0} applications" with
                    // unreadNum 3 yields "<font color=...>3</font> applications", which
                    // Html.fromHtml then renders with styling.
                    mViewHolder.messageTextView.setText(Html.fromHtml(MessageFormat.format(data.getMessageText(), "<font color='#ff748c'>" + data.getUnreadNum() + "</font>")));

                    if (data.getUnreadNum() > 0) {
                        mViewHolder.messageNewsTextView.setText(data.getUnreadNum() + "");
                        mViewHolder.messageNewsTextView.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.messageNewsTextView.setVisibility(View.GONE);
                    }
                } else if (data.getType() == TordezaType.ACTIVITY_NOTIFY.code()) {
                    mViewHolder.iconImageView.setImageResource(R.drawable.contacts_pic_activiynotice);
                    // Same formatting as above, except the pattern comes from the
                    // party_new_notify_text string resource rather than from the session.
                    mViewHolder.messageTextView.setText(Html.fromHtml(MessageFormat.format(mContext.getString(R.string.party_new_notify_text), "<font color='#ff748c'>" + data.getUnreadNum() + "</font>")));

                    if (data.getUnreadNum() > 0) {
                        mViewHolder.messageNewsTextView.setText(data.getUnreadNum() + "");
                        mViewHolder.messageNewsTextView.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.messageNewsTextView.setVisibility(View.GONE);
                    }
                } else if (data.getType() == TordezaType.ACTIVITY_CLOSE.code()){
                    mViewHolder.iconImageView.setImageResource(R.drawable.contacts_pic_activiynotice);
                    mViewHolder.messageTextView.setText(data.getMessageText());
                    // Closed-activity rows never show a count badge.
                    mViewHolder.messageNewsTextView.setVisibility(View.GONE);
                 } else {
                    mViewHolder.titleTextView.setText(data.getReceiverUserName());
                    if (data.getType() == TordezaType.CHAT_ACTIVITY.code()) {
                        try {
                            // For activity chats, receiverAvatar holds a decimal index into
                            // SessionEntity.partyLogo. A value that is not a number or is out of
                            // range falls back to the notice icon in the catch.
                            int av = SessionEntity.partyLogo[Integer.parseInt(data.getReceiverAvatar())];
                            mViewHolder.iconImageView.setImageResource(av);
                        } catch (Exception e) {
                            mViewHolder.iconImageView.setImageResource(R.drawable.contacts_pic_activiynotice);
                       }
					} else if (data.getType() == TordezaType.CHAT_GROUP.code()) {
                        OSSImageDisplayUtil.displayChatGroupImageLogo(mViewHolder.iconImageView, data.getReceiverAvatar());
                    } else {
                        OSSImageDisplayUtil.displayAvatar(mViewHolder.iconImageView, data.getReceiverUid(), data.getReceiverAvatar(), 100);
                    }

                    // For ordinary chats, the notify flag decides whether the badge shows, not the
                    // count. A notified session with unreadNum 0 therefore shows "0".
                    if (data.isNotify()) {
                        mViewHolder.messageNewsTextView.setText(data.getUnreadNum() + "");
                        mViewHolder.messageNewsTextView.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.messageNewsTextView.setVisibility(View.GONE);
                    }

                    // A null messageText leaves the empty preview set by reset. Formats other than
                    // the four listed show the raw text.
                    if (data.getMessageText() != null) {
                        if (data.getMessageFormat() == TordezaChatFormat.TEXT.code()) {
                            mViewHolder.messageTextView.setText(data.getMessageText());
                        } else if (data.getMessageFormat() == TordezaChatFormat.IMAGE.code()) {
                            mViewHolder.messageTextView.setText(R.string.image_hint);
                        } else if (data.getMessageFormat() == TordezaChatFormat.VOICE.code()) {
                            mViewHolder.messageTextView.setText(R.string.voice_hint);
                        } else if (data.getMessageFormat() == TordezaChatFormat.LOCATION.code()) {
                            mViewHolder.messageTextView.setText(R.string.location_hint);
                        } else if (data.getMessageFormat() == TordezaChatFormat.INVITE.code()) {
                            mViewHolder.messageTextView.setText(R.string.invite_hint);
                        } else {
                            mViewHolder.messageTextView.setText(data.getMessageText());
                        }
                    }
                }
            } else {
                //简易会话
                if (data.getReceiverAvatar() != null && !"".equals(data.getReceiverAvatar())) {
                    // For simulated sessions, receiverAvatar holds a drawable resource id written
                    // in decimal. A null or empty value leaves the default icon set by reset.
                    mViewHolder.iconImageView.setImageResource(Integer.parseInt(data.getReceiverAvatar()));
                } else {
                    LogUtil.d("---->");
                }

                // These four simulated entries carry a MessageFormat pattern that gets the
                // highlighted unread count. The other simulated entries show their text as it is.
                if (data.getReceiverUid() == TordezaSimulate.APPLY_FRIEND.getUid() || data.getReceiverUid() == TordezaSimulate.NEWS_FUNS.getUid() || data.getReceiverUid() == TordezaSimulate.TEMPTED_CUPID.getUid() || data.getReceiverUid() == TordezaSimulate.USER_APPLY_CHAT_GROUP.getUid()) {
                    mViewHolder.messageTextView.setText(Html.fromHtml(MessageFormat.format(data.getMessageText(), "<font color='#ff748c'>" + data.getUnreadNum() + "</font>")));
                } else {
                    mViewHolder.messageTextView.setText(data.getMessageText());
                }
            }

            // The title and time are set here for every branch, so branches that skip the title
            // still show receiverUserName.
            mViewHolder.titleTextView.setText(data.getReceiverUserName());
            mViewHolder.chatTimeView.setText(TordezaDateUtil.long2ChatTime(data.getUpdateTime()));
            return convertView;
        }

        public List<SessionEntity> getDataList() {
            return dataList;
        }

        /**
         * Stores the given list reference without copying it, so later changes to the list through
         * getDataList affect what the adapter shows.
         */
        public void setDataList(List<SessionEntity> dataList) {
            this.dataList = dataList;
        }
    }

    // Slides the pressed row off to the right, and only when the animation ends removes the
    // session from the adapter's list and from the session table.
    public void destroy(final View view, final SessionEntity sessionEntity) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_on_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The session is removed from memory before the database delete. If the delete
                    // throws SQLException, the exception is swallowed, and the row stays gone only
                    // until the next refresh reloads it.
                    chatListAdapter.getDataList().remove(sessionEntity);
                    MsgManager.getSessionDao().delete(sessionEntity);
                } catch (SQLException e) {
                }

                // Runs whether or not the delete succeeded, so the list redraws without the
                // removed row.
                chatListAdapter.notifyDataSetChanged();
            }
        });

        // The animation plays on the row view captured at the long press.
        view.startAnimation(animation);
    }

}
