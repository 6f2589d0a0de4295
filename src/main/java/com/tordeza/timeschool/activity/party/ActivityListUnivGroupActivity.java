/*
 * Shows activities grouped by school in a sticky-header list and pages them in over EventBus. init
 * reads the title and activity type from the Intent, wires the scroll and click listeners, and
 * posts the first HttpActivityUnivList request with school cursor 0. The main-thread response
 * handler appends the results and advances the cursor, which is the last school id and the query
 * time. The adapter flattens each school into one row per activity plus a separator row, and draws
 * the school itself as the sticky header keyed by its id. LOADING_FLAG is set by the scroll
 * listener and cleared by the handler, so scrolling cannot post another page while one is pending.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.location.GeocoderActivity;
import com.tordeza.timeschool.activity.party.fragment.ActivityListQueryDataFragment;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityUnivList;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 学校列表界面
 */
public class ActivityListUnivGroupActivity extends EventActivity {

    // Intent 参数键
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE" ;
    /**
     * Intent extra key for the screen title; init reads it with getStringExtra and puts it in the
     * title view.
     */
    public static final String TITLE_TEXT = "TITLE_TEXT" ;

    /**
     * 返回按钮
     */
    @OnClick(R.id.back_btn)
    void onBackBtn() {
        // Closes the screen; the generated binder calls this from a debounced click listener on
        // back_btn.
        finish();
    }


    @Bind(R.id.title_text)
    TextView titleTextView;

    @Bind(R.id.activity_listView)
    StickyListHeadersListView activityListView ;


    /**
     * Query timestamp sent with each page request. It is set to the current time in init, then
     * replaced by the value each successful non-null response carries.
     */
    long queryTime ;
    /**
     * School cursor for paging. 0 asks for the first page, and a response with univ id 0 clears
     * the list. After that it holds the univ id of the last school in the latest response.
     */
    int endSchoolId = 0 ;

    String titleText ;
    /**
     * Activity type from the ACTIVITY_TYPE extra, 0 when the extra is absent; it is sent unchanged
     * with every request.
     */
    int activityTypeId ;


    @Override
    public int getLayout() {
        return R.layout.activity_activity_list_univ;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        queryTime = System.currentTimeMillis() ;

        titleText = getIntent().getStringExtra(TITLE_TEXT) ;
        this.titleTextView.setText(titleText);

        activityTypeId = getIntent().getIntExtra(ACTIVITY_TYPE , 0) ;

        // Puts a new ActivityListQueryDataFragment into its container on each init call, replacing
        // any fragment already there.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityListQueryDataFragment,
                        new ActivityListQueryDataFragment()).commit();


        // The adapter exists before any data arrives, so the list starts empty and the first
        // response fills it.
        this.listByUnivViewAdapter = new ActivityListByUnivViewAdapter(this) ;
        activityListView.setAdapter(listByUnivViewAdapter);


        activityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Paging is driven by scroll-state changes only. With 20 rows the request fires once
            // visibleLastIndex reaches 19 or more, that is, when the bottom rows are on screen.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                //数据已经全部加载，或数据为空时，或正在加载，不处理滚动事件


                if( visibleLastIndex == 0 || !
                        (visibleLastIndex >= listByUnivViewAdapter.getCount() -1 && !LOADING_FLAG ) )
                    return ;

