/*
 * Adapts a list of party rooms to rows of an AdapterView. getView recycles row views through a
 * PartyListViewHolder that ButterKnife binds once per inflated row and stores in the shared holder
 * field. It then fills the title, avatars, capacity label, type icon and name, start time and
 * distance. setStartTime and setDisatance write through that shared field, so they must run right
 * after getView sets it for the current row. Errors while reading a room are caught and logged, so
 * one bad entry does not stop the row from being returned.
 */
package com.tordeza.timeschool.activity.party.adapter;

import android.content.Context;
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
import com.tordeza.timeschool.activity.view.ArialRoundedFontTextView;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PartyListViewAdapter extends BaseAdapter {

    //context
    Context mContext ;
    //数据源
    List<PartyRoomEntity> partyListEntities;

    LayoutInflater inflator;

    //view holder
    PartyListViewHolder holder;

    //时间格式化
    SimpleDateFormat dateFormatHHmm = new SimpleDateFormat("HH:mm");
    /**
     * Month-day pattern with literal characters, used for start times later than the day after
     * tomorrow.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM\u6708dd\u65e5");

    //距离格式话
    DecimalFormat dcmFmt = new DecimalFormat("0.000");

    /**
     * A null list becomes an empty one; otherwise the caller's list is kept, not copied.
     */
    public PartyListViewAdapter(Context context, List<PartyRoomEntity> partyListEntities){
        this.mContext = context;
        inflator = LayoutInflater.from(this.mContext);
        this.partyListEntities = partyListEntities == null ? new ArrayList<PartyRoomEntity>() : partyListEntities;
    }

    @Override
    public PartyRoomEntity getItem(int position){
        return partyListEntities.get(position);
    }

    @Override
    public long getItemId (int position){
        return position;
    }

    @Override
    public int getCount(){
        return partyListEntities.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        //获取数据
        PartyRoomEntity roomEntity = getItem(position);


        //设置view

        if (convertView == null) {
            // New rows get a holder bound by ButterKnife and kept as the view's tag; recycled rows
            // reuse that holder.
            holder = new PartyListViewHolder();
            convertView = inflator.inflate(R.layout.item_listview_activity_info, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (PartyListViewHolder) convertView.getTag();
        }

        holder.mTitleView.setText(getItem(position).getActivityName());
        // A null user list hides the three avatar views.
        holder.setUsers(roomEntity.getUserList());

        // An empty or null tag list or user list throws here. The catch logs it and leaves the
        // limit label, type icon and type text blank.
        holder.partyLabelOne.setText("");
        // These are cleared first because a recycled row still shows the previous room's values.
        holder.partyLabelOne.setBackgroundResource(0);
        holder.partyTypeImageView.setImageDrawable(null);
        holder.partyTypeTextView.setText("");
        try {
            PartyCategoryEntity cEntity = roomEntity.getTagList().get(0);
            if (cEntity != null) {
                // For example, 5 users with a limit of 5 shows activity_limit_out on pink, while 3
                // users with a limit of 5 shows "3/5" on green.
                if( roomEntity.getUserList().size() >= roomEntity.getPeopleLimit() ) {
                    holder.partyLabelOne.setText(R.string.activity_limit_out);
                    holder.partyLabelOne.setBackgroundResource(R.drawable.shape_activity_pink_label);
                }else{
                    holder.partyLabelOne.setText(roomEntity.getUserList().size() + "/" + roomEntity.getPeopleLimit());
                    holder.partyLabelOne.setBackgroundResource(R.drawable.shape_activity_green_label);
                }
            }

            // The icon is chosen from the first tag's id through CategoryDefault.findIco. A null
            // first tag throws here and is caught below.
            holder.partyTypeImageView.setImageResource( PartyCategoryEntity.CategoryDefault.findIco(cEntity.getId()));
            holder.partyTypeTextView.setText(cEntity.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {


            // Both calls run in one try, so a failure while setting the start time also skips the
            // distance.
            setStartTime(roomEntity.getBeginTime());

            setDisatance(roomEntity.getDistance());
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    //设置活动开始时间
    private void setStartTime(Long startTime){
        String dataStr = "";
        int day = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(new Date(startTime)));
        int nowDay = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(new Date()));
        // 按日历推算明天、后天，避免跨月时数字相加出错
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        int tomorrow = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        int dayAfterTomorrow = Integer.parseInt(TordezaDateUtil.simpleDateFormat2yyMMdd.format(calendar.getTime()));
        if (day == nowDay) {
            dataStr = "\u4eca\u5929";
        } else if (day == tomorrow) {
            dataStr = "\u660e\u5929";
        } else if (day == dayAfterTomorrow) {
            dataStr = "\u540e\u5929";
        } else {
            dataStr = dateFormat.format(new Date(startTime));
        }
        dataStr += " " + dateFormatHHmm.format(new Date(startTime));
        holder.partyInfoTime.setText(dataStr);
    }

    //设置距离
    private void setDisatance(Double distance){
        // A null distance throws here on unboxing. The value is shown with three decimals, so 1.5
        // becomes "1.500km".
        double distanceFloat  = distance ;
        holder.partyInfoDistance.setText(dcmFmt.format(distanceFloat) + "km");
    }

    //view holder
    static class PartyListViewHolder{
        @Bind(R.id.party_list_title) public EmojiconTextView mTitleView;
        @Bind(R.id.party_user1) public ImageView partyUser1;
        @Bind(R.id.party_user2) public ImageView partyUser2;
        @Bind(R.id.party_user3) public ImageView partyUser3;
        @Bind(R.id.party_info_limit) public TextView partyLabelOne;
        @Bind(R.id.party_info_time) public ArialRoundedFontTextView partyInfoTime;
        @Bind(R.id.party_info_distance) public ArialRoundedFontTextView partyInfoDistance;
        @Bind(R.id.party_type_imageView) ImageView partyTypeImageView;
        @Bind(R.id.party_type_textView) TextView partyTypeTextView;

        /**
         * Shows avatars for up to the first three users, each loaded from the user's uid and
         * avatar with a size argument of 100. Slots beyond the list size are hidden. A user with a
         * null uid throws on intValue.
         */
        public void setUsers(List<UserInfoEntity> users){
            if (users == null) users = new ArrayList<UserInfoEntity>();
            if (users!= null){
                if(users.size() > 0){
                    OSSImageDisplayUtil.displayAvatar(partyUser1, users.get(0).getUid().intValue(), users.get(0).getAvatar(), 100);
                    partyUser1.setVisibility(View.VISIBLE);
                }else{
                    partyUser1.setVisibility(View.GONE);
                }
                if(users.size() > 1){
                    OSSImageDisplayUtil.displayAvatar(partyUser2, users.get(1).getUid().intValue(), users.get(1).getAvatar(), 100);
                    partyUser2.setVisibility(View.VISIBLE);
                }else{
                    partyUser2.setVisibility(View.GONE);
                }
                if(users.size() > 2){
                    OSSImageDisplayUtil.displayAvatar(partyUser3, users.get(2).getUid().intValue(), users.get(2).getAvatar(), 100);
                    partyUser3.setVisibility(View.VISIBLE);
                }else{
                    partyUser3.setVisibility(View.GONE);
                }

            }
        }
    }

}
