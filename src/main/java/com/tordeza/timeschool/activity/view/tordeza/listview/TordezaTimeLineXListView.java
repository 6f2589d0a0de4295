/*
 * Timeline list on XListView that starts a refresh 1.5 s after onInitLoad, and loads more when
 * scrolling settles with the last row visible. When the refresh header reports its normal state,
 * the listener calls MainApplication.refreshTimeLineRaw. The constructor reads two fling flags
 * from the TimeLineXListView attributes and converts the minimum distance of 100 with
 * ViewUtil.dip2px.
 */
package com.tordeza.timeschool.activity.view.tordeza.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.xlistview.XListView;
import com.tordeza.timeschool.activity.view.xlistview.XListViewHeader;
import com.tordeza.timeschool.utils.ViewUtil;

public class TordezaTimeLineXListView extends XListView {

    boolean rightFlingBack = false;
    boolean leftFlingBack = false;
    private int verticalMinDistance = 100;
    private int minVelocity = 0;

    Context mContext;

    public TordezaTimeLineXListView(Context context) {
        this(context, null);
    }

    GestureDetectorCompat myGestureDetector = null;

    public TordezaTimeLineXListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordezaTimeLineXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        mContext = context;
        {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TimeLineXListView, defStyle, 0);
            // Indices 0 and 1 of the styleable; both false when unset.
            rightFlingBack = a.getBoolean(0, false);
            leftFlingBack = a.getBoolean(1, false);

            a.recycle();
        }
        verticalMinDistance = ViewUtil.dip2px(context, verticalMinDistance);

        // getHeaderView must already return the header here, since the listener is set on it
        // during construction.
        getHeaderView().setListener(new XListViewHeader.Listener() {
            @Override
            public void onStateNormal() {
                MainApplication.getInstance().refreshTimeLineRaw();
            }
        });
    }


    public void onInitLoad(){
        final TordezaTimeLineXListView timeLineXListView = this;
        // Posted on this view's message queue, so the refresh starts on the UI thread once 1500 ms
        // have passed.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeLineXListView.onCanStartRefresh();
            }
        }, 1500);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            // A detector, when set, sees each event first; either way super.onTouchEvent's result
            // is returned, and exceptions in the try block are dropped.
            if (myGestureDetector != null && myGestureDetector.onTouchEvent(e))
                return super.onTouchEvent(e);
        } catch (Exception ex) {

        }

        return super.onTouchEvent(e);
    }

    @Override
    public void startLoadMore() {
        // Guard so onLoadMore runs once while mPullLoading stays true.
        if (!mPullLoading) {
            mPullLoading = true;
            // 2: footer loading state
            mFooterView.setState(2);
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {

            case OnScrollListener.SCROLL_STATE_IDLE:
                // getCount includes header and footer views, so this means the very last row,
                // whatever kind, is visible.
                if(view.getLastVisiblePosition()==view.getCount()-1){
                    onCanStartLoadMore();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:

                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
        super.onScrollStateChanged(view, state);
    }
}
