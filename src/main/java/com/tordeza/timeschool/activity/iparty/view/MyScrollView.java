/*
 * A ScrollView whose interception of touch events can be switched off through the public bTouch
 * flag, so child views receive drags it would otherwise take for scrolling; every constructor
 * starts the flag at true.
 */
package com.tordeza.timeschool.activity.iparty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public boolean bTouch = true;
    public MyScrollView(Context context ) {
        super(context);
        bTouch = true;
    }

    public MyScrollView(Context context, AttributeSet attrs ) {
        super(context, attrs);
        bTouch = true;
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        bTouch = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When bTouch is false this returns false, so the ScrollView never takes the gesture from
        // its children; when true, normal scroll interception applies.
        return bTouch ? super.onInterceptTouchEvent(ev) : bTouch;
    }

    public void setbTouch(boolean bTouch) {
        this.bTouch = bTouch;
    }

}