                // Reached only when visibleLastIndex is nonzero, is at least count - 1, and no
                // load is pending. The flag is set before posting so later scroll-state changes do
                // not post duplicate requests. The response handler clears it on every response.
                LOADING_FLAG = true ;
                // The request carries the current query time, type and school cursor, which the
                // response handler advances.
                EventBus.getDefault().post(
                        new HttpActivityUnivList.RequestEvent(queryTime , activityTypeId, endSchoolId));

            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {

                // When every row fits on screen (visible equals total), visibleLastIndex becomes
                // 0, which the state handler treats as nothing to page. Otherwise it is one past
                // the last visible position; for first 5, visible 10 and total 20 it is 15.
                if( visible < total )
                {
                    visibleItemCount = visible;
                    visibleLastIndex = first + visibleItemCount;
                }
                else
                {
                    visibleLastIndex = 0 ;
                }

            }
        });
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(listByUnivViewAdapter != null ||
                        i <= activityListView.getHeaderViewsCount() ) {

                    // Listener positions include the list's header views, so the header count is
                    // subtracted to get the adapter position. Separator rows carry no
                    // PartyRoomEntity, so tapping them does nothing.
                    int post = i - activityListView.getHeaderViewsCount();

                    if(post >= 0 &&
                            listByUnivViewAdapter.getItem(post).getPartyRoomEntity() != null) {

                        // 打开活动界面
                        Intent intent = new Intent(ActivityListUnivGroupActivity.this , ActivityHomeInfoActivity.class) ;
                        // Passes the tapped row's activity id under the key activityId.
                        intent.putExtra("activityId" , listByUnivViewAdapter.getItem(post).getPartyRoomEntity().getActivityId()) ;
                        startActivity(intent);
                    }

                }

            }
        });


        //开始搜索
        EventBus.getDefault().post(new HttpActivityUnivList.RequestEvent(queryTime , activityTypeId, endSchoolId));
    }


    /**
     * ThreadMode.MAIN delivers this on the main thread, the same thread the list's scroll and
     * click listeners run on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityUnivList.ResponseEvent event){

        // Cleared on any response, even a failed one or one with no data, so paging can resume.
        LOADING_FLAG = false ;
        if(event.isSuccess())
        {
           // Any exception in this block is caught and ignored, so a bad response leaves the rows
           // and cursor as far as they had got.
           try{

               // Recreates the adapter if it is null and sets it on the list, so the appended data
               // has a place to go.
               if(listByUnivViewAdapter == null )
               {
                   listByUnivViewAdapter = new ActivityListByUnivViewAdapter(this) ;
                   activityListView.setAdapter(listByUnivViewAdapter);
               }

               if(event.getData() != null )
               {
                    // A response for univ id 0 answers the first-page request, so earlier rows are
                    // dropped before the new ones are added; later pages append.
                    if(event.getUnivId() == 0 )
                    {
                        listByUnivViewAdapter.getList().clear();
                    }
                    listByUnivViewAdapter.pushData(event.getData());
                    listByUnivViewAdapter.notifyDataSetChanged();
                    // Advances the cursor to the last school's univ id and to the response's query
                    // time, for the next page request.
                    endSchoolId = event.getData().get(event.getData().size()-1).getUnivId();
                    queryTime   = event.getQueryTime() ;
               }
           }catch (Exception e)
           {

           }

        }
    }

    //***************************
    //***  列表逻辑
    //****************************

    ActivityListByUnivViewAdapter listByUnivViewAdapter  ;
    private int visibleLastIndex = 0;     // 最后的可视项索引
    private int visibleItemCount;         // 当前窗口可见项总数

    int LOADING_PAGES  ;
    /**
     * True from the moment the scroll listener posts a page request until the next response
     * arrives.
     */
    boolean LOADING_FLAG = false ;

    /**
     * Row holder contract: onBindView attaches the holder to a newly inflated view once, and
     * onBindData fills it for each position, recycled views included.
     */
    static abstract class BaseViewHolder
    {
        abstract void onBindView(View view) ;
        abstract void onBindData(ItemData itemData) ;
    }

    /**
     * reponse => data => activity
     */
    static class PartyListViewHolder extends BaseViewHolder  {

        @Bind(R.id.party_list_title)
        public EmojiconTextView mTitleView; // 活动标题
        @Bind(R.id.party_user1)
        public ImageView        partyUser1;
        @Bind(R.id.party_user2)
        public ImageView        partyUser2;
        @Bind(R.id.party_user3)
        public ImageView        partyUser3;
        @Bind(R.id.party_info_limit)
        public TextView         partyLabelOne ;
        @Bind(R.id.party_info_time)
        public TextView         partyInfoTime ;
        @Bind(R.id.party_type_imageView)
        ImageView               partyTypeImageView ;
        @Bind(R.id.party_type_textView)
        TextView                partyTypeTextView ;


        /**
         * Formats the begin and end times as 24-hour hour:minute; each holder has its own
         * instance.
         */
        SimpleDateFormat dateFormatHHmm = new SimpleDateFormat("HH:mm");



        /**
         * Fills up to three avatar slots in list order, loading each at size 100 and hiding the
         * slots beyond the list's size; two users show slots 1 and 2 and hide slot 3. A null list
         * leaves all three slots as they were, which on a recycled row is the previous row's
         * state.
         */
        public void setUsers(List<UserInfoEntity> users) {
            if (users != null) {
                if (users.size() > 0) {
                    OSSImageDisplayUtil.displayAvatar(partyUser1,
                            users.get(0).getUid(),
                            users.get(0).getAvatar(),
                            100);
                    partyUser1.setVisibility(View.VISIBLE);
                } else {
                    partyUser1.setVisibility(View.GONE);
                }
                if (users.size() > 1) {
                    OSSImageDisplayUtil.displayAvatar(partyUser2,
                            users.get(1).getUid(),
                            users.get(1).getAvatar(),
                            100);
                    partyUser2.setVisibility(View.VISIBLE);
                } else {
                    partyUser2.setVisibility(View.GONE);
                }
                if (users.size() > 2) {
                    OSSImageDisplayUtil.displayAvatar(partyUser3,
                            users.get(2).getUid(),
                            users.get(2).getAvatar(),
                            100);
                    partyUser3.setVisibility(View.VISIBLE);
                } else {
                    partyUser3.setVisibility(View.GONE);
                }
            }
        }



        @Override
        void onBindView(View view) {
            ButterKnife.bind(this , view) ;
        }

        @Override
        void onBindData(ItemData itemData) {


            PartyRoomEntity partyRoomEntity = itemData.getPartyRoomEntity() ;
            // 标题
            mTitleView.setText(partyRoomEntity.getActivityName());
            // 头像
            setUsers(partyRoomEntity.getUserList());

            // A null user list counts as 0 users. At or above the limit the label shows the full
            // text on pink. Below it, the label shows count over limit on green; for example, 3
            // users with a limit of 10 give "3 / 10".
            int userCount = partyRoomEntity.getUserList() == null ? 0 : partyRoomEntity.getUserList().size();
            if(userCount >= partyRoomEntity.getPeopleLimit()) {
                // 人数标签
                partyLabelOne.setText(R.string.activity_limit_out);
                partyLabelOne
                        .setBackgroundResource(R.drawable.shape_activity_pink_label);

            } else {

                partyLabelOne
                        .setText(userCount
                                + " / "
                                + partyRoomEntity.getPeopleLimit());
                partyLabelOne
                        .setBackgroundResource(R.drawable.shape_activity_green_label);
            }

            // 类型标签
            try {
                // The icon comes from the typeId and the name from the DAO. Any exception, such as
                // a null category, is printed, and the type text is cleared.
                PartyCategoryEntity cEntity = PartyCategoryDaoImpl
                        .getInstance().findById(partyRoomEntity.getTypeId());
                partyTypeImageView.setImageResource(PartyCategoryEntity.CategoryDefault.findIco(partyRoomEntity.getTypeId()));
                partyTypeTextView.setText(cEntity.getName());

            } catch (Exception e) {
                partyTypeTextView.setText("");
                e.printStackTrace();
            }

            // 活动时间
            partyInfoTime.setText(MessageFormat.format(partyTypeTextView.getContext().getString(R.string.activity_list_time_text),
                    dateFormatHHmm.format(partyRoomEntity.getBeginTime()),
                    dateFormatHHmm.format(partyRoomEntity.getEndTime())));

        }
    }


    /**
     * response ... => univ
     */
    static class ItemTwoViewHolder extends BaseViewHolder implements View.OnClickListener {

        /**
         * School data from the last onBindData call, read by onClick when the distance is tapped.
         */
        HttpActivityUnivList.ResponseData data ;

        @Bind(R.id.school_name_textView)
        TextView schoolNameTextView ;

        @Bind(R.id.school_distance_textView)
        TextView schoolDistanceTextView ;


        /**
         * Three decimal places, so a distance of 1.5 shows as "1.500km >".
         */
        DecimalFormat dcmFmt = new DecimalFormat("0.000");

        @Override
        void onBindView(View view) {
            ButterKnife.bind(this , view) ;
        }

        @Override
        void onBindData(ItemData itemData) {

            data = itemData.getResponseData() ;

            schoolDistanceTextView.setText(dcmFmt.format(data.getDistance())+"km" +" >");
            schoolNameTextView.setText(data.getName());
            // The holder is its own listener, so a tap uses whatever data was bound last.
            schoolDistanceTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.school_distance_textView)
            {
                // Sends latitude as x, longitude as y and the school name as address to
                // GeocoderActivity.
                Intent intent = new Intent(v.getContext(), GeocoderActivity.class);
                intent.putExtra("x", data.getLatitude());
                intent.putExtra("y", data.getLongitude());
                intent.putExtra("address", data.getName());
                v.getContext().startActivity(intent);
            } else if(v.getId() == R.id.school_name_textView) {

            }
        }
    }

    /**
     * Holder for separator rows; it binds no views and sets no data.
     */
    static class ItemThreeViewHolder extends BaseViewHolder
    {
        @Override
        void onBindView(View view) {
        }
        @Override
        void onBindData(ItemData itemData) {

        }
    }


    /**
     * 数据
     */
    static class ItemData
    {
        int itemType ; // 0 活动项 , 2 分隔项
        HttpActivityUnivList.ResponseData responseData ;
        PartyRoomEntity partyRoomEntity ;

        /**
         * Separator-row constructor: it leaves partyRoomEntity null, which the item click uses to
         * ignore the row.
         */
        public ItemData(int itemType, HttpActivityUnivList.ResponseData responseData) {
            this.itemType = itemType;
            this.responseData = responseData;
        }

        public ItemData(int itemType, HttpActivityUnivList.ResponseData responseData, PartyRoomEntity partyRoomEntity) {
            this.itemType = itemType;
            this.partyRoomEntity = partyRoomEntity;
            this.responseData = responseData;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public PartyRoomEntity getPartyRoomEntity() {
            return partyRoomEntity;
        }

        public void setPartyRoomEntity(PartyRoomEntity partyRoomEntity) {
            this.partyRoomEntity = partyRoomEntity;
        }

        public HttpActivityUnivList.ResponseData getResponseData() {
            return responseData;
        }

        public void setResponseData(HttpActivityUnivList.ResponseData responseData) {
            this.responseData = responseData;
        }
    }


    /**
     * 活动列表
     */
    static class ActivityListByUnivViewAdapter extends BaseAdapter implements StickyListHeadersAdapter
    {

        /**
         * Flat row list. For each school it holds one type-0 row per activity, then one type-2
         * separator row, and every row keeps its school's data for the header.
         */
        List<ItemData> list = new ArrayList<ItemData>() ;

        Context mContext ;

        /**
         * View type values. getItemViewType returns the stored itemType, so the rows use 0 and 2,
         * both below getViewTypeCount's 3 as the list view requires.
         */
        int itemOne = 0 ;
        int itemTwo = 1 ;
        int itemThree = 2 ;

        LayoutInflater inflator ;


        public ActivityListByUnivViewAdapter(Context context) {
            this.mContext = context;
            inflator      = LayoutInflater.from(mContext) ;
        }

        /**
         * Appends without clearing. A school with two activities adds three rows: two activity
         * rows, then a separator. A school whose activity list is null adds only its separator. A
         * null argument adds nothing.
         */
        public void pushData(List<HttpActivityUnivList.ResponseData> datas) {

            if(datas != null )
            {
                for(HttpActivityUnivList.ResponseData data : datas)
                {
                    List<PartyRoomEntity> roomEntities = data.getActivities() ;

                    if(roomEntities != null )
                    {
                        for(PartyRoomEntity roomEntity : roomEntities)
                        {
                            list.add(new ItemData(itemOne , data , roomEntity)) ;
                        }
                    }

                    list.add(new ItemData(itemThree , data)) ;
                }
            }
        }


        /**
         * Empties the row list without notifying the list view.
         */
        public void clean()
        {
            list.clear();
        }


        /**
         * Returns the live list, so the response handler's clear() changes the adapter's rows
         * directly.
         */
        public List<ItemData> getList() {
            return list;
        }

        @Override
        public ItemData getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {

            ItemData item = getItem(position) ;

            return   item.getItemType() ;
        }

        /**
         * Builds the sticky header for a position from that row's school data, reusing the tagged
         * holder when the list passes back a header view.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent)
        {

            ItemTwoViewHolder holder = null  ;


            if(convertView == null )
            {
                holder = new ItemTwoViewHolder();
                convertView = inflator.inflate(R.layout.item_listview_activity_univ_item , null);

                holder.onBindView(convertView);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemTwoViewHolder)convertView.getTag();
            }
            holder.onBindData(list.get(position));

            return convertView ;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Type 0 gets an activity row, and any other type gets the separator layout. The list
            // view hands back only a convertView of the same type, so the tagged holder matches.
            int type = getItemViewType(position) ;
            BaseViewHolder holder = null ;


            if(convertView == null )
            {

                if(type == itemOne)
                {
                    holder = new PartyListViewHolder();

                    convertView = inflator.inflate(R.layout.item_listview_activity_univ_info , null);

                    holder.onBindView(convertView);

                    convertView.setTag(holder);
                }
                else
                {

                    holder = new ItemThreeViewHolder() ;

                    convertView = inflator.inflate(R.layout.item_listview_activity_univ_split_item , null);
                    holder.onBindView(convertView);
                    convertView.setTag(holder);
                }
            }
            else
            {
                holder = (BaseViewHolder)convertView.getTag();

            }

            holder.onBindData(getItem(position));


            return convertView ;
        }

        @Override
        public long getHeaderId(int position) {
            // All rows of one school share its univ id, so the library groups consecutive rows
            // under one header, with that school's separator row last in the group.
            return getItem(position).getResponseData().getUnivId();
        }
    }


}
