/*
 * A bottom dialog for picking a start or end time, with one wheel of day labels, one of hours and
 * one of five-minute steps. initData builds the day labels from startTime up to endTime, which by
 * default starts today and ends at most a week ahead, and init builds the wheels and the content
 * view. setStartTimeAndEndTime replaces the range and runs init again. Each finished scroll
 * updates a preview line, and the done button parses the chosen day back into a Calendar, checks
 * it against an optional limit and reports it to the Listener.
 */
package com.tordeza.timeschool.activity.party.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityCreatePartyChooseStartAndEndTimeDialog extends Dialog implements View.OnClickListener {

    private final int ANIM_TIME = 100;
    private WheelView wHours;
    private WheelView wMinute;
    private WheelView wYear;

    private String hourss[] = new String[]{"00点", "01点", "02点", "03点", "04点",
            "05点", "06点", "07点", "08点", "09点", "10点", "11点", "12点",
            "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点",
            "21点", "22点", "23点"};

    private String minutes[] = new String[]{"00分", "05分", "10分", "15分", "20分",
            "25分", "30分", "35分", "40分", "45分", "50分", "55分"};
    /**
     * Numeric values parallel to hourss and minutes and read with the same wheel index, so minute
     * index 6 is 30.
     */
    private int i_hourss[] = new int[]{0, 1, 2, 3, 4,
            5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    private int i_minutes[] = new int[]{0, 5, 10, 15, 20,
            25, 30, 35, 40,
            45, 50, 55};
    private String years[];
    private int hours;
    private int minute;
    private TextView okSuccess;
    private TextView chooseDoneText;
    private Context mContext;
    private Listener listener;
    Calendar startTime;
    Calendar endTime;
    /**
     * Optional lower bound. A choice at or before it is refused with the toast text whose resource
     * id is toastStr.
     */
    Date limitDate;
    RelativeLayout hopeSelectedWheel;
    int toastStr;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public ActivityCreatePartyChooseStartAndEndTimeDialog(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);
        mContext = context;
        this.listener = listener;
        init();
    }

    /**
     * The day labels must exist before the year wheel's adapter is built, so initData runs first.
     * The content view is set only after all wheels are configured.
     */
    private void init() {
        initData();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_party_choose_time, null);
        hopeSelectedWheel = (RelativeLayout) findViewById(R.id.hope_selected_wheel);
        okSuccess = (TextView) view.findViewById(R.id.txt_choice_date_done);
        chooseDoneText = (TextView) view.findViewById(R.id.choose_time_done_text);
        wYear = (WheelView) view.findViewById(R.id.wheel_year);
        wHours = (WheelView) view.findViewById(R.id.wheel_hours);
        wMinute = (WheelView) view.findViewById(R.id.wheel_minute);

        okSuccess.setOnClickListener(this);
        ArrayWheelAdapter<String> adapterYear = new ArrayWheelAdapter<String>(mContext, years);
        adapterYear.setItemResource(R.layout.adapter_textview);
        wYear.setViewAdapter(adapterYear);
        wYear.setCurrentItem(0);
        wYear.addScrollingListener(onWheelScrollListener);

        ArrayWheelAdapter<String> adapterHours = new ArrayWheelAdapter<String>(mContext, hourss);
        adapterHours.setItemResource(R.layout.adapter_textview);
        wHours.setViewAdapter(adapterHours);
        wHours.setCurrentItem(0);
        wHours.addScrollingListener(onWheelScrollListener);

        ArrayWheelAdapter<String> adapterMinute = new ArrayWheelAdapter<String>(mContext, minutes);
        adapterMinute.setItemResource(R.layout.adapter_textview);
        wMinute.setViewAdapter(adapterMinute);
        wMinute.setCurrentItem(0);
        wMinute.addScrollingListener(onWheelScrollListener);

        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = TordezaDeviceUtil.getDeviceDISWhite(mContext);
        getWindow().setAttributes(p);
    }

    private void initData() {

        // These fields are null only on the first call; after setStartTimeAndEndTime they hold the
        // given range.
        if (endTime == null) {
            endTime = Calendar.getInstance();
            endTime.add(Calendar.DAY_OF_MONTH, 7);
        }
        if (startTime == null) {
            startTime = Calendar.getInstance();
        }
        // Whole days between the two times, truncated, so an end 71 hours after the start gives 2
        // labels, for the start day and the next.
        long startTimeLong = (endTime.getTimeInMillis() - startTime.getTimeInMillis()) / (1000 * 3600 * 24);
        int number = (int) startTimeLong;
        years = new String[number];
        Time t = new Time();
        t.setToNow();
        for (int i = 0; i < years.length; i++) {
            // The loop advances startTime itself, so when it finishes startTime points past the
            // last label rather than at the range start.
            years[i] = dateFormat.format(new Date(startTime.getTimeInMillis()));
            startTime.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setToastStr(int toastStr) {
        this.toastStr = toastStr;
    }

    public void setLimitDate(Date limitDate) {
        this.limitDate = limitDate;
    }

    /**
     * Rebuilds the day labels and the wheels from the new range, and the wheels return to their
     * first items.
     */
    public void setStartTimeAndEndTime(long startTime, long endTime) {
        this.startTime = Calendar.getInstance();
        this.startTime.setTime(new Date(startTime));
        this.endTime = Calendar.getInstance();
        this.endTime.setTime(new Date(endTime));
        init();
    }

    @Override
    public void onClick(View v) {
        hours = i_hourss[wHours.getCurrentItem()];
        minute = i_minutes[wMinute.getCurrentItem()];
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing the label gives the start of that day in local time, and hour and minute are
            // then set on it. If parsing fails, the calendar keeps the current time.
            calendar.setTimeInMillis(dateFormat.parse(years[wYear.getCurrentItem()]).getTime());
            calendar.set(Calendar.HOUR, hours);
            calendar.set(Calendar.MINUTE, minute);
        } catch (ParseException e) {

        }

        // The dialog closes before the limit check, so a refused choice also closes it.
        dismiss();

        // A choice at or before limitDate only shows the toast. The listener gets a zero-based
        // month from Calendar and a text made of the label plus unpadded hour and minute, so hour
        // 9 and minute 5 give " 9:5".
        if (limitDate != null && (limitDate.getTime() >= calendar.getTimeInMillis())) {
            Toast.makeText(getContext(), toastStr, Toast.LENGTH_SHORT).show();
        } else if (listener != null) {
            listener.onSelected(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    hours,
                    minute,
                    calendar.getTimeInMillis(),
                    years[wYear.getCurrentItem()] + " " + hours + ":" + minute
            );

            if (mContext instanceof Activity) {
                SoftInputUtil.hideKeyBoard((Activity) mContext);
            }

        }
    }

    public interface Listener {
        void onSelected(int year, int month, int day, int hour, int minutes, long timeInMillis, String string);
    }

    /**
     * Shared by all three wheels. Each stop rereads every wheel, so the preview is correct
     * whichever wheel moved, and the preview text changes only when the day label parses.
     */
    OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            hours = i_hourss[wHours.getCurrentItem()];

            minute = i_minutes[wMinute.getCurrentItem()];
            Calendar calendar = Calendar.getInstance();
            try {
                String str = years[wYear.getCurrentItem()] + " " + hours + ":" + minute;
                calendar.setTimeInMillis(dateFormat.parse(years[wYear.getCurrentItem()]).getTime());
                chooseDoneText.setText(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
}
