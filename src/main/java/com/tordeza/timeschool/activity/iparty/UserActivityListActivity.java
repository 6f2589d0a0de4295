/*
 * Shows a user's activities as a vertical list that grows page by page. init reads the user id
 * from the intent, picks the title by comparing it with the current user's uid and posts a page
 * request on EventBus. onEventMainThread takes each response, creates the adapter on the first
 * non-empty one and appends later pages to it. The adapter flattens rooms into a mixed list of
 * header Spanned texts and PartyRoomEntity rows, and each element's type chooses the layout and
 * the bind path. When scrolling stops on the last fully visible row and lastPage is below page,
 * another request is posted.
 */
package com.tordeza.timeschool.activity.iparty;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ArialRoundedFontTextView;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityListEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人的爱玩列表
 */
public class UserActivityListActivity extends EventActivity {

    /**
     * Intent extra key; the caller puts the user's id under it as an int.
     */
    public static final String USER_ID = "userId";
    int userId;
    /**
     * Counts the requests sent from the scroll listener; a scroll request goes out only while this
     * is below page.
     */
    int lastPage = 0;
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and the holder constructor;
     * they are static so the static nested classes can read them.
     */
    static int itemTop = 2;
    static int itemDetail = 1;
    /**
     * Page value sent with each request; starts at 1 and is replaced by the page of every
     * successful non-empty response.
     */
    int page = 1;

    /**
     * Null until the first non-empty response; the scroll listener's try/catch covers scrolls
     * before then.
     */
    MyAdapter myAdapter;

    @Bind(R.id.title_textView)
    TextView titleTextView;
    @Bind(R.id.user_activity_list_recyclerView)
    RecyclerView activityListRecyclerView;

