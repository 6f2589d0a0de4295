/*
 * Feeds a sticky-header list of activities grouped by university. pushData flattens each response
 * into rows: one itemOne row per activity, then one itemThree row whose holder binds nothing, and
 * every row carries its group's ResponseData. getView picks a holder by row type and reuses it
 * through the view tag. getHeaderView binds the group's school name and distance, and getHeaderId
 * keys rows by university id. Every holder has two steps: onBindView runs once per inflated view,
 * and onBindData runs on every bind.
 */
package com.tordeza.timeschool.activity.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.location.GeocoderActivity;
import com.tordeza.timeschool.activity.view.activitylist.TordezaActivityListStickyListHeadersAdapter;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityUnivList;
import com.tordeza.timeschool.manager.party.event.HttpActivityUnivList.ResponseData;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityListByUnivViewAdapter extends BaseAdapter implements TordezaActivityListStickyListHeadersAdapter {

    Context mContext;
    LayoutInflater inflator;
    List<ItemData> list = new ArrayList<>();
    /**
     * Row type codes returned by getItemViewType; they must stay between 0 and getViewTypeCount()
     * - 1.
     */
    int itemOne = 0;
    int itemTwo = 1;
    int itemThree = 2;

    public ActivityListByUnivViewAdapter(Context context) {

        mContext = context;
        inflator = LayoutInflater.from(mContext);
    }


    /**
     * Appends without clearing, so call clean first to reload. Example: response A with 2
     * activities and response B with a null list give four rows, one, one, three, three. A null
     * argument adds nothing.
     */
    public void pushData(List<ResponseData> responseDatas){

        if (responseDatas != null){
            for (ResponseData data : responseDatas){
                if (data.getActivities() != null){
                    for (PartyRoomEntity roomEntity : data.getActivities()){
                        list.add(new ItemData(itemOne, data, roomEntity));
                    }
                }
                list.add(new ItemData(itemThree, data));
            }
        }

    }

    /**
     * Only empties the list; the caller must still notify the list view of the change.
     */
    public void clean(){
        list.clear();
    }


    /**
     * Returns the live list, so changes made through it change the adapter's rows directly.
     */
    public List<ItemData> getList(){
        return list;
    }
    @Override
    public ItemData getItem(int position) {
        // Null is returned only for an empty list; otherwise an out-of-range position throws from
        // List.get.
        return list.size() == 0 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or cleared.
        return position;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every itemType value stored in ItemData.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ItemData item = getItem(position);
        return item.getItemType();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ItemTwoViewHolder holder;
        if (convertView == null) {
            holder = new ItemTwoViewHolder();
            convertView = inflator.inflate(R.layout.item_listview_activity_univ_item, null);

            holder.onBindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemTwoViewHolder) convertView.getTag();
        }

        holder.onBindData(list.get(position));

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        BaseViewHolder holder;
        if (convertView == null) {

            // Only itemOne rows get the activity layout; every other type, including itemThree,
            // gets the split layout.
            if (type == itemOne) {
                holder = new PartyListViewHolder();
                convertView = inflator.inflate(R.layout.item_listview_activity_univ_info, null);



                holder.onBindView(convertView);
                convertView.setTag(holder);

            } else {
                holder = new ItemThreeViewHolder();
                convertView = inflator.inflate(R.layout.item_listview_activity_univ_split_item, null);
                holder.onBindView(convertView);
                convertView.setTag(holder);
            }
        } else {
            // A recycled view arrives with the same view type as this position, so the tag's
            // holder matches the layout.
            holder = (BaseViewHolder) convertView.getTag();
        }

        holder.onBindData(getItem(position));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose ResponseData share a university id return the same header id.
        return getItem(position).getResponseData().getUnivId();
    }


    /**
     * Two-step holder: onBindView wires a freshly inflated view once, and onBindData refills it
     * for each position.
     */
    static abstract class BaseViewHolder {
        abstract void onBindView(View view);

        abstract void onBindData(ItemData object);

    }

    static class PartyListViewHolder extends BaseViewHolder {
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
        public TextView partyInfoTime;
        @Bind(R.id.party_type_imageView)
        ImageView partyTypeImageView;
        @Bind(R.id.party_type_textView)
        TextView partyTypeTextView;
        SimpleDateFormat dateFormatHHmm = new SimpleDateFormat("HH:mm");


        /**
         * Shows up to three avatars and hides slots past the list size; for example, two users
         * show slots 1 and 2 and hide slot 3. A null list leaves all three slots as the previous
         * bind left them.
         */
        public void setUsers(List<UserInfoEntity> users) {

            if (users != null) {
                if (users.size() > 0) {
                    OSSImageDisplayUtil.displayAvatar(partyUser1, users.get(0).getUid(), users.get(0).getAvatar(), 100);
                    partyUser1.setVisibility(View.VISIBLE);
                } else {
                    partyUser1.setVisibility(View.GONE);
                }

                if (users.size() > 1) {
                    OSSImageDisplayUtil.displayAvatar(partyUser2, users.get(1).getUid(), users.get(1).getAvatar(), 100);
                    partyUser2.setVisibility(View.VISIBLE);
                } else {
                    partyUser2.setVisibility(View.GONE);
                }

                if (users.size() > 2) {
                    OSSImageDisplayUtil.displayAvatar(partyUser3, users.get(2).getUid(), users.get(2).getAvatar(), 100);
                    partyUser3.setVisibility(View.VISIBLE);
                } else {
                    partyUser3.setVisibility(View.GONE);
                }
            }
        }


        @Override
        void onBindView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        void onBindData(ItemData object) {
            PartyRoomEntity partyRoomEntity = object.getPartyRoomEntity();
            mTitleView.setText(partyRoomEntity.getActivityName());

            setUsers(partyRoomEntity.getUserList());

            // A null user list counts as zero members.
            int userCount = partyRoomEntity.getUserList() == null ? 0 : partyRoomEntity.getUserList().size();
            // With a limit of 5, five members show the pink full label, while three show "3 / 5"
            // on green. A limit of 0 always shows the full label.
            if (userCount >= partyRoomEntity.getPeopleLimit()){
                partyLabelOne.setText(R.string.activity_limit_out);
                partyLabelOne.setBackgroundResource(R.drawable.shape_activity_pink_label);
            }else{
                partyLabelOne.setText(userCount + " / " + partyRoomEntity.getPeopleLimit());
                partyLabelOne.setBackgroundResource(R.drawable.shape_activity_green_label);
            }

            // A failed category lookup is only logged, and the type text is cleared.
            try {
                // The name comes from the category DAO and the icon from CategoryDefault, both
                // keyed by the room's type id.
                PartyCategoryEntity cEntity = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId());
                partyTypeImageView.setImageResource(PartyCategoryEntity.CategoryDefault.findIco(partyRoomEntity.getTypeId()));
                partyTypeTextView.setText(cEntity.getName());

            } catch (Exception e) {
                e.printStackTrace();
                partyTypeTextView.setText("");
            }

            // Begin and end times are formatted as HH:mm and passed as arguments 0 and 1 of the
            // string resource pattern.
            partyInfoTime.setText(MessageFormat.format(partyTypeTextView.getContext().getString(R.string.activity_list_time_text), dateFormatHHmm.format(partyRoomEntity.getBeginTime()), dateFormatHHmm.format(partyRoomEntity.getEndTime())));
        }
    }

    static class ItemTwoViewHolder extends BaseViewHolder implements View.OnClickListener {

        @Bind(R.id.school_name_textView)
        TextView schoolNameTextView;
        @Bind(R.id.school_distance_textView)
        TextView schoolDistanceTextView;

        ResponseData data;

        /**
         * Always three decimals, so a distance of 2.0 shows as "2.000km >".
         */
        DecimalFormat dcmFmt = new DecimalFormat("0.000");


        @Override
        void onBindView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        void onBindData(ItemData object) {
            data = object.getResponseData();
            schoolDistanceTextView.setText(dcmFmt.format(data.getDistance()) + "km >");

            schoolNameTextView.setText(data.getName());

            // Only the distance view gets the listener. onClick reads the data field, which each
            // bind refreshes, so a recycled header opens its latest school.
            schoolDistanceTextView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {


            switch (v.getId()){

                // The name view is never given this listener, so this case does nothing.
                case R.id.school_name_textView:
                    break;

                case R.id.school_distance_textView:

                    // GeocoderActivity receives latitude under "x", longitude under "y" and the
                    // school name as "address".
                    Intent intent = new Intent(v.getContext(), GeocoderActivity.class);
                    intent.putExtra("x", data.getLatitude());
                    intent.putExtra("y", data.getLongitude());
                    intent.putExtra("address", data.getName());
                    v.getContext().startActivity(intent);
                    break;

                default:

                    break;
            }

        }
    }

    static class ItemThreeViewHolder extends BaseViewHolder {
        /**
         * The split row has no views to bind or fill.
         */
        @Override
        void onBindView(View view) {

        }

        @Override
        void onBindData(ItemData object) {

        }
    }


    /**
     * One list row: itemType selects its holder. partyRoomEntity is set only by the three-argument
     * constructor, so it stays null for itemThree rows.
     */
    public static class ItemData {

        HttpActivityUnivList.ResponseData responseData;
        int itemType;
        PartyRoomEntity partyRoomEntity;

        public ItemData(int itemType, ResponseData responseData) {
            this.itemType = itemType;
            this.responseData = responseData;
        }

        public ItemData(int itemType, ResponseData responseData, PartyRoomEntity partyRoomEntity) {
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

        public ResponseData getResponseData() {
            return responseData;
        }

        public void setResponseData(ResponseData responseData) {
            this.responseData = responseData;
        }

    }
}
