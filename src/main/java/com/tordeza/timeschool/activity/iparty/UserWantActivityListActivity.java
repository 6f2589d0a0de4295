/*
 * Shows, page by page, the activities a given user has marked as favorites. On their own list the
 * viewer can toggle favorites; on someone else's list they can invite that user to an activity.
 * init posts the first list request on the EventBus, the main-thread subscribers build or extend
 * MyAdapter from each response, and a scroll listener asks for more when the last row is fully
 * visible. Favorite clicks flip the entity and checkbox at once; the add/remove responses then
 * either adjust the count or restore the old flag. coverW and coverH are static, set in init and
 * read by every row binding.
 */
package com.tordeza.timeschool.activity.iparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.party.ActivityChoiceHomeInfoActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.manager.message.event.TCPSendInviteUserToChoiceActivityEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityAddFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityRemoveFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityFavoriteListEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户想要参加的活动列表
 */
public class UserWantActivityListActivity extends EventActivity {

    /**
     * Intent extra key for the id of the user whose list is shown; a missing extra yields 0.
     */
    public static final String USER_ID = "userId";
    /**
     * Cover size in pixels shared with the static MyViewHolder, which cannot reach the activity
     * instance; init must set it before any row is bound.
     */
    public static float coverW;
    public static float coverH;

    /**
     * Bound to the header back button through the generated binder; it just closes the screen.
     */
    @OnClick(R.id.head_back_btn)
    void onBackBtn() {
        finish();
    }

    int userId;

    @Bind(R.id.head_title_text)
    TextView titleTextView;

    @Bind(R.id.want_activity_recyclerView)
    RecyclerView wantActivityRecyclerView;

