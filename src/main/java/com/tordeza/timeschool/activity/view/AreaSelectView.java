/*
 * Slide-up panel with a province wheel and a city wheel, filled from the province and city tables.
 * Construction inflates the layout and runs run() once on a one-thread executor. run() loads both
 * full tables, builds the province arrays and posts message 0. handleMessage then runs on the
 * constructing thread's looper, binds the province wheel and fills the city wheel for the first
 * province. Each time the province wheel stops scrolling, the cities are filtered again, and
 * tapping done slides the panel away and reports province name, city name and city id to the
 * listener.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.tordeza.timeschool.db.dao.impl.SetCityInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetProvinceInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.CityInfoEntity;
import com.tordeza.timeschool.entity.db.setting.ProvinceInfoEntity;
import com.tordeza.timeschool.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 省市选择控件
 *
 */
public class AreaSelectView extends FrameLayout implements View.OnClickListener, Runnable, Handler.Callback, OnWheelScrollListener {

	/**
	 * Used both for inflating the layout and for building the wheel adapters.
	 */
	Context mContext;


	/**
	 * 动画时间
	 */
	private final int ANIM_TIME = 100;

	public AreaSelectView(Context context) {
		this(context, null);
	}

	public AreaSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All three constructors end here, so the table load starts as soon as the view is created.
	 */
	public AreaSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		View areaView = LayoutInflater.from(mContext).inflate(R.layout.area_select, null);

		txtDone = (TextView) areaView.findViewById(R.id.txt_choice_area_done);
		wProvince = (WheelView) areaView.findViewById(R.id.wheel_province);
		wCity = (WheelView) areaView.findViewById(R.id.wheel_city);

