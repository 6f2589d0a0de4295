/*
 * Serves as the base for a pull-to-refresh list header that tracks one of three states and a
 * visible height. Subclasses build their views in initView, supply the container whose height is
 * set, and draw each state through the show and state hooks. setState drives those hooks and tells
 * an optional Listener when the header goes back to normal.
 */
package com.tordeza.timeschool.activity.view.xlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseRefreshXListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private int mState = STATE_NORMAL;

    Listener listener;

    public BaseRefreshXListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public BaseRefreshXListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this while the superclass is still being built, so a subclass field
     * initializer runs afterwards and overwrites any value assigned here.
     */
    @SuppressLint("InflateParams")
    public abstract void initView(Context context);

    public void setState(int state) {
        // A repeated state is ignored, so hooks fire only on a change. Any state except refreshing
        // gets showBackView, and an unknown value such as 5 matches no case but is still stored.
        if (state == mState) return;
        if(state == STATE_REFRESHING){
            showRefreshing();
        }else{
            showBackView();
        }
        switch (state){
            case STATE_NORMAL:{
                // The listener hears about the return to normal before the subclass's stateNormal
                // hook runs.
                if(listener != null){
                    listener.onStateNormal();
                }
                stateNormal();
            } break;

            case STATE_READY:{
                stateReady();
            }break;

            case STATE_REFRESHING:{
                stateRefreshing();
            }break;
        }
        mState = state;

    }

    public void setVisiableHeight(int height) {
        // A negative height such as -30 becomes 0. getContainer() must already have layout params,
        // because they are changed in place and set back.
        if (height < 0)
            height = 0;
        ViewGroup.LayoutParams lp = getContainer().getLayoutParams();
        lp.height = height;
        getContainer().setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // This reports the laid-out height, which can lag a new value from setVisiableHeight until
        // the next layout pass.
        return getContainer().getHeight();
    }
    public abstract void showRefreshing();
    public abstract void showBackView();

    public abstract void stateNormal();
    public abstract void stateReady();
    public abstract void stateRefreshing();

    public interface Listener{
        public void onStateNormal();
    }

    public abstract View getContainer();


    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
