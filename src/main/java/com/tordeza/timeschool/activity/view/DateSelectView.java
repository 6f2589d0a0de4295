/*
 * A year/month/day picker that slides in from below, built from three wheels. Each wheel shows a
 * label array that has a matching int array at the same indexes, so a wheel's current index
 * converts straight to a number. initData must fill the arrays before init builds adapters over
 * them. When the year or month wheel stops scrolling, the shared listener swaps the day wheel
 * among 28-, 29-, 30- and 31-entry lists and pulls an out-of-range day back to the month's last
 * day. Tapping the done text slides the view away and reports the date, plus epoch milliseconds,
 * to the registered OnDataSelected.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;

import java.util.Calendar;

public class DateSelectView extends FrameLayout implements View.OnClickListener {
	private Context mContext;

	/**
	 * Duration in milliseconds for both the show and the dismiss slide.
	 */
	private final int ANIM_TIME = 100;
	private WheelView wYear;
	private WheelView wMonth;
	private WheelView wDay;
	private TextView txtDone;
	/**
	 * Filled by initData: index 0 is the current year and each later index is one year earlier, 30
	 * years in all; i_years holds the same years as ints at the same indexes.
	 */
	private String[] years = new String[30];
	private String[] months = new String[] { "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	/**
	 * In every day label list, index i is day i+1, so initData builds the 29-, 30- and 31-entry
	 * lists by extending this one.
	 */
	private String[] days28 = new String[] { "1日", "2日", "3日", "4日", "5日", "6日",
			"7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日", "15日", "16日",
			"17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日" };
	private String[] days29 = new String[29];
	private String[] days30 = new String[30];
	private String[] days31 = new String[31];
	private int[] i_years = new int[30];
	private int[] i_months = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	private int[] i_days28 = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
			13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 };
	private int[] i_days29 = new int[29];
	private int[] i_days30 = new int[30];
	/**
	 * Because index i holds i+1 in every day array, i_days31 alone converts any day-wheel index to
	 * a day number, whichever adapter is showing.
	 */
	private int[] i_days31 = new int[31];

	/**
	 * Last selection, written by onClick just before the callback runs.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Four prebuilt day adapters, one per month length; the scroll listener swaps them onto the
	 * day wheel.
	 */
	private ArrayWheelAdapter<String> adapter28;
	private ArrayWheelAdapter<String> adapter29;
	private ArrayWheelAdapter<String> adapter30;
	private ArrayWheelAdapter<String> adapter31;

	/**
	 * Callback for the done tap: y, m and d are the chosen year, 1-based month and day, and
	 * birthday is the same date in epoch milliseconds.
	 */
	public interface OnDataSelected {
		void onSelected(int y, int m, int d, long birthday);
	}

	private OnDataSelected onDataSelected;

	public DateSelectView(Context context) {
		this(context, null);
	}

	public DateSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * initData must run first, because the adapters created here wrap the year and day arrays it
	 * fills.
	 */
	private void init() {
		initData();
		// Inflated without a parent and attached to this layout by addView at the end.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.date_select, null);

		txtDone = (TextView) view.findViewById(R.id.txt_choice_date_done);
		wYear = (WheelView) view.findViewById(R.id.wheel_year);
		wMonth = (WheelView) view.findViewById(R.id.wheel_month);
		wDay = (WheelView) view.findViewById(R.id.wheel_day);

		txtDone.setOnClickListener(this);

		ArrayWheelAdapter<String> adapterYear = new ArrayWheelAdapter<String>(
				mContext, years);
		adapterYear.setItemResource(R.layout.adapter_textview);
		wYear.setViewAdapter(adapterYear);
		// 设置选择起始的index
		wYear.setCurrentItem(0);
		// Year and month share one scroll listener; the day wheel gets none, because scrolling it
		// never changes the month length.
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
		// Starts on January of the current year with the 31-day list, which matches January's
		// length.
		wDay.setCurrentItem(0);

		// Hidden until show is called; show's animation makes the view visible when the slide
		// starts.
		setVisibility(View.INVISIBLE);
		addView(view);
	}

	/**
	 * Leap-year test: divisible by 4 but not by 100, or divisible by 400; e.g. 2000 gives true and
	 * 1900 gives false.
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
			// index i of i_months is month i+1, so this switches on the chosen month number.
			switch (i_months[wMonth.getCurrentItem()]) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				wDay.setViewAdapter(adapter31);
				// Reapplies the current index after the swap, so a selected 31st (index 30) is
				// kept.
				wDay.setCurrentItem(wDay.getCurrentItem());
				break;
			case 2:
				if (isRunNian(i_years[wYear.getCurrentItem()])) {
					// In a leap February, a 30th or 31st (index 29 or 30) moves to index 28, the
					// 29th, before the 29-entry adapter is set.
					if (i_days31[wDay.getCurrentItem()] > 29) {
						wDay.setCurrentItem(28);
					}
					wDay.setViewAdapter(adapter29);
				} else {
					// In a common February, any day after the 28th moves to index 27 before the
					// 28-entry adapter is set.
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
				// In a 30-day month only the 31st (index 30) is out of range; it moves to index
				// 29, the 30th.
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
		// Counts down from the current year; e.g. index 2 holds the year two before it.
		for (int i = 0; i < 30; i++) {
			years[i] = year + "年";
			i_years[i] = year;
			year--;
		}
		// Each longer day list copies the shorter one and appends one label, so days31[30] is
		// "31日".
		System.arraycopy(days28, 0, days29, 0, days28.length);
		days29[28] = "29日";
		System.arraycopy(days29, 0, days30, 0, days29.length);
		days30[29] = "30日";
		System.arraycopy(days30, 0, days31, 0, days30.length);
		days31[30] = "31日";

		// The int lists are built the same way, which keeps index i equal to i+1 in each of them.
		System.arraycopy(i_days28, 0, i_days29, 0, i_days28.length);
		i_days29[28] = 29;
		System.arraycopy(i_days29, 0, i_days30, 0, i_days29.length);
		i_days30[29] = 30;
		System.arraycopy(i_days30, 0, i_days31, 0, i_days30.length);
		i_days31[30] = 31;
	}

	public void dismiss() {
		// Slides the view down by its own height (Y goes from 0 to 1 times its height).
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		anim.setDuration(ANIM_TIME);
		// Holds the slid-out position until onAnimationEnd hides the view as GONE and clears the
		// animation.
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
				DateSelectView.this.setVisibility(View.GONE);
				DateSelectView.this.clearAnimation();
			}
		});
		startAnimation(anim);
	}

	public void show() {

		// Slides up from one own height below into place; visibility becomes VISIBLE as the
		// animation starts, so the slide is seen.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(ANIM_TIME);
		anim.setFillAfter(true); // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DateSelectView.this.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DateSelectView.this.clearAnimation();
			}
		});
		startAnimation(anim);
	}

	/**
	 * True only while VISIBLE: it is INVISIBLE before the first show and GONE after dismiss.
	 */
	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}

	public void setOnDataSelected(OnDataSelected onDataSelected) {
		this.onDataSelected = onDataSelected;
	}

	@Override
	public void onClick(View v) {
		// The view is dismissed even when no listener is registered; the wheels keep their indexes
		// while the slide runs.
		dismiss();
		if (null != this.onDataSelected) {

			year = i_years[wYear.getCurrentItem()];
			month = i_months[wMonth.getCurrentItem()];
			// i_days31 works for any day index, whichever adapter is active, since index i is day
			// i+1.
			day = i_days31[wDay.getCurrentItem()];

			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, hence month - 1; e.g. March (3) is set as 2. Hour,
			// minute, second and millisecond keep the current time taken by getInstance.
			calendar.set(year, month - 1, day);
			long birthday = calendar.getTimeInMillis();

			onDataSelected.onSelected(year, month, day, birthday);

		}
	}
}
