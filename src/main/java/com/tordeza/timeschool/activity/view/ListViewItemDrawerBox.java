/*
 * Builds a list row whose front panel can be dragged left to uncover a back panel. Both
 * constructors inflate a shared layout and put the given content into its front and back
 * containers; only the layout-id constructor registers onTouch on front. While dragging, onTouch
 * places both panels by hand with layout(), keeping front's left between zero and minus back's
 * width. On release it snaps open or shut. open and close animate front with a TranslateAnimation,
 * and their listeners then lay both panels out at the end position.
 */
package com.tordeza.timeschool.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;

@SuppressLint("ClickableViewAccessibility")
public class ListViewItemDrawerBox extends LinearLayout implements
		View.OnTouchListener {
	LayoutInflater inflater;

	LinearLayout front;
	LinearLayout back;
	boolean isOpened = false;

	TranslateAnimation openAnimation;
	TranslateAnimation closeAnimation;

	public ListViewItemDrawerBox(Context context, int front, int back) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// this 即表示<LinearLayout>
		inflater.inflate(R.layout.listview_item_drawer_box, this);

		// 接下来是对其包含的内容进行定位，这样即可在A后面添加B C
		this.front = (LinearLayout) this.findViewById(R.id.front);
		this.back = (LinearLayout) this.findViewById(R.id.back);
		this.front.addView(inflater.inflate(front, null));
		this.back.addView(inflater.inflate(back, null));
		this.front.setOnTouchListener(this);
	}
	
	public ListViewItemDrawerBox(Context context, View front, View back) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// this 即表示<LinearLayout>
		inflater.inflate(R.layout.listview_item_drawer_box, this);

		// 接下来是对其包含的内容进行定位，这样即可在A后面添加B C
		this.front = (LinearLayout) this.findViewById(R.id.front);
		this.back = (LinearLayout) this.findViewById(R.id.back);
		this.front.addView(front);
		this.back.addView(back);
	}

	/**
	 * 切换开关
	 */
	public void toggle() {
		if (isOpened) {
			close();
		} else {
			open();
		}
	}

	/**
	 * lastX holds the raw x of the previous event, so each move is measured against the last one,
	 * not against the press.
	 */
	int lastX;
	boolean isClick = false;
	boolean isDragged = false;

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			isDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - lastX;
			// Moves of 3 pixels or less are not treated as a drag; they mark a tap unless this
			// gesture already dragged.
			if (Math.abs(dx) > 3) {
				int l = v.getLeft() + dx;
				int r = v.getRight() + dx;

				// Example with back width 200 and front left -50: dx -30 gives l -80, so front
				// moves to -80 and back follows at front's right; dx -170 gives l -220, which
				// takes the next branch and pins front at -200.
				if (l < 0 && Math.abs(l) <= back.getWidth()) {
					v.layout(l, v.getTop(), r, v.getBottom());
					back.layout(front.getRight(), back.getTop(),
							front.getRight() + back.getWidth(),
							back.getBottom());
				} else if (l < 0) {
					front.layout(0 - back.getWidth(), front.getTop(),
							front.getWidth() - back.getWidth(),
							front.getBottom());
					back.layout(front.getRight(), back.getTop(),
							front.getRight() + back.getWidth(),
							back.getBottom());
					isOpened = true;
				} else if (l > 0) {
					front.layout(0, front.getTop(), front.getWidth(),
							front.getBottom());
					back.layout(front.getRight(), back.getTop(),
							front.getRight() + back.getWidth(),
							back.getBottom());
					isOpened = false;
				}

				isClick = false;
				isDragged = true;
			} else {
				isClick = !isDragged;
			}

			// A move stops here, so the tap replay and the snap check below run only on release.
			lastX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			if (isClick) {
				// Feeds the layout's own touch handling a DOWN and then, at the end of the method,
				// the UP, so a tap is still handled as a press and release.
				event.setAction(MotionEvent.ACTION_DOWN);
				super.onTouchEvent(event);
				event.setAction(MotionEvent.ACTION_UP);
				isClick = false;
			}
		// ACTION_UP falls through to here; other actions such as a cancel also reach this snap
		// check.
		default:

			int left = front.getLeft();
			// Front already fully shut or fully open, so there is nothing to snap.
			if (left == 0 || 0 - left == back.getWidth()) {
				break;
			}

			if (isOpened) {
				// An open row closes once dragged back past 30%: width 200 and left -120 gives 120
				// < 140, so it closes.
				if (0 - left < back.getWidth()* 0.7) {
					close();
				} else {
					open();
				}
			} else {
				// A shut row opens once dragged past 30%: width 200 and left -70 gives 70 > 60, so
				// it opens.
				if (0 - left > back.getWidth()*0.3) {
					open();
				} else {
					close();
				}
			}

			break;
		}

		super.onTouchEvent(event);
		// Consuming every event keeps the MOVE and UP events of the gesture coming to this
		// listener.
		return true;
	}

	public void open() {
		isOpened = true;
		// The animation is built on every call, so its distance comes from front's current left.
		openAnimation = new TranslateAnimation(0.0f, 0 - back.getWidth()
				- front.getLeft(), 0.0f, 0.0f);
		openAnimation.setDuration(300);
		openAnimation.setFillAfter(true);

		openAnimation.setAnimationListener(openListener);

		//先移动
		front.startAnimation(openAnimation);
	}

	public void close() {
		isOpened = false;
		// Shifting by minus the current left brings front back to 0 from wherever the drag left
		// it.
		closeAnimation = new TranslateAnimation(0.0f, 0 - front.getLeft(),
				0.0f, 0.0f);
		closeAnimation.setDuration(300);
		closeAnimation.setFillAfter(true);

		closeAnimation.setAnimationListener(closeListener);
		
		front.startAnimation(closeAnimation);
	}

	Animation.AnimationListener openListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The animation only changes how front is drawn, so its real bounds are set here;
			// clearAnimation then drops the kept transform so the shift is not applied twice.
			front.layout(0 - back.getWidth(), front.getTop(),
					front.getWidth() - back.getWidth(), front.getBottom());
			back.layout(front.getRight(), back.getTop(),
					front.getRight() + back.getWidth(), back.getBottom());
			front.clearAnimation();
		}

	};

	Animation.AnimationListener closeListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			front.layout(0, front.getTop(), front.getWidth(), front.getBottom());
			back.layout(front.getRight(), back.getTop(),
					front.getRight() + back.getWidth(), back.getBottom());
			front.clearAnimation();
		}

	};
}
