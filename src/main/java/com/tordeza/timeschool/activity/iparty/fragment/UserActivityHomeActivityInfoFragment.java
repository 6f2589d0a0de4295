/*
 * Shows a user's activity summary: joined and want-to-go counts, a horizontal strip of liked
 * activity types, and entry points to list, comment and settings screens. init reads the user id,
 * posts EventBus requests for user info and interests, and the main-thread subscribers fill the
 * views when responses arrive. userId is the shared state: it picks own-profile or other-profile
 * wording and gates which actions run. MyAdapter holds the type entities plus an optional trailing
 * add tile, and tracks one selected entity whose selection posts a type-info request.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.iparty.CommentActivityTypeUserActivity;
import com.tordeza.timeschool.activity.iparty.SettingUserActivityLikeActivity;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.activity.iparty.UserActivityListActivity;
import com.tordeza.timeschool.activity.iparty.UserWantActivityListActivity;
import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserCommentListEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUserActivityInfoEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUserActivityTypeInfoEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityUserInfoEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.ViewUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UserActivityHomeActivityInfoFragment extends EventFragment {

    /**
     * Request code for the comment screen, matched in onActivityResult.
     */
    public static final int COMMENT = 101;

    @Bind(R.id.activity_user_like_activity_type_recyclerView)
    RecyclerView likeActivityTypeRecyclerView;

    @Bind(R.id.activity_count_textView)
    TextView activityCountTextView;

    @Bind(R.id.activity_want_textView)
    TextView activityWantTextView;

    @Bind(R.id.user_activity_comment_none)
    TextView commentNone;

    @Bind(R.id.activity_number_text)
    TextView activityNumberText;
    @Bind(R.id.want_number_text)
    TextView wantNumberText;
    @Bind(R.id.activity_imageView)
    GifImageView activityImageView;


    /**
     * The joined-activities list opens only when the viewed user is the signed-in user; for anyone
     * else these taps do nothing.
     */
    @OnClick({R.id.activity_count_content, R.id.activity_number_text, R.id.activity_imageView, R.id.activity_count_textView})
    void onActivityCountContent() {
        if (MainApplication.getUser_2().getUid() == userId) {
            Intent intent = new Intent(getActivity(), UserActivityListActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    /**
     * Unlike the joined list, the want-to-go list opens for any viewed user.
     */
    @OnClick({R.id.want_count_content, R.id.want_number_text, R.id.want_imageView, R.id.activity_want_textView})
    void onWantCountContent() {
        Intent intent = new Intent(getActivity(), UserWantActivityListActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }


    @Bind(R.id.want_imageView)
    GifImageView wantImageView;

    @Bind(R.id.party_user_activity_lineLayout)
    LinearLayout userActivityLineLayout;

    @Override
    protected int getLayout() {
        return R.layout.fragment_iactivity_home;
    }

    /**
     * Starts as the intent extra (or the signed-in uid) and is replaced by the server's user id
     * once the info response succeeds.
     */
    int userId;

    @Override
    public void init() {
        // The GIF animations are started only when the drawable really is a GifDrawable; any other
        // drawable is left still.
        if (activityImageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) activityImageView.getDrawable()).start();
        }
        if (wantImageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) wantImageView.getDrawable()).start();
        }
        // If the add-comment view is absent, findViewById returns null and the resulting exception
        // is printed, so the rest of init still runs.
        try {
            getView().findViewById(R.id.user_activity_add_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userId is read at click time, so it reflects any later update from the info
                    // response; a zero id opens nothing.
                    if (userId != 0) {
                        Intent intent = new Intent(getActivity(), CommentActivityTypeUserActivity.class);
                        intent.putExtra("toUserId", userId);
                        startActivityForResult(intent, COMMENT);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        likeActivityTypeRecyclerView.setLayoutManager(linearLayoutManager);
        // userId must be set before the requests are posted and before initWantAndJoin, which
        // compares it with the signed-in uid to pick its wording.
        userId = getActivity().getIntent().getIntExtra(UserActivityHomeActivity.USER_ID, MainApplication.getUser_2().getUid());
        EventBus.getDefault().post(new RequestHttpUserActivityInfoEvent(userId));
        EventBus.getDefault().post(new RequestHttpActivityInterestEvent(userId));
        // Shows zero counts until the info response replaces them.
        initWantAndJoin(0, 0);

        // horizontal padding scaled from the screen width in dip
        int wSrceen = ViewUtil.px2dip(getActivity(), TordezaDeviceUtil.getDeviceDISWhite(getActivity()));
        // Integer arithmetic in dip: for a 360 dip screen, (360 - 249) * 13 / 71 = 1443 / 71 = 20,
        // which is then converted back to pixels and used as left and right padding.
        int p = (wSrceen - 249) * 13 / 71;
        p = ViewUtil.dip2px(getActivity(), p);
        userActivityLineLayout.setPadding(p, 0, p, 0);
    }

    /**
     * Formats both counts into the HTML count strings, then picks first-person arguments for the
     * signed-in user's own profile and the TA form for anyone else.
     */
    private void initWantAndJoin(int want, int join) {
        activityCountTextView.setText(Html.fromHtml(MessageFormat.format(getString(R.string.join_activity_count), join + "")));
        activityWantTextView.setText(Html.fromHtml(MessageFormat.format(getString(R.string.want_to_go_count), want + "")));
        if (userId == MainApplication.getUser_2().getUid()) {
            activityNumberText.setText(MessageFormat.format(getString(R.string.ta_activity), "我的"));
            wantNumberText.setText(MessageFormat.format(getString(R.string.want_to_go), "我"));
        } else {
            activityNumberText.setText(MessageFormat.format(getString(R.string.ta_activity), "TA的"));
            wantNumberText.setText(MessageFormat.format(getString(R.string.want_to_go), "TA"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeUserCommentListEvent.ResponseEvent event) {
        // Hides the empty-comments label only for a successful page-2 response that has at least
        // one item; other pages never change it.
        if (event.isSuccess() && event.getPage() == 2) {
            if (event.getData().size() > 0) {
                commentNone.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityUserInfoEvent event) {
        if (event.isSuccess()) {
            // Takes the server's user id before formatting, so the own-profile check in
            // initWantAndJoin uses it; want count goes first, joined count second.
            userId = event.getActivityUserInfoEntity().getUserId();
            initWantAndJoin(event.getActivityUserInfoEntity().getWantCount(), event.getActivityUserInfoEntity().getCount());
        }
    }

    /**
     * Fills or refreshes the interest-type strip and selects its last entity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityInterestEvent event) {
        LogUtil.d("ResponseHttpActivityInterestEvent success : " + event.isSuccess());
        if (event.isSuccess()) {
            ActivityUserInterestTypeEntity activityUserLikeTypeEntity = null;
            if (event.getList() != null && event.getList().size() > 0) {
                // The last entity becomes the selected one and its type info is requested right
                // away; with a null or empty list nothing is selected or requested.
                activityUserLikeTypeEntity = event.getList().get(event.getList().size() - 1);
                EventBus.getDefault().post(new RequestHttpUserActivityTypeInfoEvent(activityUserLikeTypeEntity.getTypeId(), activityUserLikeTypeEntity.getUid()));
            }
            if (myAdapter == null) {
                // Subclass overrides the adapter's empty click hooks: selecting a type requests
                // its info, and the add tile opens the like settings only on the user's own
                // profile.
                myAdapter = new MyAdapter(getActivity()) {

                    @Override
                    public void onItemClick(ActivityUserInterestTypeEntity t) {
                        EventBus.getDefault().post(new RequestHttpUserActivityTypeInfoEvent(t.getTypeId(), t.getUid()));
                    }

                    @Override
                    public void onAddItem() {
                        if (userId == MainApplication.getUser_2().getUid()) {
                            startActivity(new Intent(getActivity(), SettingUserActivityLikeActivity.class));
                        }
                    }
                };
                myAdapter.setList(event.getList());
                myAdapter.setLikeTypeEntity(activityUserLikeTypeEntity);
                if (userId == MainApplication.getUser_2().getUid()) {
                    // With one argument, add appends an Integer 0 rather than inserting at index
                    // 0, so the add tile sits after the last entity; any non-entity item renders
                    // as that tile.
                    myAdapter.getList().add(0);
                }
                likeActivityTypeRecyclerView.setAdapter(myAdapter);
            } else {
                // setList clears the list first, so the add tile is re-appended on each response
                // instead of accumulating.
                myAdapter.setList(event.getList());
                if (userId == MainApplication.getUser_2().getUid()) {
                    myAdapter.getList().add(0);
                }
                myAdapter.setLikeTypeEntity(activityUserLikeTypeEntity);
                myAdapter.notifyDataSetChanged();
            }
            // Scrolls to the final row, the add tile when present, otherwise the selected last
            // entity.
            if (myAdapter.getList().size() > 0) {
                likeActivityTypeRecyclerView.smoothScrollToPosition(myAdapter.getList().size() - 1);
            }
        }
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_type_checkBox)
        CheckBox typeCheckBox;
        @Bind(R.id.activity_type_name_textView)
        TextView typeNameTextView;
        @Bind(R.id.activity_type_icon_imageView)
        ImageView typeIconImageView;
        ActivityUserInterestTypeEntity userLikeTypeEntity;
        /**
         * True when this row shows the add tile; the adapter's click handler branches on it.
         */
        boolean add = false;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebinds all row state each time, since recycled holders keep the previous row's values.
         */
        public void onBindView(Object object, MyAdapter myAdapter) {
            if (object instanceof ActivityUserInterestTypeEntity) {
                userLikeTypeEntity = (ActivityUserInterestTypeEntity) object;
                add = false;
                typeNameTextView.setVisibility(View.VISIBLE);
                typeNameTextView.setText(userLikeTypeEntity.getPartyCategoryEntity().getName());
                typeIconImageView.setImageResource(PartyCategoryEntity.CategoryDefault.findIco(userLikeTypeEntity.getTypeId()));
                // Compares by reference, so only the exact selected instance from the adapter's
                // list is checked.
                if (myAdapter.getLikeTypeEntity() == userLikeTypeEntity) {
                    typeCheckBox.setChecked(true);
                } else {
                    typeCheckBox.setChecked(false);
                }
            } else {
                typeNameTextView.setVisibility(View.GONE);
                add = true;
                typeIconImageView.setImageResource(R.drawable.profile_pic_addinterest);
                typeCheckBox.setChecked(false);
            }
            // The holder is stored as the view's tag so the shared adapter listener can recover
            // which row was tapped.
            itemView.setOnClickListener(myAdapter);
            itemView.setTag(this);
        }

        public ActivityUserInterestTypeEntity getUserLikeTypeEntity() {
            return userLikeTypeEntity;
        }

        public boolean isAdd() {
            return add;
        }
    }

    /**
     * Shows a mixed list of ActivityUserInterestTypeEntity rows and add tiles, acting as the click
     * listener for every row and keeping the one selected entity.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        List<Object> list = new ArrayList<>();
        LayoutInflater layoutInflater;
        /**
         * Set once a non-empty list is loaded; nothing shown here reads it.
         */
        boolean init = false;

        public MyAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with a null parent, so the row's layout params are not taken from the
            // RecyclerView.
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_activity_user_info_like, null));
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
            if (v.getTag() instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) v.getTag();
                if (!myViewHolder.isAdd()) {
                    ActivityUserInterestTypeEntity t = myViewHolder.getUserLikeTypeEntity();
                    // Tapping the already selected type does nothing; otherwise the old and new
                    // rows are both refreshed so the check mark moves, and then the hook fires.
                    if (likeTypeEntity != t) {
                        notifyItemChanged(list.indexOf(likeTypeEntity));
                        likeTypeEntity = t;
                        notifyItemChanged(list.indexOf(t));
                        onItemClick(t);
                    }
                } else {
                    onAddItem();
                }
            }
        }

        public List<Object> getList() {
            return list;
        }

        ActivityUserInterestTypeEntity likeTypeEntity;

        public ActivityUserInterestTypeEntity getLikeTypeEntity() {
            return likeTypeEntity;
        }

        public void setLikeTypeEntity(ActivityUserInterestTypeEntity likeTypeEntity) {
            this.likeTypeEntity = likeTypeEntity;
        }

        /**
         * Empty hooks; the fragment's anonymous subclass supplies the behaviour.
         */
        public void onItemClick(ActivityUserInterestTypeEntity t) {

        }

        public void onAddItem() {

        }

        /**
         * A null or empty input leaves the list empty and init unchanged.
         */
        public void setList(List<ActivityUserInterestTypeEntity> userLikeTypeEntities) {
            list.clear();
            if (userLikeTypeEntities != null && userLikeTypeEntities.size() > 0) {
                list.addAll(userLikeTypeEntities);
                init = true;
            }
        }
    }

    MyAdapter myAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying COMMENT_SUCCESS set to true triggers a reload of the comment list
        // from page 1 for the viewed user.
        if (requestCode == COMMENT && data != null) {
            if (data.getBooleanExtra("COMMENT_SUCCESS", false)) {
                EventBus.getDefault().post(new HttpActivityTypeUserCommentListEvent.RequestEvent(userId, 1));
            }
        }
    }

    /**
     * This and the three lifecycle overrides that follow only delegate to the superclass, so
     * behaviour is the same as not overriding them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
