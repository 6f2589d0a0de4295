/*
 * Shows the time span of a party room: the begin and end days, the begin and end clock times, and
 * the length in hours or days. The constructor inflates the layout into this view and binds the
 * five text fields. After that, setPartyRoom fills every text from the entity's begin and end
 * times, which are used as millisecond timestamps.
 */
package com.tordeza.timeschool.activity.party.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.utils.DateUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRoomInfoInTimeView extends LinearLayout {
    @InjectView(R.id.party_start_day_text)
    TextView startDayText;

    @InjectView(R.id.party_end_day_text)
    TextView endDayText;

    @InjectView(R.id.party_start_time_text)
    TextView startTimeText;

    @InjectView(R.id.party_end_time_text)
    TextView endTimeText;

    @InjectView(R.id.party_inhour_text)
    TextView inHourText;
    PartyRoomEntity partyRoom;
    /**
     * 24-hour clock time, e.g. a begin time at five past nine shows 09:05.
     */
    SimpleDateFormat sdTime = new SimpleDateFormat("HH:mm");
    /**
     * Full weekday name in the default locale.
     */
    SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
    Context mContext;
    public ActivityRoomInfoInTimeView(Context context) {
        this(context, null);
    }


    public ActivityRoomInfoInTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.party_room_info_intime, this);
        // inflate with this as the root attaches the layout and returns this view, so both
        // arguments are the same object.
        ButterKnife.inject(root, this);
        mContext = context;
    }

    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
        if(partyRoom!=null){
            // Whole hours, truncated by integer division: a 90-minute span gives 1, and an end
            // before the begin gives a negative value.
            long beHour = (partyRoom.getEndTime() - partyRoom.getBeginTime()) / 1000 / 3600;
            // Spans up to and including 24 hours show hours, e.g. 24h. Longer spans show whole
            // days, truncated, so 47 hours shows 1d and 72 hours shows 3d.
            if(beHour<=24) {
                inHourText.setText(beHour+"h");
            }else{
                inHourText.setText(beHour/24+"d");
            }
            // Both day labels use the same string resource, filled with a day word from DateUtil
            // and the weekday name.
            startDayText.setText(MessageFormat.format(mContext.getString(R.string.roomInfo_InTime_start),DateUtil.time2ChineseTomorrowAndAfterTomorrow(partyRoom.getBeginTime()),dateFm.format(new Date(partyRoom.getBeginTime()))));
            endDayText.setText(MessageFormat.format(mContext.getString(R.string.roomInfo_InTime_start),DateUtil.time2ChineseTomorrowAndAfterTomorrow(partyRoom.getEndTime()),dateFm.format(new Date(partyRoom.getEndTime()))));
            // The raw long is passed in; DateFormat accepts a Number as milliseconds since the
            // epoch.
            startTimeText.setText(sdTime.format(partyRoom.getBeginTime()));
            endTimeText.setText(sdTime.format(partyRoom.getEndTime()));
        }

    }
}
