/*
 * Auto-scrolls a list by calling the non-public trackMotionScroll method through reflection every
 * runTimer milliseconds. The step y starts at screen width / 150 and is scaled by the Index speed
 * factor in setIndex. onStart posts a runnable that reschedules itself until onStop sets stop.
 * Each setIndex call multiplies the current y again, so repeated calls compound the speed.
 */
package com.tordeza.timeschool.activity.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ListView;

import com.tordeza.timeschool.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoginBackgroundListView extends ListView {
	
	DisplayMetrics dm;
	
	com.tordeza.timeschool.activity.login.view.LoginBackgroundAdapter.Index index;
	
	/**
	 * Delay in milliseconds between scroll steps.
	 */
	int runTimer = 10;

	public LoginBackgroundListView(Context context) {
		super(context);
	}

	public LoginBackgroundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCacheColorHint(android.R.color.transparent);
		this.setDivider(null);
		this.setFadingEdgeLength(0);
		this.setOverScrollMode(OVER_SCROLL_NEVER);
		this.setVerticalScrollBarEnabled(true);
		this.setTranscriptMode(TRANSCRIPT_MODE_DISABLED);
		this.setPadding(0, 0, 0, 0);
		this.setSelector(R.drawable.listview_none_selector);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Integer division, for example 1080 / 5 / 30 = 7 px per tick; screens narrower than 150
		// px give 0.
		y = dm.widthPixels / 5 / 30;
	}
	
	int y = 1;
	
	boolean stop = false;

	public void setIndex(
			com.tordeza.timeschool.activity.login.view.LoginBackgroundAdapter.Index index) {
		this.index = index;
		if(this.index != null && this.index.getSd() > 0) {
			// For example y = 7 and sd = 1.5 gives 10 + 1 = 11; the + 1 keeps the step at least 1
			// even when the base y is 0.
			y = (int) (y * this.index.getSd()) + 1;
		}
	}
	
	Runnable run = new Runnable() {

		@Override
		public void run() {
			scrollVertical(LoginBackgroundListView.this, null, y);
			if(!stop){
				// The loop ends after the tick in which stop is seen true.
				postDelayed(this, runTimer);
			}
		}
	};
	
	public void onStart(){
		postDelayed(run, runTimer);
	}
	
	public void onStop(){
		stop = true;
	}

	public void scrollVertical(ListView listView, Activity activity, int y) {
		if (listView != null) {
			// Negative deltas move the content upward, so the list advances continuously through
			// its rows.
			invokeMethod(listView, "trackMotionScroll", new Object[] { -y, -y }, new Class[] { int.class, int.class });
		}
	}

	public Object invokeMethod(Object object, String methodName, Object[] params, @SuppressWarnings("rawtypes") Class[] paramTypes) {
		Object returnObj = null;
		if (object != null) {
			Class<?> cls = object.getClass();
			Method method = null;
			// getDeclaredMethod sees only methods declared on that exact class, so the search
			// walks up to the superclass that declares it.
			while (cls != Object.class) {
				try {
					method = cls.getDeclaredMethod(methodName, paramTypes);
				} catch (NoSuchMethodException | SecurityException e) {
					cls = cls.getSuperclass();
					continue;
				}
				break;
			}
			if (method != null){
				// Required because the target method is not public.
				method.setAccessible(true);
				try{
					returnObj = method.invoke(object, params);
				}catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null when no method is found or the invocation throws.
		return returnObj;
	}
	

}
