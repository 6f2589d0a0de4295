/*
 * Shows one user's play mates for a category as a vertical, paged list. init reads the user and
 * type ids from the intent, posts the first request and installs a scroll listener. Each
 * successful response appends its rows and takes page from the event. The listener posts another
 * request only when the list rests at its last item and lastPage is behind page. Tapping a row
 * opens that user's home through TordezaIntent.
 */
package com.tordeza.timeschool.activity.iparty;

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
import com.tordeza.timeschool.activity.basic.BaseRecyclerViewHolder;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.entity.db.party.ActivityUserPlayMateEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserPlayMateListEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的活动搭子界面
 */
public class UserActivityFriendListActivity extends EventActivity {

    @Bind(R.id.activity_friend_recyclerView)
    RecyclerView friendRecyclerView;
    /**
     * page is updated from each response. lastPage counts scroll-triggered requests and may only
     * trail page. Play mate pages start at 0, as PartyManager reads them (page 0 also posts the
     * cache).
     */
    int page = 0;
    int lastPage = 0;
    MyAdapter myAdapter;
    int typeId;
    int userId;

    /**
     * Keys callers must use when putting the user and type ids into the starting intent.
     */
    public static String USER_ID = "USER_ID", TYPE_ID = "TYPE_ID";

    @OnClick({R.id.head_back_btn})
    void onBackBtn() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_activity_friend_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra reads as 0.
        userId = getIntent().getIntExtra(USER_ID, 0);
        typeId = getIntent().getIntExtra(TYPE_ID, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendRecyclerView.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter(this);
        friendRecyclerView.setAdapter(myAdapter);
        // The first request goes out with page 0, before any response has set page.
        EventBus.getDefault().post(new HttpActivityTypeUserPlayMateListEvent.RequestEvent(typeId, userId, page));
        friendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only idle states are checked. With an empty list,
                    // findLastCompletelyVisibleItemPosition returns NO_POSITION (-1), which equals
                    // totalItemCount - 1, so the bottom test passes then too.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //滚到最底部的一个位置
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        //当前MyAdapter的ItemCount
                        int totalItemCount = myAdapter.getItemCount();
                        //滚动到底部且上一次请求已返回时再请求
                        if (lastVisibleItem == totalItemCount - 1) {
                            // One request per step. With page 1 (after the first response) and
                            // lastPage 0, one request goes out and lastPage becomes 1. No more are
                            // sent until a response sets page to 2 or higher.
                            if (lastPage < page) {
                                lastPage++;
                                //根据page重新请求
                                EventBus.getDefault().post(new HttpActivityTypeUserPlayMateListEvent.RequestEvent(typeId, userId, page));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeUserPlayMateListEvent.ResponseEvent event) {
        // A failed response changes neither the list nor page; this handler is the only place page
        // advances.
        if (event.isSuccess()) {
            //用户信息为null时，手动添加UserInfo
            for (ActivityUserPlayMateEntity entity : (List<ActivityUserPlayMateEntity>) (List) event.getData()) {
                // Rows without user info get an empty UserInfoEntity so MyViewHolder.onBindView
                // can call its getters without a null check.
                if (entity.getUserInfoEntity() == null) {
                    entity.setUserInfoEntity(new UserInfoEntity());
                }
            }
            // Appends rather than replaces, so rows accumulate in arrival order; page is updated
            // only after the rows are in.
            myAdapter.pushData((List) event.getData());
            page = event.getPage();
        }
    }

    /**
     * Keeps all rows in one growing list and serves as the click listener of every row.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        List<ActivityUserPlayMateEntity> list = new ArrayList<>();
        LayoutInflater layoutInflater;

        public MyAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        public List<ActivityUserPlayMateEntity> getList() {
            return list;
        }

        /**
         * Null becomes an empty list so getItemCount and pushData keep working.
         */
        public void setList(List<ActivityUserPlayMateEntity> list) {
            this.list = list;
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
        }

        public void pushData(List<ActivityUserPlayMateEntity> list) {
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_activity_user_friend, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.onBindView(list.get(position), MyAdapter.this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Reads the UserInfoEntity tag set in MyViewHolder.onBindView and opens that user's home
         * by uid; any exception is only logged.
         */
        @Override
        public void onClick(View v) {
            try {
                if (v.getTag() instanceof UserInfoEntity) {
                    UserInfoEntity userInfoEntity = (UserInfoEntity) v.getTag();
                    //跳转到UserHome
                    TordezaIntent.startUserActivityHome(v.getContext(), userInfoEntity.getUid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class MyViewHolder extends BaseRecyclerViewHolder<ActivityUserPlayMateEntity> {

        @Bind(R.id.name_textView)
        TextView titleTextView;
        @Bind(R.id.sign_textView)
        TextView contentTextView;
        @Bind(R.id.avatar_imageView)
        ImageView avatarImageView;

        ActivityUserPlayMateEntity memberEntity;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(MyViewHolder.this, itemView);
        }

        /**
         * The adapter calls only the two-argument form below, so this one has no body.
         */
        @Override
        public void onBindView(ActivityUserPlayMateEntity activityUserPlayMateEntity) {

        }

        /**
         * Expects getUserInfoEntity to be non-null, which the response handler ensures for every
         * appended row.
         */
        @Override
        public void onBindView(ActivityUserPlayMateEntity memberEntity, View.OnClickListener onClickListener) {
            this.memberEntity = memberEntity;
            titleTextView.setText(memberEntity.getUserInfoEntity().getName());
            itemView.setTag(memberEntity.getUserInfoEntity());
            itemView.setOnClickListener(onClickListener);
            // A null or empty intro falls back to the intro_null string.
            if (memberEntity.getUserInfoEntity().getIntro() == null || "".equals(memberEntity.getUserInfoEntity().getIntro())) {
                contentTextView.setText(R.string.intro_null);
            } else {
                contentTextView.setText(memberEntity.getUserInfoEntity().getIntro());
            }
            // Reset to the default picture first so a reused row does not keep the previous user's
            // avatar; displayAvatar is then given the play uid and the avatar value.
            avatarImageView.setImageResource(R.drawable.common_pic_boy);
            OSSImageDisplayUtil.displayAvatar(avatarImageView, memberEntity.getPlayUid(), memberEntity.getUserInfoEntity().getAvatar(), 100);
        }
    }
}
