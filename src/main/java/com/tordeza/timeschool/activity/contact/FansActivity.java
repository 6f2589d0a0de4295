/*
 * Shows a paged list of users from fans list events and lets the user follow one back or remove
 * one, all through request and response events on the default EventBus. init builds the list, its
 * footer and its listeners, then posts the request for page 1 after a short delay. Each
 * ResponseShowFansListEvent appends a page, and scrolling near the end posts the next page number.
 * A long press records the row view in a static map by position before posting a removal request;
 * the removal response looks the row up there to animate it away. Following back posts a uid, and
 * the response marks matching entries as mutual.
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
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.ContactsType;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestShowFansListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseShowFansListEvent;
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

@SuppressLint({"UseSparseArrays", "InflateParams"})
public class FansActivity extends EventActivity {
    @Bind(R.id.fans_listView)
    ListView fansListView;

    // Backing data for the adapter; the list view's positions index it directly, and the footer
    // row sits after its last entry.
    List<UserInfoEntity> fansList = new ArrayList<>();
    FansListAdapter adapter;
    View loadMoreView;
    Handler handler;
    // Count of pages received so far; a scroll-triggered request asks for LOADING_PAGES + 1.
    int LOADING_PAGES;
    private int visibleItemCount;
    // Set by onScroll to first visible position plus visible count, or to 0 when everything fits
    // on screen; 0 disables paging.
    private int visibleLastIndex = 0;
    // True while a scroll-triggered page request is outstanding, so further scroll state changes
    // post no duplicate request.
    boolean LOADING_FLAG = false;

    @OnClick(R.id.menu_back)
    public void menuBackOnClick(){
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseShowFansListEvent responseShowFansListEvent) {
        // Any non-null list, even an empty one, advances the page count and reopens paging. A null
        // list only drops the footer and leaves LOADING_FLAG as it was, so after a
        // scroll-triggered request further scrolling posts no more page requests.
        if (responseShowFansListEvent.getFansList() != null){
            LOADING_PAGES++;
            LOADING_FLAG = false;
            fansList.addAll(responseShowFansListEvent.getFansList());
            adapter.notifyDataSetChanged();
            fansListView.removeFooterView(loadMoreView);
        }else {
            fansListView.removeFooterView(loadMoreView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFansEvent event) {
        // The list entry is dropped first, matched by equals; only when it was actually present is
        // the stored row view taken out of the map, by the position carried in the event, and
        // animated.
        if (event.isRemoveFlag() && fansList.remove(event.getUserInfoEntity())){
            adapter.notifyDataSetChanged();
            destroyItem(removeFansItem.remove(event.getPosition()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFollowingEvent responseShowFansListEvent) {
        if (responseShowFansListEvent.isSuccess()){
            for (UserInfoEntity userInfoEntity : fansList) {
                // Matches by uid rather than object identity, so every copy of that user in the
                // list becomes mutual. After the refresh, getView hides the follow button for
                // those rows and shows the status text.
                if (userInfoEntity.getUid().equals(responseShowFansListEvent.getUserInfoEntity().getUid())) {
                    userInfoEntity.setContactType(ContactsType.mutual.getCode());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The footer is added before setAdapter, which older platform versions require for footers
        // to show.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.tordeza_listview_bottom_loding, null);
        fansListView.addFooterView(loadMoreView);
        adapter = new FansListAdapter(this);
        fansListView.setAdapter(adapter);
        handler = new Handler();
        // Drops the loading footer after 5000 ms even if no page has arrived yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fansListView.removeFooterView(loadMoreView);
            }
        }, 5000);
        fansListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on every scroll state change. Example: 20 entries, 8 rows visible from
                // position 12 gives visibleLastIndex 20, which is at least 19, so page
                // LOADING_PAGES + 1 is requested and the footer shown.
                if (visibleLastIndex != 0 && visibleLastIndex >= adapter.getCount() - 1
                        && !LOADING_FLAG) {
                    LOADING_FLAG = true;
                    fansListView.addFooterView(loadMoreView);
                    EventBus.getDefault().post(new RequestShowFansListEvent(LOADING_PAGES + 1));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemsCount, int totalItemCount) {
                // totalItemCount includes the footer when it is attached, so with 5 entries plus
                // footer all on screen the counts are equal and paging stays off.
                if (visibleItemsCount < totalItemCount) {
                    visibleItemCount = visibleItemsCount;
                    visibleLastIndex = visibleItemCount + firstVisibleItem;
                }else {
                    visibleLastIndex = 0;
                }
            }
        });

        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fansList directly; the footer row lies past its end.
                if (position >= fansList.size()) {
                    return;
                }
                // Opens the tapped user's home screen by uid.
                UserInfoEntity u = fansList.get(position);
                if (u != null) {
                    TordezaIntent.startUserActivityHome(FansActivity.this, u.getUid());
                }
            }
        });

        fansListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Returning true below consumes the long press, so no item click follows it.
                TordezaDialogCancelAndOtherBtn dialogOther = new TordezaDialogCancelAndOtherBtn(FansActivity.this, new TordezaDialogCancelAndOtherBtn.Listener() {
                    @Override
                    public void onCancelBtnClick() {
                    }

                    @Override
                    public void onOtherBtnClick() {
                        // Checked again on confirm because pages or removals may change fansList
                        // while the dialog is open.
                        if (position >= fansList.size()) {
                            return;
                        }
                        UserInfoEntity userInfoEntity = fansList.get(position);
                        EventBus.getDefault().post(new RequestRemoveFansEvent(userInfoEntity, position));
                        // The row view is keyed by the same position sent in the request, so the
                        // removal response can find and animate it.
                        removeFansItem.put(position, view);
                    }

                    @Override
                    public Object getTitleResource() {
                        return null;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.remove_fans_hint;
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
                // Page 1 is requested 500 ms after init; the NEWS_FUNS onRemoveSession call runs
                // in the same step.
                EventBus.getDefault().post(new RequestShowFansListEvent(1));
                TordezaSimulate.NEWS_FUNS.onRemoveSession();
            }
        }, 500);
    }

    // Static, so it is shared by every instance of this activity; onDestroy empties it.
    static Map<Integer, View> removeFansItem = new HashMap<Integer, View>();

    @Override
    protected void onDestroy() {
        removeFansItem.clear();
        super.onDestroy();
    }

    // Slides the row out, then refreshes the adapter again when the animation ends.
    public void destroyItem(View view) {
        // By the time this runs the entity is already out of fansList; the refresh at the end
        // redraws the rows once the slide finishes.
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
                adapter.notifyDataSetChanged();
            }
        });
    }


    // Reads fansList directly. getItem returns null and getItemId returns 0, so listeners index
    // fansList themselves.
    class FansListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        public List<ViewHolder> holders = new ArrayList<>();

        public FansListAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fansList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UserInfoEntity data = fansList.get(position);
            ViewHolder holder;
            // Rows are recycled. A new row caches its child views in a holder stored as the view's
            // tag, and a reused row gets its holder back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.fans_list_item, null);
                holder.avaterImageView = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);
                holder.fansStatus = (TextView) convertView.findViewById(R.id.status);
                holder.addFollowing = (TextView) convertView.findViewById(R.id.addFollowing);
                convertView.setTag(holder);
                holders.add(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Shows the placeholder avatar first, so a recycled row does not keep the previous
            // user's picture while the new one loads.
            holder.reset();
            OSSImageDisplayUtil.displayAvatar(holder.avaterImageView, data.getUid(), data.getAvatar(), 100);
            holder.nameTextView.setText(data.getName());

            // A null or empty intro falls back to the intro_null string.
            if (data.getIntro() != null && !"".equals(data.getIntro())){
                holder.intro.setText(data.getIntro());
            }else {
                holder.intro.setText(getString(R.string.intro_null));
            }

            // A lookup failure is only logged; visibility set before the failure stays, and the
            // row is still returned.
            try {
                if (data.getContactType() == ContactsType.mutual.getCode()) {
                    holder.addFollowing.setVisibility(View.GONE);
                    holder.fansStatus.setVisibility(View.VISIBLE);
                    holder.fansStatus.setText(MainApplication.getInstance().getString(ContactsType.valueOf(data.getContactType()).getText()));
                }else {
                    holder.fansStatus.setVisibility(View.GONE);
                    holder.addFollowing.setVisibility(View.VISIBLE);
                    // A new listener per bind keeps the captured position in step with the row
                    // being shown.
                    holder.addFollowing.setOnClickListener(new AddFollowingOnClickListener(position));
                }
            } catch (Exception e) {
                LogUtil.d(e);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView avaterImageView;
            TextView nameTextView;
            TextView intro;
            TextView fansStatus;
            TextView addFollowing;

            public void reset() {
                avaterImageView.setImageResource(R.drawable.common_pic_boy);
            }
        }

        class AddFollowingOnClickListener implements View.OnClickListener {

            /**
             * Position in fansList captured when the row was bound; onClick reads the entry at
             * this index at click time.
             */
            int position;

            public AddFollowingOnClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                UserInfoEntity userInfoEntity = fansList.get(position);
                LogUtil.d("添加关注 uid:" + userInfoEntity.getUid() + " " + userInfoEntity.getName());
                // Only the uid is sent; the ResponseAddFollowingEvent handler then marks matching
                // entries as mutual.
                EventBus.getDefault().post(new RequestAddFollowingEvent(userInfoEntity.getUid()));
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
