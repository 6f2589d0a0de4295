/*
 * Shows a party's schedule: start and end day lines, start and end clock times, and a compact
 * duration. Everything is filled when a successful HttpActivityDetailEvent response arrives on the
 * main thread; until then the views keep their layout defaults. A failed response or a null room
 * leaves them untouched. Begin and end times are epoch milliseconds from the room entity.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.widget.TextView;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityRoomTimeFragment extends EventFragment {

    PartyRoomEntity partyRoom;

    @Bind(R.id.party_start_day_text)
    TextView startDayText;

    @Bind(R.id.party_end_day_text)
    TextView endDayText;

    @Bind(R.id.party_start_time_text)
    TextView startTimeText;

    @Bind(R.id.party_end_time_text)
    TextView endTimeText;

    @Bind(R.id.party_inhour_text)
    TextView inHourText;

    /**
     * Formats clock times in 24-hour form in the default time zone. The instance is only used from
     * main-thread event handlers.
     */
    SimpleDateFormat sdTime = new SimpleDateFormat("HH:mm");

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_info_intime;
    }

    @Override
    public void init() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityDetailEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            partyRoom = event.getData();
            if(partyRoom != null){
                // Integer division truncates to whole hours, so 90 minutes gives 1, and an end
                // time before the start gives a negative value that falls in the hour branch.
                long beHour = (partyRoom.getEndTime()-partyRoom.getBeginTime())/1000/3600;
                // Up to 24 hours is shown in hours, so exactly 24 gives "24h". Above that it is
                // whole days, truncated: 30 hours gives 30/24 = 1, shown as "1d", and 47 hours
                // also gives "1d".
                if(beHour <= 24){
                    inHourText.setText(beHour+"h");
                }else{
                    inHourText.setText((beHour/24)+"d");
                }
                // Both day lines use the same string pattern, filled with a relative-day phrase
                // and the weekday name for that instant.
                startDayText.setText(MessageFormat.format(getString(R.string.roomInfo_InTime_start), TordezaDateUtil.time2ChineseTomorrowAndAfterTomorrow(partyRoom.getBeginTime())
                        , TordezaDateUtil.dateEEEE.format(new Date(partyRoom.getBeginTime()))));
                endDayText.setText(MessageFormat.format(getString(R.string.roomInfo_InTime_start), TordezaDateUtil.time2ChineseTomorrowAndAfterTomorrow(partyRoom.getEndTime())
                        , TordezaDateUtil.dateEEEE.format(new Date(partyRoom.getEndTime()))));
                // A long is accepted here because the formatter treats a Number as epoch
                // milliseconds.
                startTimeText.setText(sdTime.format(partyRoom.getBeginTime()));
                endTimeText.setText(sdTime.format(partyRoom.getEndTime()));
            }
        }
    }


}
