/*
 * A dialog anchored to the bottom of the screen and 80% of the display wide. Its two action
 * buttons are forwarded to a Listener, and its cancel button only dismisses it. The constructor
 * inflates the layout and binds the click handlers before setting the layout as content. The
 * listener can be given in the constructor or replaced later through setListener, and a null
 * listener makes both actions do nothing.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class ApplyPioneerRecommendDialog extends Dialog {

	private Context mContext;

	Listener listener;

	public interface Listener {

		void onReelect();

		void onClean();

	}

	@OnClick(R.id.reelect_btn)
	void onReelect() {
		// The null check lets the listener be supplied later; this handler does not dismiss the
		// dialog, so the dialog stays open unless the listener closes it.
		if (listener != null) {
			listener.onReelect();
		}
	}

	@OnClick(R.id.clean_btn)
	void onClean() {
		if (listener != null) {
			listener.onClean();
		}
	}

	public ApplyPioneerRecommendDialog(Context context, Listener listener) {
		super(context, R.style.dialog_no_title);

		this.mContext = context;

		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_apply_pioneer_recommend,
				null);
		// Binding before setContentView works because the views are looked up inside the inflated
		// view, not in the window.
		ButterKnife.bind(this, view);
		setContentView(view);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);

		// 设置窗口宽度为屏幕宽度的80%
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// Example: a display 1080 pixels wide gives a dialog 864 pixels wide, and the int cast
		// drops any fraction.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		window.setAttributes(p);
	}

	@OnClick(R.id.time_school_share_cancel)
	void cancelOnClick() {
		// The isShowing check means a tap that arrives after the dialog has closed does nothing.
		if (isShowing()) {
			dismiss();
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
