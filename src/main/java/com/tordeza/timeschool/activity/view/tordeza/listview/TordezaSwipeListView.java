/*
 * ListView that can confine touches to one view: after setOneTouchDesable, events inside that
 * view's bounds go to the list as usual, and events outside are consumed without dispatch. An
 * outside DOWN notifies the TouchStatusListener; an outside UP ends the mode.
 */
package com.tordeza.timeschool.activity.view.tordeza.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TordezaSwipeListView extends ListView {
    public TordezaSwipeListView(Context context) {
        this(context, null);
    }

    public TordezaSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface TouchStatusListener {
        void oneTouchDesable();
    }

    View aboutView;
    TouchStatusListener touchStatusListener;
    boolean oneTouchDesable = false;
    int lastX = -1;

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (oneTouchDesable) {
            // ev coordinates are relative to this list and are compared with aboutView's left,
            // top, right and bottom, which are relative to its parent.
            if (!contains((int) ev.getX(), (int) ev.getY())) {
                // Outside events return true without being handled; UP clears the mode, so the
                // next gesture dispatches normally.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    oneTouchDesable = false;
                } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchStatusListener != null) {
                        touchStatusListener.oneTouchDesable();
                        // lastX is reset only when a listener is set.
                        lastX = -1;
                    }
                }
            } else {
                result = super.dispatchTouchEvent(ev);
            }
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    public void setOneTouchDesable(View view) {
        oneTouchDesable = true;
        aboutView = view;
    }

    private boolean contains(int x, int y) {
        // False for a null view or one with zero width or height, so then every touch counts as
        // outside.
        return aboutView != null && aboutView.getLeft() < aboutView.getRight() && aboutView.getTop() < aboutView.getBottom() && x >= aboutView.getLeft() && x < aboutView.getRight() && y >= aboutView.getTop() && y < aboutView.getBottom();
    }

    public TouchStatusListener getTouchDesableListener() {
        return touchStatusListener;
    }

    public void setTouchStatusListener(TouchStatusListener touchDesable) {
        this.touchStatusListener = touchDesable;
    }
}
