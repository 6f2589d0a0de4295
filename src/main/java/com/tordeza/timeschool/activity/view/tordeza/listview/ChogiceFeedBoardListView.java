package com.tordeza.timeschool.activity.view.tordeza.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.tordeza.timeschool.utils.ViewUtil;

/**
 * Board feed list. Its first header is an empty area that grows while the list is pulled down at
 * the top. Released past the loading height (50dp), the area stays open at that height and the
 * listener's onRefresh runs; resetHeaderHeight closes it. Released short of it, it closes. The
 * listener's onLoad is not called from here: the caller asks for the next page from its own scroll
 * listener.
 */
public class ChogiceFeedBoardListView extends ListView {

    private static final int SCROLL_DURATION = 400;

    /** Drag is damped by this factor. */
    private static final float OFFSET_RADIO = 1.8f;

    private final ChogiceTimLineListViewHeader mHeaderView;
    private final Scroller mScroller;
    private final int mLoadingHeight;
    private PullToZoomListViewEx.Listener listener;

    /** True from the start of a refresh until resetHeaderHeight. */
    private boolean mRefreshing;
    private float mLastY = -1;

    public ChogiceFeedBoardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new ChogiceTimLineListViewHeader(context);
        addHeaderView(mHeaderView);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mLoadingHeight = ViewUtil.dip2px(context, 50);
    }

    public void setListener(PullToZoomListViewEx.Listener listener) {
        this.listener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Opens the header to the loading height, shows the top of the list and starts a refresh
     * (listener.onRefresh), as a pull released past that height does.
     */
    public void onHeaderOnLoadingHeight() {
        mRefreshing = true;
        scrollHeaderTo(mLoadingHeight);
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Closes the header (the refresh is over). */
    public void resetHeaderHeight() {
        mRefreshing = false;
        scrollHeaderTo(0);
    }

    private void scrollHeaderTo(int height) {
        int current = mHeaderView.getVisiableHeight();
        mScroller.forceFinished(true);
        if (current == height) {
            return;
        }
        mScroller.startScroll(0, current, 0, height - current, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    mScroller.forceFinished(true);
                    mHeaderView.setVisiableHeight((int) (deltaY / OFFSET_RADIO) + mHeaderView.getVisiableHeight());
                    setSelection(0);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisiableHeight() > 0) {
                    if (mRefreshing) {
                        scrollHeaderTo(mLoadingHeight);
                    } else if (mHeaderView.getVisiableHeight() >= mLoadingHeight
                            && ev.getAction() == MotionEvent.ACTION_UP) {
                        onHeaderOnLoadingHeight();
                    } else {
                        scrollHeaderTo(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mHeaderView.setVisiableHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
