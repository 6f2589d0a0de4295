/*
 * Inflates the second welcome layout into itself and passes every touch it receives to a gesture
 * detector. The detector reports a fling that moves mostly rightward to the listener. onTouchEvent
 * always returns true, so this view keeps each whole gesture and nothing beneath it gets the
 * touches.
 */
package com.tordeza.timeschool.activity.view.welcome;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;

/**
 * Second welcome step: it teaches a swipe to the right and reports one through
 * Listener.onFlingRight. It takes every touch, so nothing beneath it reacts meanwhile.
 */
public class WelcomeGesturesTwoView extends LinearLayout {
    Listener listener;

    GestureDetectorCompat gestureDetector;

    public WelcomeGesturesTwoView(Context context) {
        this(context, null);
    }

    public WelcomeGesturesTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_welcome_two, this);
        // The detector keeps state between events, so every event of a gesture has to reach it.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // This value reaches onTouchEvent, which ignores it.
                return true;
            }

            /**
             * A fling counts as rightward when it moves more to the right than up or down.
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Example: a fling from (100,300) to (260,340) gives dx 160 and dy 40, so it
                // counts if velocityX is positive. A fling to (140,500) gives dx 40 and dy 200, so
                // it does not count.
                if (dx > 0 && velocityX > 0 && Math.abs(dx) > Math.abs(dy)) {
                    if (listener != null) {
                        listener.onFlingRight();
                    }
                    // The fling is consumed even when no listener is set.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The detector's result is dropped, and true is returned even for touches that make no
        // fling.
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        public void onFlingRight();
    }

}