    @OnClick(R.id.back_btn)
    void onBackBtn() {
        this.finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_activity_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent.
        userId = getIntent().getIntExtra(UserActivityListActivity.USER_ID, 0);

        // Matching the signed-in user's uid selects the "my list" title; any other id selects the
        // other-user title.
        if (userId == MainApplication.getUser_2().getUid()) {
            titleTextView.setText(getString(R.string.my_activity_list));
        } else {
            titleTextView.setText(getString(R.string.it_activity_list));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityListRecyclerView.setLayoutManager(linearLayoutManager);


        // First request; its answer arrives in onEventMainThread.
        EventBus.getDefault().post(new HttpUserActivityListEvent.RequestEvent(userId, page));

        //监听滚动
        activityListRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    LinearLayoutManager manager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Checking only when the scroll comes to rest gives one check per settled
                    // scroll rather than one per frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // A last row that is only partly on screen does not count, so the request
                        // waits until it is fully shown.
                        int lastVisibleItem = manager1.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = myAdapter.getItemCount();
                        //到达最后一个，请求更多
                        if (lastVisibleItem == (totalItemCount - 1) && lastPage < page) {
                            // Raising lastPage before posting stops repeated idle states at the
                            // bottom from sending the same request again before a response
                            // arrives.
                            lastPage++;
                            EventBus.getDefault().post(new HttpUserActivityListEvent.RequestEvent(userId, page));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 请求事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUserActivityListEvent.ResponseEvent event) {
        // A failed, null or empty response changes nothing, so page stays equal to lastPage and
        // scrolling sends no more requests.
        if (event.isSuccess() && event.getData() != null && event.getData().size() > 0) {


            if (myAdapter == null) {
                // The base adapter's onClick is empty, so this subclass supplies the behaviour;
                // the adapter passes itself as the listener of each detail row.
                myAdapter = new MyAdapter(this) {
                    @Override
                    public void onClick(View v) {
                        // onBindView stores the holder as the row's tag; only detail rows get the
                        // tag and the listener.
                        if (v.getTag() instanceof MyViewHolder) {
                            MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                            // Type 0 and type 1 open different detail screens by activity id; any
                            // other type does nothing.
                            if (viewHolder.getRoomEntity().getType() == 0) {
                                TordezaIntent.startActivityInfo(UserActivityListActivity.this, viewHolder.getRoomEntity().getActivityId());
                            } else if (viewHolder.getRoomEntity().getType() == 1) {
                                TordezaIntent.startChoiceActivityInfo(UserActivityListActivity.this, viewHolder.getRoomEntity().getActivityId());
                            }
                        }
                    }
                };

                // Data is pushed before setAdapter so the first layout already has rows.
                myAdapter.pushList(event.getData());
                activityListRecyclerView.setAdapter(myAdapter);
            } else {
                // pushList appends, and a header can land among the new rows, so the whole list is
                // refreshed.
                myAdapter.pushList(event.getData());
                myAdapter.notifyDataSetChanged();
            }
            //设置请求的页数
            page=event.getPage();

        }

    }


    /**
     * One holder class serves both row kinds: detail rows get the bound fields, and header rows
     * only get topText. The other kind's fields stay null.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.party_list_title)
        public EmojiconTextView mTitleView;
        @Bind(R.id.party_user1)
        public ImageView partyUser1;
        @Bind(R.id.party_user2)
        public ImageView partyUser2;
        @Bind(R.id.party_user3)
        public ImageView partyUser3;
        @Bind(R.id.party_info_limit)
        public TextView partyLabelOne;
        @Bind(R.id.party_info_time)
        public ArialRoundedFontTextView partyInfoTime;
        @Bind(R.id.party_info_distance)
        public ArialRoundedFontTextView partyInfoDistance;
        @Bind(R.id.party_info_cut)
        public TextView cutTextView;
        @Bind(R.id.party_type_imageView)
        ImageView partyTypeImageView;
        @Bind(R.id.party_type_textView)
        TextView partyTypeTextView;

        /**
         * Set on each detail bind and read by the activity's click handler to find the activity id
         * and type.
         */
        PartyRoomEntity roomEntity;
        TextView topText;

        /**
         * Both formats use the device's default locale and time zone; dateFormat gives text such
         * as 03月07日.
         */
        SimpleDateFormat dateFormatHHmm = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");


        public MyViewHolder(View itemView, int type) {
            super(itemView);
            // Only detail rows are bound, because the header layout lacks the required ids that
            // the binder looks up.
            if (type == UserActivityListActivity.itemDetail) {
                ButterKnife.bind(this, itemView);
            } else {
                //top
                topText = (TextView) itemView.findViewById(R.id.item_top_textView);
            }
        }

        /**
         * 设置图像
         */
        public void setUsers(List<UserInfoEntity> users) {
            // Shows up to three avatars in list order. Avatar views without a user stay hidden.
            partyUser1.setVisibility(View.GONE);
            partyUser2.setVisibility(View.GONE);
            partyUser3.setVisibility(View.GONE);
            if (users != null) {
                if (users.size() > 0) {
                    OSSImageDisplayUtil.displayAvatar(partyUser1,
                            users.get(0).getUid(),
                            users.get(0).getAvatar(), 100);
                    partyUser1.setVisibility(View.VISIBLE);
                }
                if (users.size() > 1) {
                    OSSImageDisplayUtil.displayAvatar(partyUser2,
                            users.get(1).getUid(),
                            users.get(1).getAvatar(), 100);
                    partyUser2.setVisibility(View.VISIBLE);
                }
                if (users.size() > 2) {
                    OSSImageDisplayUtil.displayAvatar(partyUser3,
                            users.get(2).getUid(),
                            users.get(2).getAvatar(), 100);
                    partyUser3.setVisibility(View.VISIBLE);
                }

            }
        }

        public void onBindView(PartyRoomEntity roomEntity, View.OnClickListener onClickListener) {
            // Kept so a click on the recycled row opens the room it currently shows.
            this.roomEntity = roomEntity;

            //主题
            mTitleView.setText(roomEntity.getActivityName());

            setUsers(roomEntity.getUserList());

            //人数限制
            partyLabelOne.setText("");
            // Holders are recycled, so the label, icon and category text are cleared first;
            // otherwise a row whose tag list is empty would keep the previous room's values.
            partyLabelOne.setBackgroundResource(0);
            partyTypeImageView.setImageDrawable(null);
            partyTypeTextView.setText("");
            try {

                new GradientDrawable();
                // An empty tag list throws here, and the limit label and category views stay
                // cleared.
                PartyCategoryEntity cEntity = roomEntity.getTagList().get(0);

                // A null first tag skips the label, and then cEntity.getId() throws, so the catch
                // leaves the category views cleared.
                if (cEntity != null) {

                    // Example: 3 users with a limit of 3 shows the full text on the pink label; 2
                    // users with a limit of 5 shows 2/5 on the green label.
                    if (roomEntity.getUserList().size() >= roomEntity.getPeopleLimit()) {
                        partyLabelOne.setText(R.string.activity_limit_out);
                        partyLabelOne.setBackgroundResource(R.drawable.shape_activity_pink_label);
                    } else {
                        partyLabelOne.setText(roomEntity.getUserList().size() + "/" + roomEntity.getPeopleLimit());
                        partyLabelOne.setBackgroundResource(R.drawable.shape_activity_green_label);
                    }
                }

                // findIco maps the first tag's category id to an icon resource.
                partyTypeImageView.setImageResource(PartyCategoryEntity.CategoryDefault.findIco(cEntity.getId()));
                partyTypeTextView.setText(cEntity.getName());


            } catch (Exception e) {
                e.printStackTrace();
            }


            // The cut text and the distance are hidden on every bind; this screen never shows
            // them.
            cutTextView.setVisibility(View.GONE);

            //先设置所有距离为不可见
            partyInfoDistance.setVisibility(View.GONE);

            //开始时间
            try {
                // A null begin time fails on unboxing, and the catch clears the time text.
                setStartTime(roomEntity.getBeginTime());
            } catch (Exception e) {
                partyInfoTime.setText("");
                e.printStackTrace();
            }

            // The tag lets the shared click listener get back from the clicked view to this holder
            // and its room.
            itemView.setTag(this);
            itemView.setOnClickListener(onClickListener);

        }

        /**
         * 设置分组标题
         */
        public void onBindView(Spanned text) {
            // Header rows only show the section text built in pushList.
            topText.setText(text);
        }



        /**
         * 设置开始时间
         */
        private void setStartTime(Long startTime) {
            String dataStr = "";

            // Days are compared as yyMMdd numbers; tomorrow and the day after come from the
            // calendar, as in PartyListViewAdapter, so 明天 and 后天 also hold across month ends.
            int day = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(new Date(startTime)));
            int nowDay = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(new Date()));
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int tomorrow = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int dayAfterTomorrow = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(calendar.getTime()));