    /**
     * page holds the page number from the last non-empty response; lastPage counts
     * scroll-triggered requests, and one is sent only while lastPage < page.
     */
    int page = 1;
    int lastPage = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_user_want_activity;
    }

    @Override
    public void init(Bundle bundle) {

        userId = getIntent().getIntExtra(USER_ID, 0);

        // Cover width comes from TordezaDeviceUtil.getDeviceDISWhite, and the height is 0.665625
        // of it, e.g. 640 wide gives 426 high, truncated to int when applied in onBindView.
        coverW = TordezaDeviceUtil.getDeviceDISWhite(this);
        coverH = coverW * 0.665625F;

        // The own list and another user's list get different titles; the adapter makes the same
        // comparison to decide whether rows show the invite text.
        if (userId == MainApplication.getUser_2().getUid()) {
            titleTextView.setText(getString(R.string.my_want_activity_list));
        } else {
            titleTextView.setText(getString(R.string.it_want_activity_list));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wantActivityRecyclerView.setLayoutManager(linearLayoutManager);

        // First page request; it does not raise lastPage, so the first scroll to the bottom may
        // still send a request while lastPage < page.
        EventBus.getDefault().post(new HttpUserActivityFavoriteListEvent.RequestEvent(userId, page));

        wantActivityRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Before the first non-empty response myAdapter is null; the resulting exception,
                // like a failed cast, is caught below, so that scroll is ignored.
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // The check runs only once scrolling has settled, not while the list is
                    // moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int count = layoutManager.findLastCompletelyVisibleItemPosition();
                        int totalCount = myAdapter.getItemCount();

                        // The bottom is reached when the last completely visible position is the
                        // last index, e.g. 20 rows and position 19.
                        if (count == totalCount - 1) {

                            // With page 2 and lastPage 1, one request for page 2 goes out and
                            // lastPage becomes 2; further scrolls do nothing until a response
                            // moves page. An empty response never moves page, so paging stops
                            // there.
                            if (lastPage < page) {
                                lastPage++;
                                EventBus.getDefault().post(new HttpUserActivityFavoriteListEvent.RequestEvent(userId, page));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Created on the first non-empty list response and reused afterwards; null until then.
     */
    MyAdapter myAdapter;

    /**
     * Runs on the main thread, so it can touch views directly. Failed, null or empty responses
     * change nothing, page included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUserActivityFavoriteListEvent.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess() && responseEvent.getData() != null) {

            if (responseEvent.getData().size() > 0) {

                // The first batch creates the adapter with its click handling; later batches are
                // appended to it.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(responseEvent.getData(), this, userId) {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            // Row views are told apart by tag: the item view and the favorite area
                            // carry the MyViewHolder, while the invite text carries the
                            // PartyChoiceEntity.
                            if (v.getTag() != null && v.getTag() instanceof MyViewHolder) {
                                MyViewHolder myViewHolder = (MyViewHolder) v.getTag();

                                if (v.getId() == R.id.activity_choice_favorites_content) {
                                    // Favorites can be toggled only on the signed-in user's own
                                    // list; on other lists a click on the favorite area does
                                    // nothing.
                                    if (userId == MainApplication.getUser_2().getUid()) {
                                        ProgressModal.getInstance().showSendRequsting(UserWantActivityListActivity.this.getWindow());

                                        // The flag and checkbox change before the server answers.
                                        // The count changes only on success, and a failure
                                        // response puts the flag back through restoreFavorite.
                                        myViewHolder.getChoiceEntity().setFavorite(!myViewHolder.getChoiceEntity().isFavorite());

                                        if (myViewHolder.getChoiceEntity().isFavorite()) {
                                            EventBus.getDefault().post(new HttpActivityAddFavoriteEvent.RequestEvent(myViewHolder.getChoiceEntity().getActivityId()));
                                        } else {
                                            EventBus.getDefault().post(new HttpActivityRemoveFavoriteEvent.RequestEvent(myViewHolder.getChoiceEntity().getActivityId()));
                                        }

                                        myViewHolder.getChoiceCollectCheckBox().setChecked(myViewHolder.getChoiceEntity().isFavorite());
                                    }


                                } else {
                                    // Any other holder-tagged click, which is the row itself,
                                    // opens the activity detail with the entity as the extra.
                                    Intent intent = new Intent(UserWantActivityListActivity.this, ActivityChoiceHomeInfoActivity.class);
                                    intent.putExtra("choice_activity_info", myViewHolder.getChoiceEntity());
                                    startActivity(intent);
                                }

                            } else if (v.getTag() instanceof PartyChoiceEntity) {
                                //邀约活动
                                ProgressModal.getInstance().showSendRequsting(UserWantActivityListActivity.this.getWindow());

                                // Invites the user whose list is shown to the tapped activity; the
                                // progress modal stays up until the invite response arrives.
                                PartyChoiceEntity partyChoiceEntity = (PartyChoiceEntity) v.getTag();
                                EventBus.getDefault().post(new TCPSendInviteUserToChoiceActivityEvent.RequestEvent(partyChoiceEntity, userId));
                            }
                        }
                    };
                    wantActivityRecyclerView.setAdapter(myAdapter);
                } else {
                    // pushListData already notifies; new rows are appended to the list object the
                    // adapter was built with.
                    myAdapter.pushListData(responseEvent.getData());
                    myAdapter.notifyDataSetChanged();
                }

                // Adopt the page number from the server for the next scroll request.
                page = responseEvent.getPage();
            }
        }

    }

    /**
     * Closes the progress modal in every case; only a success shows a confirmation dialog, whose
     * button callback is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TCPSendInviteUserToChoiceActivityEvent.ResponseEvent responseEvent) {
        ProgressModal.getInstance().dismiss();

        if (responseEvent.isSuccess()) {
            new TordezaDialogSureBtn(UserWantActivityListActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public Object getTitleResource() {
                    return "[美味]";
                }

                @Override
                public Object getContentResource() {
                    return "您已成功发出邀请";
                }

                @Override
                public void onSureBtnClick() {

                }
            }).show();
        }

    }

    /**
     * On success the flag is set to false and the count drops by one. On failure the flag goes
     * back to true, undoing the click's toggle. Without an adapter only the modal is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HttpActivityRemoveFavoriteEvent.ResponseEvent responseEvent) {
        ProgressModal.getInstance().dismiss();

        if (responseEvent.isSuccess() && myAdapter != null) {
            myAdapter.notifyItemChangedByActivityId(responseEvent.getActivityId(), false);
        } else if (myAdapter != null) {
            restoreFavorite(responseEvent.getActivityId(), true);
        }
    }

    /**
     * Reverts the flag of the first entry with this activity id and rebinds that row, which resets
     * its checkbox; the favorite count is left unchanged.
     */
    private void restoreFavorite(int activityId, boolean isFavorite) {
        for (PartyChoiceEntity partyChoiceEntity : myAdapter.list) {
            if (partyChoiceEntity.getActivityId() == activityId) {
                partyChoiceEntity.setFavorite(isFavorite);
                myAdapter.notifyItemChanged(myAdapter.list.indexOf(partyChoiceEntity));
                break;
            }
        }
    }

    /**
     * Mirror of the remove handler: success raises the count by one, and failure sets the flag
     * back to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HttpActivityAddFavoriteEvent.ResponseEvent responseEvent) {
        ProgressModal.getInstance().dismiss();

        if (responseEvent.isSuccess() && myAdapter != null) {
            myAdapter.notifyItemChangedByActivityId(responseEvent.getActivityId(), true);
        } else if (myAdapter != null) {
            restoreFavorite(responseEvent.getActivityId(), false);
        }
    }

    /**
     * Holds the entity list and one click listener shared by every row; onClick is empty here and
     * is overridden by the activity.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        List<PartyChoiceEntity> list = new ArrayList<>();
        LayoutInflater layoutInflater;
        /**
         * Owner of the displayed list; rows get the invite text when it differs from the signed-in
         * user's id.
         */
        int userId;

        public MyAdapter(List<PartyChoiceEntity> list, Context context, int userId) {
            // The given list replaces the empty initial one, so later pushListData calls append to
            // that same object.
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
            this.userId = userId;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_activity_choice_item, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // onBindView resets the money line to visible and the invite text to hidden, and it
            // sets choiceEntity, which the invite tag uses; so onInviteUser has to run after it.
            holder.onBindView(list.get(position), this);
            if (!MainApplication.getUser_2().getUid().equals(userId)) {
                holder.onInviteUser(this);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View v) {


        }

        /**
         * Null batches are ignored; a non-null batch is appended at the end and the whole list is
         * redrawn.
         */
        public void pushListData(List<PartyChoiceEntity> list1) {
            if (list1 != null) {
                this.list.addAll(list1);
                notifyDataSetChanged();
            }
        }

        /**
         * Sets the flag of the first entry with this id and moves its count string by one, e.g.
         * "12" becomes "13" when favored and "11" when not. parseInt throws NumberFormatException
         * if the count is not a plain integer.
         */
        public void notifyItemChangedByActivityId(int activityId, boolean isFavorite) {
            for (PartyChoiceEntity partyChoiceEntity : list) {
                if (partyChoiceEntity.getActivityId() == activityId) {

                    partyChoiceEntity.setFavorite(isFavorite);
                    if (isFavorite) {
                        partyChoiceEntity.setFavorites(Integer.parseInt(partyChoiceEntity.getFavorites()) + 1 + "");
                    } else
                        partyChoiceEntity.setFavorites(Integer.parseInt(partyChoiceEntity.getFavorites()) - 1 + "");

                    // indexOf finds the entry's position by equals; the rebind then shows the new
                    // flag and count.
                    notifyItemChanged(list.indexOf(partyChoiceEntity));
                    break;
                }
            }
        }


    }

    /**
     * Row holder whose view fields are filled by the generated binder in the constructor;
     * choiceEntity is the entity last bound, read back by the activity's click handler.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_cover_imageView)
        ImageView coverImageView;

        @Bind(R.id.activity_choice_favorites_checkBox)
        CheckBox choiceCollectCheckBox;

        @Bind(R.id.activity_choice_favorites_number_textView)
        TextView favoritesNumberTextView;

        @Bind(R.id.activity_name_textView)
        TextView nameText;

        @Bind(R.id.activity_address_textView)
        TextView addressTextView;

        @Bind(R.id.activity_money_textView)
        TextView moneyTextView;

        @Bind(R.id.activity_choice_favorites_content)
        LinearLayout choiceFavoritesContent;

        @Bind(R.id.activity_money_lineLayout)
        LinearLayout moneyLineLayout;

        @Bind(R.id.activity_invite_user_textView)
        TextView inviteUserTextView;

        PartyChoiceEntity choiceEntity;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void onBindView(PartyChoiceEntity activityChoiceEntity, View.OnClickListener onClickListener) {
            choiceEntity = activityChoiceEntity;

            if (activityChoiceEntity != null) {
                //日期
                String dataText;
                // Chooses start-time or end-time wording by comparing the current time in
                // milliseconds with the status value; both branches format getBeginTime.
                if (System.currentTimeMillis() > activityChoiceEntity.getStatus()) {
                    dataText = TordezaDateUtil.activityChoiceStartTime(activityChoiceEntity.getBeginTime());
                } else {
                    dataText = TordezaDateUtil.activityChoiceEndTime(activityChoiceEntity.getBeginTime());
                }
                // The time pattern receives the address as argument 0 and the date text as
                // argument 1.
                addressTextView.setText(MessageFormat.format(itemView.getContext().getString(R.string.activity_choice_time), activityChoiceEntity.getAddress(), dataText));

                nameText.setText(activityChoiceEntity.getActivityName());

                //金额
                try {
                    // A price range is stored comma separated: "50,120" shows as ￥50~120, and a
                    // third part is dropped. A single value is shown as is after the ￥ sign.
                    if (!activityChoiceEntity.isFree()) {
                        if (activityChoiceEntity.getPriceDes() != null && activityChoiceEntity.getPriceDes().split(",").length > 1) {
                            String[] strings = activityChoiceEntity.getPriceDes().split(",");
                            moneyTextView.setText("\uffe5" + strings[0] + "~" + strings[1]);
                        } else {
                            moneyTextView.setText("\uffe5" + activityChoiceEntity.getPriceDes());
                        }
                    } else {
                        moneyTextView.setText("免费");
                    }
                } catch (Exception e) {
                    // Any failure while building the price leaves the money text empty, so nothing
                    // is left from a recycled row.
                    e.printStackTrace();
                    moneyTextView.setText("");

                }

                //收藏
                favoritesNumberTextView.setText(activityChoiceEntity.getFavorites());

                //图片
                coverImageView.getLayoutParams().width = (int) coverW;
                // Sizes come from the static values set in init. The white placeholder replaces
                // any image left from a recycled row before the new cover is requested.
                coverImageView.getLayoutParams().height = (int) coverH;
                coverImageView.setImageResource(R.color.white);
                OSSImageDisplayUtil.displayActivityCover(coverImageView, activityChoiceEntity.getLogoUrl());

                // These tags are read back in the activity's onClick to find this holder.
                choiceFavoritesContent.setOnClickListener(onClickListener);
                choiceFavoritesContent.setTag(this);

                choiceCollectCheckBox.setChecked(activityChoiceEntity.isFavorite());

            }

            // The item view gets the listener and holder tag even when the entity is null.
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(this);

            // By default the price shows and the invite text is hidden; onInviteUser reverses this
            // on another user's list.
            moneyLineLayout.setVisibility(View.VISIBLE);
            inviteUserTextView.setVisibility(View.GONE);
        }

        /**
         * Tags the invite text with the bound entity so the click handler knows which activity the
         * invite is for; it must follow onBindView.
         */
        public void onInviteUser(View.OnClickListener onClickListener) {
            moneyLineLayout.setVisibility(View.GONE);
            inviteUserTextView.setVisibility(View.VISIBLE);
            inviteUserTextView.setTag(choiceEntity);
            inviteUserTextView.setOnClickListener(onClickListener);
        }

        public PartyChoiceEntity getChoiceEntity() {
            return choiceEntity;
        }

        public CheckBox getChoiceCollectCheckBox() {
            return choiceCollectCheckBox;
        }


    }
}