		txtDone.setOnClickListener(this);
		// The handler must exist before execute() below, since run() may post to it at once on the
		// worker thread. It is tied to the constructing thread's looper, so that thread needs one.
		handler = new Handler(this);
		executorService = Executors.newScheduledThreadPool(1);
		executorService.execute(this);
		// Starts INVISIBLE, so isShow() is false until show() makes it visible when its animation
		// starts.
		setVisibility(View.INVISIBLE);
		addView(areaView);
	}

	/**
	 * True only for VISIBLE; before the first show() the view is INVISIBLE and after dismiss() it
	 * is GONE.
	 */
	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}

	// Put Animation Area
	/******************************************* Animation **********************************************/
	public void show() {
		// The Y offset goes from 1.0 to 0.0 of the view's own height, so the panel slides up from
		// just below its place over ANIM_TIME (100 ms).
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(ANIM_TIME);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// fillAfter keeps the last frame while the animation runs; clearing on end leaves
				// the view at its laid-out position.
				clearAnimation();
			}
		});
		startAnimation(animation);
	}

	public void dismiss() {
		// The Y offset goes from 0.0 to 1.0 of its own height, the reverse of show(), sliding the
		// panel down out of view.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(ANIM_TIME);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE is set only after the slide finishes, so the motion can still be seen.
				setVisibility(View.GONE);
				clearAnimation();
			}
		});
		startAnimation(animation);
	}

	/**
	 * 点击事件Start
	 */

	@Override
	public void onClick(View v) {
		dismiss();
		// citiesNames stays null until handleMessage has run, so a tap before loading only hides
		// the panel. Name and id use the same city index because citiesNames and citiesIds are
		// built in step.
		if (onAreaSelect != null && citiesNames != null) {
			onAreaSelect.onSelected(provincesNames[wProvince.getCurrentItem()],
					citiesNames[wCity.getCurrentItem()], citiesIds[wCity.getCurrentItem()]);
		}
	}
	/**
	 * 点击事件End
	 */
	public interface OnAreaSelected {
		/**
		 * cityId is the entity id taken from citiesIds, not the wheel position.
		 */
		public void onSelected(String provinceName, String cityName, int cityId);
	}

	public void setOnAreaSelected(OnAreaSelected onAreaSelect) {
		this.onAreaSelect = onAreaSelect;
	}


	private Handler handler;
	private ScheduledExecutorService executorService;

	// 获取城市
	@Override
	public void run() {
		// Get All Province & City
		try {
			// Runs on the executor thread. The temp lists are created here and reused by every
			// later city filter.
			citiesNameTemp = new ArrayList<String>();
			citiesIdTemp = new ArrayList<Integer>();
			provinces = (ArrayList<ProvinceInfoEntity>) SetProvinceInfoDaoImpl.getInstance().getAll();
			cities = (ArrayList<CityInfoEntity>) SetCityInfoDaoImpl.getInstance().getAll();
			// Add Province and City

			int i = 0;
			Iterator<ProvinceInfoEntity> iterators = provinces.iterator();
			// provincesNames and provincesIds are parallel: index i in both comes from the same
			// province entity, in table order.
			provincesNames = new String[provinces.size()];
			provincesIds = new Integer[provinces.size()];
			while (iterators.hasNext()) {
				ProvinceInfoEntity e = iterators.next();
				provincesNames[i] = e.getName();
				provincesIds[i] = e.getId();
				i++;
			}
			// Sent only if both queries succeed; after an SQLException no message is posted and
			// the wheels stay empty.
			handler.sendEmptyMessage(0);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.d(e);
		} finally {
			// The executor only ever has this one task, so it is shut down whether loading
			// succeeded or failed.
			executorService.shutdown();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		executorService.shutdownNow();
		// Set Adapter
		provinceAdapter = new ArrayWheelAdapter<String>(mContext, provincesNames);
		provinceAdapter.setItemResource(R.layout.adapter_textview);
		wProvince.setViewAdapter(provinceAdapter);
		wProvince.setCurrentItem(0); // Set Default Select One
		wProvince.addScrollingListener(this);

		// Shows the cities of the first province, to match the default province selection; at
		// least one province row is needed here.
		setCitiesInAdapter(provincesIds[0]);
		// Returning false lets Handler's own handleMessage run too, which does nothing by default.
		return false;
	}

	/**
	 * Scans every city on each call. For example, with proID 5 it keeps, in table order, each city
	 * whose getProvinceId() is 5.
	 */
	private void setCitiesInAdapter(int proID) {
		// Get Cities By ID & city Name
		Iterator<CityInfoEntity> iter = cities.iterator();
		citiesNameTemp.clear();
		citiesIdTemp.clear();
		while (iter.hasNext()) {
			CityInfoEntity e = iter.next();
			if (e.getProvinceId() == proID) {
				citiesNameTemp.add(e.getName());
				citiesIdTemp.add(e.getId());
			}
		}
		// toArray with a zero-length array allocates new arrays, so the previous city adapter
		// keeps its own data.
		citiesNames = citiesNameTemp.toArray(new String[0]);
		citiesIds = citiesIdTemp.toArray(new Integer[0]);
		cityAdapter = new ArrayWheelAdapter<String>(mContext, citiesNames);
		cityAdapter.setItemResource(R.layout.adapter_textview);
		wCity.setViewAdapter(cityAdapter);
		// The city selection goes back to the first city whenever the province changes.
		wCity.setCurrentItem(0);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Only the province wheel has this listener, so this rebuilds the city list for the
		// province that was settled on.
		setCitiesInAdapter(provincesIds[wProvince.getCurrentItem()]);
	}

	// ########## UI ###############
	private TextView txtDone; // 点击完成
	private WheelView wProvince; // 省轮
	private WheelView wCity; // 市轮

	// #### Data ######
	private ArrayList<ProvinceInfoEntity> provinces;
	private ArrayList<CityInfoEntity> cities;
	/**
	 * Cities of the selected province only, rebuilt on each province change; citiesIds matches it
	 * index by index.
	 */
	private String[] citiesNames;
	private Integer[] citiesIds;
	private String[] provincesNames;
	private Integer[] provincesIds;
	/**
	 * Scratch lists for the filter, cleared on every call of setCitiesInAdapter.
	 */
	private ArrayList<String> citiesNameTemp;
	private ArrayList<Integer> citiesIdTemp;
	private OnAreaSelected onAreaSelect; // On Area Selected Listener

	private ArrayWheelAdapter<String> provinceAdapter;
	private ArrayWheelAdapter<String> cityAdapter;
}
