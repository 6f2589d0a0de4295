package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer that lies around a pop-up menu. It takes every touch, so nothing beneath it
 * reacts while the menu is open, and a tap on it (a touch lifted inside it) is reported through
 * Listener.onClick, which the menus use to close themselves.
 */
public class TimeLineObstructionsView extends View {

    Listener listener;

    public TimeLineObstructionsView(Context context) {
        this(context, null);
    }

    public TimeLineObstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight() && listener != null) {
                listener.onClick();
            }
        }
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClick();
    }
}
