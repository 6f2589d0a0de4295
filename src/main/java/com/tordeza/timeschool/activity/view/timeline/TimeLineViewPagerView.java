/*
 * A ViewPager whose drag paging can be switched off with setScrollable(false). When it is off, the
 * pager neither intercepts touches from its pages nor handles its own touch events, so those
 * events go to the pages or the parent instead.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TimeLineViewPagerView extends ViewPager {
    /**
     * Defaults to true, which gives normal ViewPager behaviour.
     */
    private boolean scrollable = true;

    public TimeLineViewPagerView(Context context) {
        this(context, null);
    }

    public TimeLineViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

}
