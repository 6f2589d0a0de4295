/*
 * Shows one modal progress overlay at a time over a window's decor view, through a single shared
 * instance. show inflates the overlay into the decor view and sets its text. It also posts a
 * 15-second timeout that calls dismiss and makes the decor view's key listener report Back as
 * handled. dismiss undoes all three and ignores any exception, such as before the first show when
 * the fields are null.
 */
package com.tordeza.timeschool.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tordeza.timeschool.R;

public class ProgressModal {

	private static ProgressModal sInstance = new ProgressModal();
	private View mContentView;
	private ViewGroup mLayoutRoot;
	private Runnable mTimeout;
	
	public static ProgressModal getInstance() {
		return sInstance;
	}
	
	public void postWait(Window window) {
		show(window, R.string.post_wait);
	}
	
	public void show(Window window, int stringId) {
		// Clears the earlier overlay and its timeout first; otherwise that timeout would later
		// dismiss this new overlay early.
		dismiss();
		
		mLayoutRoot = (ViewGroup)window.getDecorView();
		// Dismisses after 15 s unless dismissed or replaced first.
		mTimeout = new Runnable() {

			@Override
			public void run() {
				//防止意外放着一直不取消
				dismiss();
			}
		};
		mLayoutRoot.postDelayed(mTimeout, 15 * 1000);
		
		LayoutInflater layoutInflater = window.getLayoutInflater();
		// Inflating with a root attaches the layout and returns the root, so the overlay view is
		// looked up to keep a handle for removal.
		mContentView = layoutInflater.inflate(R.layout.progress_modal, mLayoutRoot).findViewById(R.id.progress_modal);
		
		TextView textView = (TextView)mContentView.findViewById(R.id.progress_modal_title);
		textView.setText(stringId);
		
		//屏蔽返回按钮，相当于模态界面
		mLayoutRoot.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return (KeyEvent.KEYCODE_BACK == keyCode);
            }
        });
	}
	
	public void dismiss() {
		try {
			mLayoutRoot.removeCallbacks(mTimeout);
			mLayoutRoot.removeView(mContentView);
			mLayoutRoot.setOnKeyListener(null);
		} catch (Exception e) {
			//DO NOTHING;
		}
	}
	
	public void showSendRequsting(Window widnow) {
		show(widnow, R.string.send_request);
	}
	
	public void showSendRequsting(Context context) {
		// A context that is not an Activity shows nothing.
		if(context instanceof Activity) {
			show(((Activity) context).getWindow(), R.string.send_request);
		}
	}
}
