/*
 * Shows a paged, vertical list of users for one activity, read from the PartyChoiceEntity in the
 * launching intent. init posts a request event on the EventBus for the first page. Responses
 * arrive on the main thread in onEventMainThread, which creates the adapter on the first success
 * and appends rows on later ones. A scroll to the last row posts further requests, gated by the
 * page and lastPage counters that the listener and the handler share. Tapping a row opens that
 * user's home screen.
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
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceUserFavoriteListEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tordeza Party Member List
 */
public class ActivityChoiceUserFavoriteList extends EventActivity {

    /**
     * Intent extra key; the caller must put a PartyChoiceEntity here, because init dereferences it
     * with no null check.
     */
    final static public String PARTY_ROOM = "PARTY_ROOM";


    @Bind(R.id.member_recyclerView)
    RecyclerView memberRecyclerView;

    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.title_hint_textView)
    TextView titleHintTextView;

    MyAdapter myAdapter;

    @OnClick(R.id.menu_back)
    void onMenuBack() {
        finish();
    }

    PartyChoiceEntity partyRoomEntity;

    /**
     * page holds the page number from the last non-empty successful response; lastPage counts
     * pages already requested by scrolling. A scroll request is sent only while lastPage < page,
     * so with both at 1 after the first load, more pages follow only once a response reports
     * getPage() above 1.
     */
    int page = 1;
    int lastPage = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_user_member_following;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        partyRoomEntity = (PartyChoiceEntity) getIntent().getSerializableExtra(PARTY_ROOM);
        titleText.setText(partyRoomEntity.getActivityName());
        EventBus.getDefault().post(new HttpActivityChoiceUserFavoriteListEvent.RequestEvent(partyRoomEntity.getActivityId(), page));


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityChoiceUserFavoriteList.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberRecyclerView.setLayoutManager(mLayoutManager);


        titleHintTextView.setVisibility(View.GONE);

        //set load more listener for recycler view
        memberRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Checks only when scrolling stops, so each idle transition posts at most one
                    // request.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                        // This returns -1 when no row is fully visible, so an empty list (0 - 1 =
                        // -1) also counts as reaching the end.
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = myAdapter.getItemCount();

                        if (lastVisibleItem == (totalItemCount - 1)) {
                            // Raising lastPage before the response arrives blocks repeat requests
                            // while one is pending: with page 2 and lastPage 1, one request goes
                            // out, lastPage becomes 2, and later scrolls do nothing until page
                            // rises.
                            if (lastPage < page) {
                                lastPage++;
                                EventBus.getDefault().post(new HttpActivityChoiceUserFavoriteListEvent.RequestEvent(partyRoomEntity.getActivityId(), page));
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
    public void onEventMainThread(HttpActivityChoiceUserFavoriteListEvent.ResponseEvent event) {
        // Failed responses leave page where it was and allow the same request to be sent again.
        if (!event.isSuccess()) {
            // Example: page 2 sets lastPage to 1, so the next scroll to the end passes lastPage <
            // page and asks for page 2 again.
            lastPage = page - 1;
        } else {
            // The first success creates the adapter even when getData() is null; the adapter then
            // starts from an empty list.
            if (myAdapter == null) {
                myAdapter = new MyAdapter(event.getData(), ActivityChoiceUserFavoriteList.this);
                memberRecyclerView.setAdapter(myAdapter);
            } else if (event.getData() != null) {
                myAdapter.pushList(event.getData());
            }

            // A null or empty result leaves page unchanged, so once lastPage catches up, scroll
            // requests stop.
            if (event.getData() != null && event.getData().size() > 0) {
                page = event.getPage();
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

        UserInfoEntity memberEntity;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

        /**
         * The row and its add-following button both carry the entity as their tag and share the
         * adapter's listener, which reads that tag to open the user's home screen.
         */
        public void onBindView(UserInfoEntity memberEntity, View.OnClickListener onClickListener) {
            this.memberEntity = memberEntity;

            addFollowingButton.setTag(this.memberEntity);
            addFollowingButton.setOnClickListener(onClickListener);


            titleTextView.setText(memberEntity.getName());
            itemView.setTag(memberEntity);
            itemView.setOnClickListener(onClickListener);

            // A null or empty intro shows the R.string.intro_null text instead.
            if (memberEntity.getIntro() == null || "".equals(memberEntity.getIntro())) {

                contentTextView.setText(R.string.intro_null);
            } else {

                contentTextView.setText(memberEntity.getIntro());
            }

            OSSImageDisplayUtil.displayAvatar(iconImageView, memberEntity.getUid(), memberEntity.getAvatar(), 100);


            // Compares with the signed-in user's uid; both branches hide the status and
            // add-following buttons.
            if (MainApplication.getInstance().getUser_2().getUid().equals(memberEntity.getUid())) {
                statusButton.setVisibility(View.GONE);
                addFollowingButton.setVisibility(View.GONE);
            } else {
                statusButton.setVisibility(View.GONE);
                addFollowingButton.setVisibility(View.GONE);
            }

        }
    }

    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {


        List<UserInfoEntity> list = new ArrayList<>();
        LayoutInflater layoutInflater;

        /**
         * A null list keeps the empty ArrayList; otherwise the given list itself is stored, and
         * pushList later appends to it.
         */
        public MyAdapter(List<UserInfoEntity> list, Context context) {
            if (list != null) {

                this.list = list;
            }

            layoutInflater = LayoutInflater.from(context);
        }

        public List<UserInfoEntity> getList() {
            return list;
        }

        public void pushList(List<UserInfoEntity> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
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

        @Override
        public void onClick(View v) {
            // The tag is the UserInfoEntity set in onBindView, so only views bound there may use
            // this listener.
            UserInfoEntity userInfoEntity = (UserInfoEntity) v.getTag();
            TordezaIntent.startUserActivityHome(v.getContext(), userInfoEntity.getUid());
        }
    }
}
