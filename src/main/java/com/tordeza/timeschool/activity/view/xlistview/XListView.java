/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. During a drag, onTouchEvent
 * resizes the header's visible height or the footer's bottom margin by the damped finger movement.
 * On release it decides whether to start a refresh or a load, then animates the view back through
 * one shared Scroller that computeScroll applies each frame; mScrollBack says which view the
 * animation moves. The list registers itself as its own scroll listener to learn the total item
 * count used for the end check. The refreshing and loading flags stay set until the owner calls
 * stopRefresh or stopLoadMore.
 */
package com.tordeza.timeschool.activity.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-to-refresh and load-more. Pulled down at the top, the header grows; released
 * past its content height, it stays open and the listener's onRefresh runs until stopRefresh.
 * Pulled up at the end, the footer rises; released past PULL_LOAD_MORE_DELTA (or tapped), the
 * listener's onLoadMore runs until stopLoadMore. The list is its own scroll listener; one set with
 * setOnScrollListener is called from it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Values of mScrollBack. Both animations share mScroller, so only the most recently started
     * one is applied.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** Footer pull, in px, past which a release loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** Drag is damped by this factor. */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no drag position is held; the value is set on the next event and cleared on every
     * action other than DOWN and MOVE.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    /**
     * Listener set by the caller through setOnScrollListener, called from this class's own scroll
     * callbacks.
     */
    private OnScrollListener mScrollListener;

    protected IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    /**
     * Header height past which a release refreshes, and the height the header settles at while
     * refreshing; it is read once from the header.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    protected XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    protected boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Total count last passed to onScroll, 0 until the first call; the end check compares it with
     * getLastVisiblePosition.
     */
    private int mTotalItemCount;

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Goes to super because this class's setOnScrollListener only stores the listener, which
        // would never register the list itself.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        mHeaderViewHeight = mHeaderView.getNativeHeight();
        addHeaderView(mHeaderView);

        mFooterView = new XListViewFooter(context);
        // Load-more starts off, as mEnablePullLoad does.
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, here, so that it follows any footer added before.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public XListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the header's space is kept; it can still be pulled, but a
        // release does not refresh while mEnablePullRefresh is false.
        mHeaderView.getContainer().setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Clears any load still marked running, so the footer reacts to the next pull or tap.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /** Closes the header after a refresh. */
    public void stopRefresh() {
        // The guard makes extra calls harmless when no refresh is running.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /** Starts a load-more when load-more is on (subclasses call this when the end is reached). */
    protected void onCanStartLoadMore() {
        if (mEnablePullLoad) {
            startLoadMore();
        }
    }

    /**
     * Starts a refresh without a pull: the header opens to its content height and onRefresh runs.
     * Nothing happens while pull-refresh is off or a refresh is running.
     */
    protected void onCanStartRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        if (mHeaderView.getVisibility() != View.VISIBLE) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        int height = mHeaderView.getVisiableHeight();
        mScrollBack = SCROLLBACK_HEADER;
        // Animates from the current height to the content height, e.g. 0 to 60 gives a distance of
        // 60; setSelection(0) then scrolls the list up so the opening header is on screen.
        mScroller.startScroll(0, height, 0, mHeaderViewHeight - height, SCROLL_DURATION);
        setSelection(0);
        invalidate();
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    protected void startLoadMore() {
        // The guard keeps a tap, a pull and onCanStartLoadMore from calling onLoadMore twice for
        // one load.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // A header hidden by its owner shows again once a pull starts.
        if (mEnablePullRefresh && mHeaderView.getVisibility() != View.VISIBLE) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // With a content height of 60, a visible height of 70 shows READY, and a release at
            // that point refreshes.
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at its top, so the drag grows the header instead of scrolling the
        // items.
        setSelection(0);
    }

    /** Closes the header, or brings it back to its content height while refreshing. */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height is left where it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        // E.g. refreshing at 80 with a content height of 60 animates from 80 to 60; without a
        // refresh, any height animates to 0.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The margin accumulates over the drag: 40 plus 15 gives 55, which is over 50, so the
        // footer shows READY.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last position when no DOWN has been seen since the last reset, so the first
        // delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once the header shows, drags either way resize it; while it is closed, only a
                // downward drag opens it.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // The damping turns a 36 px drag into 20 px of header.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so that an upward drag, with a negative delta, grows the footer
                    // margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Runs for every action other than DOWN and MOVE, including UP and CANCEL.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisiableHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // The flag is set before resetHeaderHeight, so the header settles at its
                        // content height instead of closing.
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && !mPullLoading
                            && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still goes to ListView, so the items scroll as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame applies its current value and postInvalidate asks
        // for the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of registering it, so the list stays registered as its own
        // scroll listener.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Stored before forwarding, for the footer checks in onTouchEvent.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Called when a refresh or load starts; the owner ends it with stopRefresh or stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
