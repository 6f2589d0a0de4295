/*
 * A slide-in picker for year, month, day, hour and minute, with a note field, all reported
 * together through OnDataSelected. Each wheel reads a label array paired with an int array at the
 * same indexes. initData must fill the year and day arrays before init wraps them in adapters.
 * When the year, month, hour or minute wheel stops scrolling, the shared listener fits the day
 * wheel to that month's length and pulls an out-of-range day back. Tapping the done text slides
 * the view away and passes the values, epoch milliseconds and the trimmed note to the callback.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;

import java.util.Calendar;

public class DateSelect_For_HopeView extends FrameLayout implements
		View.OnClickListener {
	private Context mContext;
	/**
	 * Slide duration in milliseconds for show and dismiss.
	 */
	private final int ANIM_TIME = 100;
	private WheelView wYear;
	private WheelView wMonth;
	private WheelView wDay;
	private TextView txtDone;
	/**
	 * Index 0 is the current year and each following index is one year earlier, 30 years in all;
	 * i_years carries the same years as ints.
	 */
	private String[] years = new String[30];
	private String[] months = new String[] { "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	/**
	 * Index i is day i+1 here and in each longer list that initData builds from this one.
	 */
	private String[] days28 = new String[] { "1日", "2日", "3日", "4日", "5日", "6日",
			"7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日", "15日", "16日",
			"17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日" };
	private String[] days29 = new String[29];
	private String[] days30 = new String[30];
	private String[] days31 = new String[31];
	private String[] hourss = new String[] { "00点", "01点", "02点", "03点", "04点",
			"05点", "06点", "07点", "08点", "09点", "10点", "11点", "12点", "13点",
			"14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点",
			"23点" };
	/**
	 * Minutes step by 5, so index i is 5*i minutes; e.g. index 3 is "15分", and i_minutes holds 15
	 * at that index.
	 */
	private String[] minutes = new String[] { "00分", "05分", "10分", "15分", "20分",
			"25分", "30分", "35分", "40分", "45分", "50分", "55分" };

	private int[] i_years = new int[30];
	private int[] i_months = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	private int[] i_days28 = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
			13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 };
	private int[] i_days29 = new int[29];
	private int[] i_days30 = new int[30];
	/**
	 * Since index i is day i+1 in every day array, i_days31 converts any day index, whichever day
	 * adapter is current.
	 */
	private int[] i_days31 = new int[31];
	/**
	 * Hour index i is hour i, from 0 to 23.
	 */
	private int[] i_hourss = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
			12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };
	private int[] i_minutes = new int[] { 0, 5, 10, 15, 20, 25, 30, 35, 40, 45,
			50, 55 };

	/**
	 * Last selection, written by onClick right before the callback runs.
	 */
	private int year;
	private int month;
	private int day;
	private int hours;
	private int minute;

	private WheelView wHours;
	private WheelView wMinute;
	/**
	 * One prebuilt adapter per month length; the scroll listener swaps them onto the day wheel.
	 */
	private ArrayWheelAdapter<String> adapter28;
	private ArrayWheelAdapter<String> adapter29;
	private ArrayWheelAdapter<String> adapter30;
	private ArrayWheelAdapter<String> adapter31;
	/**
	 * Read when done is tapped and passed, trimmed, as the callback's msg.
	 */
	private EditText txt_Choice_date_done_edit;// 备注

	/**
	 * y, m and d are year, 1-based month and day; hours and minutes are the picked values;
	 * birthday is that moment in epoch milliseconds; msg is the trimmed note.
	 */
	public interface OnDataSelected {
		void onSelected(int y, int m, int d, int hours, int minutes,
				long birthday, String msg);
	}

	private OnDataSelected onDataSelected;

	public DateSelect_For_HopeView(Context context) {
		this(context, null);
	}

	public DateSelect_For_HopeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateSelect_For_HopeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * initData must run first, because the adapters created below wrap the arrays it fills.
	 */
	private void init() {
		initData();
		// Inflated without a parent and attached to this layout by addView at the end.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.date_select_for_hope, null);

		txtDone = (TextView) view.findViewById(R.id.txt_choice_date_done);
		txt_Choice_date_done_edit=(EditText) view.findViewById(R.id.txt_choice_date_done_edit);
		wYear = (WheelView) view.findViewById(R.id.wheel_year);
		wMonth = (WheelView) view.findViewById(R.id.wheel_month);
		wDay = (WheelView) view.findViewById(R.id.wheel_day);
		wHours = (WheelView) view.findViewById(R.id.wheel_hours);
		wMinute = (WheelView) view.findViewById(R.id.wheel_minute);

		txtDone.setOnClickListener(this);

		ArrayWheelAdapter<String> adapterYear = new ArrayWheelAdapter<String>(
				mContext, years);
		adapterYear.setItemResource(R.layout.adapter_textview);
		wYear.setViewAdapter(adapterYear);
		// 设置选择起始的index
		wYear.setCurrentItem(0);
		wYear.addScrollingListener(onWheelScrollListener);

		ArrayWheelAdapter<String> adapterMonth = new ArrayWheelAdapter<String>(
				mContext, months);
		adapterMonth.setItemResource(R.layout.adapter_textview);
		wMonth.setViewAdapter(adapterMonth);
		// 设置选择起始的index
		wMonth.setCurrentItem(0);
		wMonth.addScrollingListener(onWheelScrollListener);

		adapter28 = new ArrayWheelAdapter<String>(mContext, days28);
		adapter29 = new ArrayWheelAdapter<String>(mContext, days29);
		adapter30 = new ArrayWheelAdapter<String>(mContext, days30);
		adapter31 = new ArrayWheelAdapter<String>(mContext, days31);
		adapter28.setItemResource(R.layout.adapter_textview);
		adapter29.setItemResource(R.layout.adapter_textview);
		adapter30.setItemResource(R.layout.adapter_textview);
		adapter31.setItemResource(R.layout.adapter_textview);

		// 默认使用31天的日期列表
		wDay.setViewAdapter(adapter31);
		// Starts at January with the 31-day list, which matches January's length.
		wDay.setCurrentItem(0);

		ArrayWheelAdapter<String> adapterHours = new ArrayWheelAdapter<String>(
				mContext, hourss);
		adapterHours.setItemResource(R.layout.adapter_textview);
		wHours.setViewAdapter(adapterHours);
		// 设置选择起始的index
		wHours.setCurrentItem(0);
		// The hour and minute wheels share the listener too, so stopping them also re-checks the
		// day list; the outcome depends only on month, year and day.
		wHours.addScrollingListener(onWheelScrollListener);

		ArrayWheelAdapter<String> adapterMinute = new ArrayWheelAdapter<String>(
				mContext, minutes);
		adapterMinute.setItemResource(R.layout.adapter_textview);
		wMinute.setViewAdapter(adapterMinute);
		// 设置选择起始的index
		wMinute.setCurrentItem(0);
		wMinute.addScrollingListener(onWheelScrollListener);

		// Unlike DateSelectView, no visibility is set here, so the view starts as its attributes
		// leave it rather than hidden.
		addView(view);
	}

	/**
	 * Leap year when divisible by 4 but not by 100, or divisible by 400; e.g. 2000 is true and
	 * 1900 is false.
	 */
	private boolean isRunNian(int year) {
		if (0 == year % 4 && 0 != year % 100 || 0 == year % 400) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * wheel滑动，month的day动态改变
	 */
	private OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// i_months[i] is i+1, so this switches on the chosen month number.
			switch (i_months[wMonth.getCurrentItem()]) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				wDay.setViewAdapter(adapter31);
				// Keeps the current index after swapping to the 31-day list.
				wDay.setCurrentItem(wDay.getCurrentItem());
				break;
			case 2:
				if (isRunNian(i_years[wYear.getCurrentItem()])) {
					// In a leap February, index 29 or 30 (the 30th or 31st) moves to index 28, the
					// 29th, before the 29-day adapter goes on.
					if (i_days31[wDay.getCurrentItem()] > 29) {
						wDay.setCurrentItem(28);
					}
					wDay.setViewAdapter(adapter29);
				} else {
					// In a common February, any day after the 28th moves to index 27.
					if (i_days31[wDay.getCurrentItem()] > 28) {
						wDay.setCurrentItem(27);
					}
					wDay.setViewAdapter(adapter28);
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				wDay.setViewAdapter(adapter30);
				// Only the 31st (index 30) falls outside a 30-day month; it moves to index 29.
				if (i_days31[wDay.getCurrentItem()] > 30) {
					wDay.setCurrentItem(29);
				}
				break;
			}
		}
	};

	private void initData() {
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		// Counts back from the current year; e.g. index 5 is five years before it.
		for (int i = 0; i < 30; i++) {
			years[i] = year + "年";
			i_years[i] = year;
			year--;
		}
		// Each longer list copies the shorter one and appends one label, so days31 ends with
		// "31日".
		System.arraycopy(days28, 0, days29, 0, days28.length);
		days29[28] = "29日";
		System.arraycopy(days29, 0, days30, 0, days29.length);
		days30[29] = "30日";
		System.arraycopy(days30, 0, days31, 0, days30.length);
		days31[30] = "31日";

		// Int lists are extended the same way, keeping index i equal to i+1.
		System.arraycopy(i_days28, 0, i_days29, 0, i_days28.length);
		i_days29[28] = 29;
		System.arraycopy(i_days29, 0, i_days30, 0, i_days29.length);
		i_days30[29] = 30;
		System.arraycopy(i_days30, 0, i_days31, 0, i_days30.length);
		i_days31[30] = 31;
	}

	public void dismiss() {
		// Slides down by its own height, then sets GONE and clears the animation once it finishes.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		anim.setDuration(ANIM_TIME);
		// Holds the off-screen end position until onAnimationEnd hides the view.
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DateSelect_For_HopeView.this.setVisibility(View.GONE);
				DateSelect_For_HopeView.this.clearAnimation();
			}
		});
		startAnimation(anim);
	}

	public void show() {

		// Slides up from one own height below into place; visibility turns VISIBLE as the
		// animation starts.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(ANIM_TIME);
		anim.setFillAfter(true); // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DateSelect_For_HopeView.this.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DateSelect_For_HopeView.this.clearAnimation();
			}
		});
		startAnimation(anim);
	}

	/**
	 * True only while VISIBLE; after dismiss the view is GONE and this returns false.
	 */
	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}

	public void setOnDataSelected(OnDataSelected onDataSelected) {
		this.onDataSelected = onDataSelected;
	}

	@Override
	public void onClick(View v) {
		// The slide-out starts before the values are read; the wheels keep their indexes while it
		// runs.
		dismiss();
		if (null != this.onDataSelected) {

			year = i_years[wYear.getCurrentItem()];
			month = i_months[wMonth.getCurrentItem()];
			// Any day index converts through i_days31, whichever day adapter is active.
			day = i_days31[wDay.getCurrentItem()];
			hours = i_hourss[wHours.getCurrentItem()];
			minute = i_minutes[wMinute.getCurrentItem()];
			// Calendar months are zero-based, so month 3 is set as 2; seconds and milliseconds
			// keep the current time taken by getInstance.
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month - 1, day, hours, minute);
			long birthday = calendar.getTimeInMillis();
			// The note is trimmed of surrounding whitespace before it is passed as msg.
			onDataSelected.onSelected(year, month, day, hours, minute,
					birthday,txt_Choice_date_done_edit.getText().toString().trim());

		}
	}
}
