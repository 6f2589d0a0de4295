/*
 * Slide-in picker panel for choosing a day within the coming year, an hour and a five-minute step,
 * plus a free-text note. init fills three wheels from string arrays; the wheel positions are later
 * mapped back to numbers through parallel int arrays and the shared dateFormat. show and dismiss
 * slide the whole panel vertically, and onMeasure hides the wheel area while the soft keyboard
 * takes up the screen. Tapping the done view starts the dismiss, and if a callback is set it
 * reports the chosen date, time, epoch millis and trimmed note, then hides the keyboard.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeLineHopeSelectedTime extends FrameLayout implements View.OnClickListener {
    RelativeLayout hopeSelectedWheel;
    private int hours;
    private int minute;
    private WheelView wYear;
    private WheelView wHours;
    private WheelView wMinute;
    private TextView okSuccess;
    /**
     * Duration in milliseconds of both the show and the dismiss slide.
     */
    private final int ANIM_TIME = 100;
    private EditText txt_Choice_date_done_edit;
    private String[] years;
    /**
     * hourss and i_hourss, and likewise minutes and i_minutes, are parallel: a wheel index picks
     * the label shown and the value reported, so each pair must keep the same length and order;
     * for example minute index 3 shows "15分" and reports 15.
     */
    private String[] hourss = new String[]{"00点", "01点", "02点", "03点", "04点", "05点", "06点", "07点", "08点", "09点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点"};
    private String[] minutes = new String[]{"00分", "05分", "10分", "15分", "20分", "25分", "30分", "35分", "40分", "45分", "50分", "55分"};
    private int[] i_hourss = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    private int[] i_minutes = new int[]{0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};
    private Context mContext;
    private OnDataSelected onDataSelected;
    /**
     * Last seen keyboard state, so onMeasure changes the wheel's visibility only when the state
     * flips, not on every measure pass.
     */
    boolean softInput = false;

    public interface OnDataSelected {
        void onSelected(int year, int month, int day, int hour, int minute, long timeStamp, String msg);
    }

    /**
     * Both shorter constructors end here, so every instance runs init.
     */
    public TimeLineHopeSelectedTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public TimeLineHopeSelectedTime(Context context) {
        this(context, null);
    }

    public TimeLineHopeSelectedTime(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run before the adapters are built, because years stays null until it does.
     */
    private void init() {
        initData();
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.time_line_hope_selected_time, this);
        hopeSelectedWheel = (RelativeLayout) findViewById(R.id.hope_selected_wheel);
        okSuccess = (TextView) view.findViewById(R.id.txt_choice_date_done);
        txt_Choice_date_done_edit = (EditText) view.findViewById(R.id.txt_choice_date_done_edit);
        wYear = (WheelView) view.findViewById(R.id.wheel_year);
        wHours = (WheelView) view.findViewById(R.id.wheel_hours);
        wMinute = (WheelView) view.findViewById(R.id.wheel_minute);
        okSuccess.setOnClickListener(this);
        ArrayWheelAdapter<String> adapterYear = new ArrayWheelAdapter<String>(mContext, years);
        adapterYear.setItemResource(R.layout.adapter_textview);
        wYear.setViewAdapter(adapterYear);
        // Each wheel starts at index 0, which is today's date, 00点 and 00分.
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
    }

    private OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

        }

    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Rect r = new Rect();
        this.getWindowVisibleDisplayFrame(r);
        int totalHeight = this.getRootView().getHeight();
        int nowHeight = r.bottom - r.top;
        // The keyboard counts as open when more than a quarter of the root height lies outside the
        // visible frame; for example a root of 1920 with 1100 visible leaves 820 hidden, which is
        // over 480, so the wheel is hidden.
        if (totalHeight - nowHeight > totalHeight / 4) {
            if (!softInput) {
                hopeSelectedWheel.setVisibility(GONE);
            }
            softInput = true;
        } else {
            if (softInput) {
                hopeSelectedWheel.setVisibility(VISIBLE);
            }
            softInput = false;
        }
    }

    /**
     * initData formats the day labels with this pattern and onClick parses them back with it, so
     * the labels and the parse must keep using the same pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    private void initData() {
        Calendar today = Calendar.getInstance();
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.YEAR, 1);
        // The day count is the millisecond span from now to the same moment next year, divided by
        // one day: 365, or 366 when the span includes 29 February.
        long l = c.getTimeInMillis() - today.getTimeInMillis();
        int day = (int) (l / (1000 * 60 * 60 * 24));
        years = new String[day];
        Time time = new Time();
        time.setToNow();
        for (int i = 0; i < day; i++) {

            // Labels run from today onward; the first entry is today because the format happens
            // before the day is advanced.
            years[i] = dateFormat.format(new Date(today.getTimeInMillis()));
            today.add(Calendar.DAY_OF_MONTH, 1);
        }

    }


    public void dismiss() {
        // Moves from the panel's own position down by its full height; fillAfter keeps it
        // off-screen until onAnimationEnd sets GONE and clears the animation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(ANIM_TIME);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public void show() {
        // Starts one full panel height below and slides up to its place; the panel becomes VISIBLE
        // when the animation starts.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIM_TIME);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }


    /**
     * Turns true as soon as a show animation starts and stays true until a dismiss animation ends,
     * because visibility changes only in those callbacks.
     */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void setOnDataSelected(OnDataSelected onDataSelected) {
        this.onDataSelected = onDataSelected;
    }


    @Override
    public void onClick(View view) {
        // The slide-out begins even when no callback is set; the values are read afterwards, while
        // the wheels still hold their positions.
        dismiss();
        if (onDataSelected != null) {
            hours = i_hourss[wHours.getCurrentItem()];
            minute = i_minutes[wMinute.getCurrentItem()];
            Calendar calendar = Calendar.getInstance();
            try {
                // Parsing the day label gives local midnight of that day, and hour and minute are
                // then set on top. If parsing throws, the calendar keeps the current time from
                // getInstance.
                calendar.setTimeInMillis(dateFormat.parse(years[wYear.getCurrentItem()]).getTime());
                calendar.set(Calendar.HOUR, hours);
                calendar.set(Calendar.MINUTE, minute);
            } catch (ParseException e) {
            }


            // The month comes from Calendar.MONTH and is zero-based, so March is reported as 2;
            // hour and minute are the array values, not read back from the calendar.
            onDataSelected.onSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hours, minute, calendar.getTimeInMillis(), txt_Choice_date_done_edit.getText().toString().trim());
            // The keyboard is hidden only when the context is an Activity, and only on the path
            // where a callback exists.
            if (mContext instanceof Activity) {
                SoftInputUtil.hideKeyBoard((Activity) mContext);
            }
        }
    }


}
