/*
 * Shows a user's profile page: a zooming cover image and header rows above a paged list of that
 * user's comments. init reads the user id from the intent, builds the headers and posts two
 * requests on the EventBus. Two main-thread subscribers take the user-info and comment-list
 * responses: one sets the title, buttons and cover, and the other adds comments to the adapter.
 * The scroll listener and the comment handler share page and lastPage to decide when another page
 * is asked for. MyAdapter owns the comment list and reuses rows through MyViewHolder.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.activity.setting.SettingsActivity;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserCommentListEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityUserInfoEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestUserFeedPillEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivityHomeFragment extends EventFragment {

    @Bind(R.id.head_back_btn)
    ImageView headBackBtn;
    @Bind(R.id.head_title_text)
    TextView headTitleText;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;

    /**
     * Settings opens as a new activity on top of this one.
     */
    @OnClick({R.id.right_btn})
    void onRightBtn() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }


    /**
     * Finishing the host activity closes the whole page, not only this fragment.
     */
    @OnClick({R.id.head_back_btn})
    void onBackBtn() {
        getActivity().finish();
    }

    @Bind(R.id.user_activity_home_listView)
    PullToZoomListViewEx homeListView;

    /**
     * Id of the profile owner; a value of 0 in the intent means the signed-in user.
     */
    int userId;
    MyAdapter myAdapter;
    ImageView userCover;
    /**
     * Header size in pixels, reused when loading the cover so the image matches the header box.
     */
    int headW, headH;
    /**
     * page is the page to request next, taken from the latest non-empty response. lastPage is the
     * page last requested by scrolling, so each page is requested only once until a response
     * changes page.
     */
    int page = 1, lastPage = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_activity_home;
    }

    @Override
    public void init() {
        // Both buttons start hidden; the own-profile check below and setUserInfo reveal them.
        headBackBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);

        userId = getActivity().getIntent().getIntExtra(UserActivityHomeActivity.USER_ID, 0);

        // A missing extra reads as 0 and falls back to the signed-in user. The id is written back
        // into the intent so later reads see the same user, and the settings button shows only in
        // this case.
        if (userId == 0) {
            userId = MainApplication.getUser_2().getUid();
            getActivity().getIntent().putExtra(UserActivityHomeActivity.USER_ID, userId);

            rightBtn.setVisibility(View.VISIBLE);
        }

        headW = TordezaDeviceUtil.getDeviceDISWhite(getActivity());
        // Example: a width of 1080 gives a height of 540 plus ViewUtil.dip2px(activity, 50).
        headH = (headW / 2) + ViewUtil.dip2px(getActivity(), 50);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(headW, headH);
        homeListView.setHeaderLayoutParams(layoutParams);
        // The layout params are set before the header view. The zoom view is the cover that
        // setUserInfo loads later. The two extra rows go onto the inner list, so they scroll above
        // the comments.
        homeListView.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_user_activity_wall_bar, null));
        userCover = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.view_timeline_head_zoom, null);
        homeListView.setZoomView(userCover);
        homeListView.getPullRootView().addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_user_activity_home_user_info, null));
        homeListView.getPullRootView().addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_user_activity_home_activity_info, null));

        myAdapter = new MyAdapter(getActivity());
        homeListView.setAdapter(myAdapter);

        // The first page is requested here without touching lastPage, which stays 0.
        EventBus.getDefault().post(new HttpActivityTypeUserCommentListEvent.RequestEvent(userId, page));

        // Request the next page once the list comes to rest at its last item
        homeListView.getPullRootView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // getCount on the inner list includes its header rows. Example: with page
                        // 1 and lastPage 0, the first stop at the bottom sets lastPage to 1 and
                        // posts page 1. Later stops post nothing until a response sets page to
                        // another value.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            if (lastPage != page) {
                                if (myAdapter != null) {
                                    lastPage = page;
                                    EventBus.getDefault().post(new HttpActivityTypeUserCommentListEvent.RequestEvent(userId, page));
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        EventBus.getDefault().post(new RequestUserFeedPillEvent(userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityUserInfoEvent event) {
        // A failed response or a null entity leaves the title, buttons and cover unchanged.
        if (event.isSuccess()) {
            if (event.getUserInfoEntity() != null) {
                setUserInfo(event.getUserInfoEntity());
            }
        }
    }

    public void setUserInfo(UserInfoEntity infoEntity) {

        try {
            // On your own profile, settings shows, and back shows unless the host is
            // AppContentActivity. On another user's profile, that user's name and the back button
            // show.
            if (MainApplication.getUser_2().getUid() == userId) {
                headTitleText.setText("我");
                rightBtn.setVisibility(View.VISIBLE);
                if (!(getActivity() instanceof AppContentActivity)) {
                    headBackBtn.setVisibility(View.VISIBLE);
                }
            } else {
                headTitleText.setText(infoEntity.getName());
                headBackBtn.setVisibility(View.VISIBLE);

            }
            OSSImageDisplayUtil.displayCover(userCover, headW, headH, infoEntity.getUid(), infoEntity.getCover(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeUserCommentListEvent.ResponseEvent event) {

        if (event.isSuccess()) {
            // A failed or empty response changes nothing, so page still equals lastPage and
            // scrolling requests no further page.
            if (event.getData() != null && event.getData().size() > 0) {
                page = event.getPage();
                // A response with page 2 replaces the current rows, and any other page appends.
                // For example, a response with page 3 adds its rows after the existing ones.
                if (event.getPage() == 2) {
                    myAdapter.getList().clear();
                }
                // The raw cast adds the data without a compile-time element check; getView later
                // reads each element as ActivityTypeUserCommentEntity.
                myAdapter.getList().addAll((Collection) event.getData());
                myAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Holds one row's widgets; it is created once per inflated row and stored as that row's tag.
     */
    static class MyViewHolder {
        @Bind(R.id.name_textView)
        TextView nameTextView;
        @Bind(R.id.comment_content_textView)
        TextView commentContentTextView;
        @Bind(R.id.avatar_imageView)
        ImageView avatarImageView;
        @Bind(R.id.time_textView)
        TextView timeTextView;

        public MyViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        ActivityTypeUserCommentEntity commentEntity;

        /**
         * With no user info, the row's fields are cleared and only the comment text is shown.
         */
        public void onBindView(ActivityTypeUserCommentEntity commentEntity) {
            this.commentEntity = commentEntity;
            if (commentEntity.getUserInfoEntity() != null) {
                // If a setter throws partway, the remaining widgets keep whatever an earlier
                // binding of this reused row left in them.
                try {
                    nameTextView.setText(commentEntity.getUserInfoEntity().getName());
                    commentContentTextView.setText(commentEntity.getContent());
                    OSSImageDisplayUtil.displayAvatar(avatarImageView, commentEntity.getUserInfoEntity().getUid(), commentEntity.getUserInfoEntity().getAvatar(), 100);
                    timeTextView.setText(TordezaDateUtil.long2ChatTime(commentEntity.getCreateTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                nameTextView.setText("");
                commentContentTextView.setText(commentEntity.getContent());
                avatarImageView.setImageDrawable(null);
                timeTextView.setText("");
            }
        }
    }

    /**
     * Backs the comment list. getList exposes the list itself, and the response handler changes it
     * directly, so notifyDataSetChanged must follow each change.
     */
    public static class MyAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater layoutInflater;
        List<ActivityTypeUserCommentEntity> list = new ArrayList<>();

        public MyAdapter(Context context) {
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public List<ActivityTypeUserCommentEntity> getList() {
            return list;
        }

        /**
         * There is only one view type, so any reused row has the comment layout and a holder tag.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getItem and getItemId return placeholders; rows reach the screen only through list in
         * getView.
         */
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
            // position indexes list directly, because the ListView handles its header rows outside
            // this adapter.
            ActivityTypeUserCommentEntity commentEntity = list.get(position);
            MyViewHolder myViewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_recycler_user_activity_comment_item, null);
                myViewHolder = new MyViewHolder(convertView);
                convertView.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) convertView.getTag();
            }
            myViewHolder.onBindView(commentEntity);
            return convertView;
        }

        /**
         * Reporting not-empty even with no rows keeps the list from switching to an empty view.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }
    }

}
