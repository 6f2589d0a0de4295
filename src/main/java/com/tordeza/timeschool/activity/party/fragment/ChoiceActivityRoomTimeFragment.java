/*
 * Fills a four-label time summary for a party room when a successful HttpActivityChoiceDetailEvent
 * response arrives on the main thread. The labels show a duration, a single day or a day range,
 * and the begin and end clock times. They are bound from the layout returned by getLayout, and the
 * response entity is kept in partyRoom.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.widget.TextView;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceDetailEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceActivityRoomTimeFragment extends EventFragment {

    @Bind(R.id.party_start_day_text)
    TextView startDayText;
    @Bind(R.id.party_start_time_text)
    TextView startTimeText;
    @Bind(R.id.party_end_time_text)
    TextView endTimeText;
    @Bind(R.id.party_inhour_text)
    TextView inHourText;

    /**
     * Formats the begin and end millisecond times as 24-hour clock text.
     */
    SimpleDateFormat sdTime = new SimpleDateFormat("HH:mm");
    PartyRoomEntity partyRoom;


    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_choice_info_intime;
    }

    @Override
    public void init() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceDetailEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            partyRoom = event.getData();
            if (partyRoom != null) {
                // Whole hours between begin and end, truncated by integer division, so 150 minutes
                // gives 2.
                long beHour = (partyRoom.getEndTime() - partyRoom.getBeginTime()) / 1000 / 3600;
                // Up to 24 hours is shown in hours, so 24 gives "24h"; longer spans are shown in
                // whole days, so 30 hours gives "1d" and 72 gives "3d".
                if (beHour <= 24){
                    inHourText.setText(beHour + "h");
                }else {
                    inHourText.setText((beHour / 24) +"d");
                }

                String timeString;
                // Equal day strings mean both times fall on one calendar day, which gets a single
                // date; otherwise a "begin ~ end" range is shown.
                if (TordezaDateUtil.simpleDateFormat2YYYYMMDD.format(partyRoom.getBeginTime()).equals(TordezaDateUtil.simpleDateFormat2YYYYMMDD.format(partyRoom.getEndTime()))) {
                    timeString = TordezaDateUtil.simpleDateFormatChineseMMDD.format(partyRoom.getBeginTime());
                } else {
                    timeString = TordezaDateUtil.simpleDateFormat2YYYYMMDD.format(partyRoom.getBeginTime()) + " ~ " + TordezaDateUtil.simpleDateFormat2YYYYMMDD.format(partyRoom.getEndTime());
                }
                startDayText.setText(timeString);
                startTimeText.setText(sdTime.format(partyRoom.getBeginTime()));
                endTimeText.setText(sdTime.format(partyRoom.getEndTime()));
            }

        }
    }
}
