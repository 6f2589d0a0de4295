/*
 * Shows the followed users as a paged list fed by request and response events on the default
 * EventBus, and lets the user remove one with a slide-out animation. init sets up the list, footer
 * and listeners and posts the page 1 request after a short delay. Scrolling near the end posts the
 * next page. A long press stores the row view in a static map by position and posts a removal
 * request. The response queues the entry and animates the row, and the entry leaves the list only
 * when the animation ends.
 */
package com.tordeza.timeschool.activity.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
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

@SuppressLint({"InflateParams", "UseSparseArrays"})
public class FollowingActivity extends EventActivity {
    @Bind(R.id.following_listView)
    ListView followingListView;

    // Backing data for the adapter; list view positions index it directly, with the footer after
    // its last entry.
    List<UserInfoEntity> followingList = new ArrayList<>();
    // Entries whose rows are sliding out; they leave followingList when the animation ends.
    private List<UserInfoEntity> pendingRemovals = new ArrayList<>();
    FollowingListAdapter adapter;
    View loadMoreView;
    Handler handler;

    // Pages received so far; the next scroll-triggered request asks for LOADING_PAGES + 1.
    int LOADING_PAGES;
    private int visibleItemCount;
    // First visible position plus visible count, or 0 when every row fits on screen, which turns
    // paging off.
    private int visibleLastIndex = 0;
    // Set while a page request is pending. An empty or null response never clears it, so once a
    // page comes back empty scrolling posts no further requests.
    boolean LOADING_FLAG = false;

    @Override
    public int getLayout() {
        return R.layout.activity_following;
    }

    @OnClick(R.id.menu_back)
    public void menuBackOnClick(){
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseShowFollowingListEvent responseShowFansListEvent) {
        if (responseShowFansListEvent.getFansList() != null && responseShowFansListEvent.getFansList().size() > 0){
            LOADING_PAGES++;
            LOADING_FLAG = false;
            followingList.addAll(responseShowFansListEvent.getFansList());
            adapter.notifyDataSetChanged();
            followingListView.removeFooterView(loadMoreView);
        }else {
            followingListView.removeFooterView(loadMoreView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFollowingEvent event) {
        // Taken out of the map before the checks, so a failed or unmatched response leaves no row
        // behind for that position.
        View removedItem = removeFollowingItem.remove(event.getPosition());
        // Uses contains rather than remove so positions stay valid while the row slides out;
        // destroyItem removes the entry later.
        if (event.isRemoveFlag() && followingList.contains(event.getUserInfoEntity())){
            pendingRemovals.add(event.getUserInfoEntity());
            destroyItem(removedItem);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Starts from an empty list so the page 1 response is the first content shown.
        followingList.clear();
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.tordeza_listview_bottom_loding, null);
        // Added before setAdapter, which older platform versions require for the footer to appear.
        followingListView.addFooterView(loadMoreView);
        adapter = new FollowingListAdapter(this);
        followingListView.setAdapter(adapter);

        handler = new Handler();
        // Hides the loading footer after 5000 ms even when no page has arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                followingListView.removeFooterView(loadMoreView);
            }
        }, 5000);

        followingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: 30 entries, 10 visible rows starting at 20 give visibleLastIndex 30,
                // which is at least 29, so the next page is requested and the footer shown again.
                if (visibleLastIndex != 0 && visibleLastIndex >= adapter.getCount() - 1
                        && !LOADING_FLAG) {
                    LOADING_FLAG = true;
                    followingListView.addFooterView(loadMoreView);
                    EventBus.getDefault().post(new RequestShowFollowingListEvent(LOADING_PAGES + 1));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemsCount, int totalItemCount) {
                // totalItemCount counts the footer too, so a short list plus its footer that fits
                // on screen resets the index to 0.
                if (visibleItemsCount < totalItemCount) {
                    visibleItemCount = visibleItemsCount;
                    visibleLastIndex = visibleItemCount + firstVisibleItem;
                }else {
                    visibleLastIndex = 0;
                }
            }
        });

        followingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= followingList.size()) {
                    return;
                }
                // Opens the tapped user's home screen by uid.
                UserInfoEntity u = followingList.get(position);
                if (u != null) {
                    TordezaIntent.startUserActivityHome(FollowingActivity.this, u.getUid());
                }
            }
        });

        followingListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A long press on the footer returns false here: no dialog opens and the press is
                // not consumed.
                if (position >= followingList.size()) {
                    return false;
                }
                TordezaDialogCancelAndOtherBtn dialogOther = new TordezaDialogCancelAndOtherBtn(FollowingActivity.this, new TordezaDialogCancelAndOtherBtn.Listener() {
                    @Override
                    public void onCancelBtnClick() {
                    }

                    @Override
                    public void onOtherBtnClick() {
                        // Reads by the position captured at long-press time, so the entry is
                        // whatever sits there when the user confirms.
                        UserInfoEntity userInfoEntity = followingList.get(position);
                        EventBus.getDefault().post(new RequestRemoveFollowingEvent(userInfoEntity, position));
                        // Keyed by position so the removal response, which echoes the position,
                        // can find the row view to animate.
                        removeFollowingItem.put(position, view);
                    }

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
                });
                dialogOther.show();
                return true;
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 1 is requested 500 ms after init.
                EventBus.getDefault().post(new RequestShowFollowingListEvent(1));
            }
        }, 500);
    }

    // Static, so it is shared across instances of this activity; entries leave it only when a
    // removal response arrives for their position.
    static Map<Integer, View> removeFollowingItem = new HashMap<Integer, View>();

    // Slides the given row out to the right and applies the queued removals once the animation
    // ends.
    public void destroyItem(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_out_on_right);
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
                // Applies every queued removal at once. Example: if rows A and B are sliding out
                // together, the first animation to end removes both, and the second end finds the
                // queue empty.
                followingList.removeAll(pendingRemovals);
                pendingRemovals.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    // Reads followingList directly. getItem returns null and getItemId returns 0, so callers index
    // followingList themselves.
    class FollowingListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public FollowingListAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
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
            final UserInfoEntity data = followingList.get(position);
            ChatViewHolder holder;
            // Recycles rows. A new row caches its child views in a holder kept as the view's tag,
            // and a reused row gets it back from there.
            if (convertView == null) {
                holder = new ChatViewHolder();
                convertView = layoutInflater.inflate(R.layout.following_list_item, null);
                holder.avaterImageView = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);
                holder.fansStatus = (TextView) convertView.findViewById(R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
            // Shows the placeholder avatar first, so a recycled row does not keep the previous
            // user's image while the new one loads.
            holder.reset();


            OSSImageDisplayUtil.displayAvatar(holder.avaterImageView, data.getUid(), data.getAvatar(), 100);

            holder.nameTextView.setText(data.getName());
            // A null or empty intro shows the intro_null string instead.
            if (data.getIntro() != null && !"".equals(data.getIntro())){
                holder.intro.setText(data.getIntro());
            }else {
                holder.intro.setText(getString(R.string.intro_null));
            }

            // Only mutual contacts show the status text; a lookup failure is only logged and the
            // row is still returned.
            try {
                if (data.getContactType() == ContactsType.mutual.getCode()) {
                    holder.fansStatus.setVisibility(View.VISIBLE);
                    holder.fansStatus.setText(MainApplication.getInstance().getString(ContactsType.valueOf(data.getContactType()).getText()));
                }else {
                    holder.fansStatus.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtil.d(e);
            }


            return convertView;
        }

        class ChatViewHolder {
            ImageView avaterImageView;
            TextView nameTextView;
            TextView intro;
            TextView fansStatus;

            public void reset() {
                avaterImageView.setImageResource(R.drawable.common_pic_boy);
            }
        }
    }
}
