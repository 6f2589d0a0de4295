/*
 * Shows a time picker whose width comes from a device utility and whose height fills the parent,
 * then returns the picked time to listeners on the default EventBus. Tapping the hint view closes
 * the screen without posting anything, so listeners must treat a missing event as a cancel.
 * Choosing a time posts one ResponseChooseHopeTimeEvent and then finishes.
 */
package com.tordeza.timeschool.activity.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.view.timeline.TimeLineHopeSelectedTime;
import com.tordeza.timeschool.manager.timeline.event.ResponseChooseHopeTimeEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户选择希望回到的时间
 */
public class HopeSelectedTimeViewActivity extends BaseActivity {
    TimeLineHopeSelectedTime timeLineMenuHopeView;
    View hint;
    @Override
    public int getLayout() {
        // Returns no layout id because init inflates the view itself and sets it with explicit
        // layout params.
        return 0;
    }
    @Override
    public void init(Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.activity_hope_selected_time_view, null);
        // The width comes from TordezaDeviceUtil and the height fills the parent.
        setContentView(mView, new LinearLayout.LayoutParams(TordezaDeviceUtil.getDeviceDISWhite(HopeSelectedTimeViewActivity.this), ViewGroup.LayoutParams.MATCH_PARENT));
        hint  = findViewById(R.id.selected_time_hint);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timeLineMenuHopeView = (TimeLineHopeSelectedTime)findViewById(R.id.selected_time_view);
        timeLineMenuHopeView.setOnDataSelected(new TimeLineHopeSelectedTime.OnDataSelected() {
            @Override
            public void onSelected(int year, int month, int day, int houer, int second, long hopeTime, String timeStr) {
                // Only the display string and the long time are forwarded; the separate year,
                // month, day and other arguments are dropped. The post comes before finish, so the
                // event is sent before the screen closes.
                EventBus.getDefault().post(new ResponseChooseHopeTimeEvent(timeStr,hopeTime));
                finish();
            }
        });
    }
}