            // Example: a start on today's yyMMdd gives 今天 18:30, and a start three days ahead
            // gives 03月10日 18:30; past days also fall to the date branch.
            if (day == nowDay) {
                dataStr = "今天";
            } else if (day == tomorrow) {
                dataStr = "明天";
            } else if (day == dayAfterTomorrow) {
                dataStr = "后天";
            } else {
                dataStr = dateFormat.format(new Date(startTime));
            }
            // The clock time is appended in every branch.
            dataStr += " " + dateFormatHHmm.format(new Date(startTime));

            partyInfoTime.setText(dataStr);
        }

        public PartyRoomEntity getRoomEntity() {
            return roomEntity;
        }

    }


    /**
     * 活动列表适配器
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        Context mContext;

        /**
         * Holds header Spanned texts and PartyRoomEntity rows in display order; positions here are
         * adapter positions.
         */
        List<Object> list;

        LayoutInflater layoutInflater;
        /**
         * Makes sure only one "played" header is added across all pages until cleanList resets it.
         */
        boolean endTop = false;


        public MyAdapter(Context mContext) {
            list = new ArrayList<Object>();
            this.mContext = mContext;
            layoutInflater = LayoutInflater.from(mContext);
        }

        /**
         * Example: on an empty list, a future-ending room A and an ended room B give [playing
         * header, A, played header, B]; a later page with ended room C only appends C. If the
         * first room has already ended, the played header comes first and the playing header is
         * never added.
         */
        public void pushList(List<PartyRoomEntity> list) {
            for (PartyRoomEntity partyRoomEntity : list) {
                // Rooms are sorted into sections by their end time compared with the clock at push
                // time, and this is not rechecked later.
                if (partyRoomEntity.getEndTime() < System.currentTimeMillis()) {
                    if (!endTop) {
                        endTop = true;
                        this.list.add(Html.fromHtml(mContext.getString(R.string.activity_played)));
                    }
                } else {
                    if (this.list.size() == 0) {
                        this.list.add(Html.fromHtml(mContext.getString(R.string.activity_playing)));
                    }
                }
                this.list.add(partyRoomEntity);
            }
        }


        /**
         * Resetting endTop along with the list lets the next push add both headers again.
         */
        public void cleanList() {
            list.clear();
            endTop = false;
        }


        @Override
        public int getItemViewType(int position) {
            // Any element that is not a room is a header.
            if (list.get(position) instanceof PartyRoomEntity) {
                return itemDetail;
            } else {
                return itemTop;
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder myViewHolder;
            if (i == UserActivityListActivity.itemDetail) {
                myViewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_listview_activity_info, null), i);
            } else {
                myViewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_user_activity_type_item, null), i);
            }
            return myViewHolder;

        }


        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // The type is taken from the element itself, so each cast below matches what the list
            // holds at that position.
            int itemType= getItemViewType(i);

            if(itemType == UserActivityListActivity.itemDetail){
                PartyRoomEntity partyRoomEntity = (PartyRoomEntity) list.get(i);
                myViewHolder.onBindView(partyRoomEntity, this);
            }else{
                Spanned text= (Spanned) list.get(i);
                myViewHolder.onBindView(text);
            }
        }

        /**
         * Empty here; the activity's anonymous subclass gives the click behaviour.
         */
        @Override
        public void onClick(View v) {

        }

        @Override
        public int getItemCount() {
            // The count includes header rows, so the scroll listener's last-index check counts
            // them as well.
            return list.size();
        }

    }
}
