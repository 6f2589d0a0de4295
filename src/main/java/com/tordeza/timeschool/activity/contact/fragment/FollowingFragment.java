/*
 * Shows a paged list of followed users in a ListView and lets the user open a profile or remove a
 * user. Loading runs through the event bus: init asks for page 1 after 500 ms, the scroll listener
 * asks for the next page at the bottom of the list, and the list-response handler appends each
 * non-empty page and advances the page counter. On a long-click the user confirms in a dialog, a
 * remove request is posted, and the row view is kept in a static map keyed by position until the
 * remove response drops the entry and slides the row out. The loading footer shows while a page is
 * requested and is removed on every list response, and once more five seconds after init.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.ContactsType;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestShowFollowingListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseShowFollowingListEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowingFragment extends EventFragment {

    @Bind(R.id.following_listView)
    ListView followingListView;
    FollowingListAdapter adapter;

    Handler handler;

    List<UserInfoEntity> followingList = new ArrayList<>();

    private int visibleLastIndex = 0; // 最后的可视项索引
    private int visibleItemCount; // 当前窗口可见项总数
    // 加载更多
    View loadMoreView;

    // 加载页数
    int LOADING_PAGES;

    /**
     * Set when a next-page request is posted and cleared only by a non-empty page, so at most one
     * next-page request is pending at a time.
     */
    boolean LOADING_FLAG = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_following;
    }

    /**
     * Row views waiting for a remove response, keyed by list position. The map is static, so every
     * instance of this fragment shares it, and an entry leaves it only when a response with that
     * position arrives.
     */
    static Map<Integer, View> removeFollowingItem = new HashMap<>();

    /**
     * A page counts only when it is non-empty. For example, when page 1 returns 20 users,
     * LOADING_PAGES goes from 0 to 1, so the next scroll request asks for page 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseShowFollowingListEvent responseShowFansListEvent) {
        if (responseShowFansListEvent.getFansList() != null && responseShowFansListEvent.getFansList().size() > 0) {
            LOADING_PAGES++;
            LOADING_FLAG = false;
            followingList.addAll(responseShowFansListEvent.getFansList());
            adapter.notifyDataSetChanged();
            followingListView.removeFooterView(loadMoreView);
        } else {
            followingListView.removeFooterView(loadMoreView);
        }
    }

    /**
     * The row view is looked up by the position captured at long-click time; the entry itself is
     * dropped by identity and the adapter is told at once, then the row slides out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFollowingEvent responseRemoveFollowingEvent) {
        // The view is taken out of the map before the checks, so its entry is dropped even when
        // the removal failed.
        View removedItem = removeFollowingItem.remove(responseRemoveFollowingEvent.getPosition());
        // List.remove matches the entry with equals. If the entry is no longer in the list, the
        // adapter is not told and the row does not slide out.
        if (responseRemoveFollowingEvent.isRemoveFlag() && followingList.remove(responseRemoveFollowingEvent.getUserInfoEntity())) {
            adapter.notifyDataSetChanged();
            destroyItem(removedItem);
        }
    }

    @Override
    public void init() {
        // Starts each init from an empty list, so pages loaded earlier are not shown twice.
        followingList.clear();

        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.tordeza_listview_bottom_loding, null);
        // The footer is added before setAdapter, because older platform versions require footers
        // to be added first.
        followingListView.addFooterView(loadMoreView);

        adapter = new FollowingListAdapter(getActivity());
        followingListView.setAdapter(adapter);

        handler = new Handler();
        // Removes the footer after five seconds even if no response has come, so a stalled first
        // load does not keep the spinner showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                followingListView.removeFooterView(loadMoreView);
            }
        }, 5000);

        followingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 20 users and no footer, onScroll with first 15 and count 5 sets
                // visibleLastIndex to 20. That is at least getCount() - 1 = 19, so the next page
                // is requested. A value of 0 means every row fits on screen, and no page is
                // requested.
                if (visibleLastIndex != 0 && visibleLastIndex >= adapter.getCount() - 1) { // 到达底部了
                    if (!LOADING_FLAG) {
                        LOADING_FLAG = true;
                        followingListView.addFooterView(loadMoreView);
                        // Asks for the page after the last non-empty one. Page 1 is always
                        // requested by init itself.
                        EventBus.getDefault().post(new RequestShowFollowingListEvent(LOADING_PAGES + 1));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemsCount, int totalItemCount) {
                // ListView's total includes the footer. When everything is visible, the index is
                // reset to 0 so that a short list never triggers loading.
                if (visibleItemsCount < totalItemCount) {
                    visibleItemCount = visibleItemsCount;
                    visibleLastIndex = visibleItemCount + firstVisibleItem;
                } else {
                    visibleLastIndex = 0;
                }
            }
        });
        followingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the footer gives a position equal to the list size, so it is ignored
                // here.
                if (position >= followingList.size()) {
                    return;
                }
                UserInfoEntity u = followingList.get(position);
                if (u != null) {
                    TordezaIntent.startUserActivityHome(getActivity(), u.getUid());
                }
            }
        });
        followingListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Returning false for the footer position leaves the long press unconsumed.
                if (position >= followingList.size()) {
                    return false;
                }
                new TordezaDialogCancelAndOtherBtn(getActivity(), new TordezaDialogCancelAndOtherBtn.Listener() {
                    @Override
                    public Object getTitleResource() {
                        return null;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.remove_following_hint;
                    }

                    @Override
                    public Object getOtherResource() {
                        return R.string.ok;
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }

                    @Override
                    public void onOtherBtnClick() {
                        // Reads the entry at the position captured when the long-click happened,
                        // at the moment the user confirms.
                        UserInfoEntity userInfoEntity = followingList.get(position);
                        EventBus.getDefault().post(new RequestRemoveFollowingEvent(userInfoEntity, position));
                        // Kept under the same position that the request carries, so the response
                        // handler can find this row to animate it.
                        removeFollowingItem.put(position, view);
                    }
                }).show();
                return true;
            }
        });

        // The first page is requested 500 ms after init rather than straight away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RequestShowFollowingListEvent(1));
            }
        }, 500);
    }

    /**
     * Slides the row out, then refreshes the data set again at animation end.
     */
    public void destroyItem(final View view) {
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_on_right);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Refreshes the list again once the slide ends, so the animated view is rebound to
                // the current data.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds followingList directly. getItem returns null and getItemId returns 0, so entries are
     * read from followingList by position, as the click listeners do.
     */
    class FollowingListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public FollowingListAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return followingList.size();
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
            ChatViewHolder chatViewHolder;
            // Positions come only from getCount, which is the list size, so the footer never
            // reaches this lookup.
            UserInfoEntity data = followingList.get(position);
            if (convertView == null) {
                chatViewHolder = new ChatViewHolder();
                convertView = layoutInflater.inflate(R.layout.following_list_item, null);
                chatViewHolder.avaterImageView = (ImageView) convertView.findViewById(R.id.avatar);
                chatViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                chatViewHolder.intro = (TextView) convertView.findViewById(R.id.intro);
                chatViewHolder.fansStatus = (TextView) convertView.findViewById(R.id.status);
                convertView.setTag(chatViewHolder);
            } else {
                chatViewHolder = (ChatViewHolder) convertView.getTag();
            }
            // Puts the placeholder avatar on a recycled row before the new avatar loads, so the
            // previous user's picture is not shown.
            chatViewHolder.reset();

            OSSImageDisplayUtil.displayAvatar(chatViewHolder.avaterImageView, data.getUid(), data.getAvatar(), 100);
            chatViewHolder.nameTextView.setText(data.getName());

            // 处理简介
            if (data.getIntro() == null || "".equals(data.getIntro())) {
                chatViewHolder.intro.setText(getString(R.string.intro_null));
            } else {
                chatViewHolder.intro.setText(data.getIntro());
            }

            // If the contact-type lookup throws, the error is only logged and the status label
            // keeps whatever visibility this recycled row last had.
            try {
                // Only mutual contacts show the status label. Its text comes from the ContactsType
                // matching the row's code.
                if (data.getContactType() == ContactsType.mutual.getCode()) {
                    chatViewHolder.fansStatus.setVisibility(View.VISIBLE);
                    chatViewHolder.fansStatus.setText(MainApplication.getInstance().getString(ContactsType.valueOf(data.getContactType()).getText()));
                } else {
                    chatViewHolder.fansStatus.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtil.d(e);
            }
            return convertView;
        }

        class ChatViewHolder {
            TextView nameTextView;
            ImageView avaterImageView;
            TextView intro;
            TextView fansStatus;

            public void reset() {
                avaterImageView.setImageResource(R.drawable.common_pic_boy);
            }
        }
    }
}
