package com.tordeza.timeschool.activity.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-to-refresh and load-more whose headers come from the subclass. The
 * constructor adds, in this order: the headers of initHeaderContext (the top header first), the
 * refresh header (getHeaderView), then those of initHeaderAfterContext. Pulled down while the top
 * header is fully shown, the refresh header grows; released past getHeaderViewHeight, it stays
 * open and onRefresh runs until stopRefresh. Pulled up at the end, the footer rises; released past
 * PULL_LOAD_MORE_DELTA (or tapped), onLoadMore runs until stopLoadMore.
 */
public abstract class BaseRefreshXListView extends ListView {

    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** Footer pull, in px, past which a release loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** Drag is damped by this factor. */
    private static final float OFFSET_RADIO = 1.8f;

    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;

    private IXListViewListener mListViewListener;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public BaseRefreshXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());

        initHeaderContext(context);
        addHeaderView(getHeaderView());
        initHeaderAfterContext(context);

        mFooterView = new XListViewFooter(context);
        // Load-more starts off, as mEnablePullLoad does.
        mFooterView.hide();
    }

    /** Builds the headers and adds those that go above the refresh header. */
    public abstract void initHeaderContext(Context context);

    /** Adds the headers and footers that go below the refresh header. */
    public void initHeaderAfterContext(Context context) {
    }

    /** The part of the refresh header hidden while pull-refresh is off. */
    public abstract View getHeaderViewContent();

    /** Refresh header height, in px, past which a release refreshes. */
    public abstract int getHeaderViewHeight();

    /** The first header: a pull refreshes only while it is fully shown. */
    public abstract View getViewTopHeader();

    public abstract BaseRefreshXListViewHeader getHeaderView();

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The load-more footer goes in once, here, so that it follows the subclass's footers.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        getHeaderViewContent().setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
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

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /** Closes the refresh header after a refresh. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            getHeaderView().setState(BaseRefreshXListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private boolean isTopHeaderShown() {
        View top = getViewTopHeader();
        return getFirstVisiblePosition() == 0 && (top == null || top.getTop() >= 0);
    }

    private boolean isAtEnd() {
        return getLastVisiblePosition() == getCount() - 1;
    }

    private void updateHeaderHeight(float delta) {
        BaseRefreshXListViewHeader header = getHeaderView();
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (header.getVisiableHeight() > getHeaderViewHeight()) {
                header.setState(BaseRefreshXListViewHeader.STATE_READY);
            } else {
                header.setState(BaseRefreshXListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    /** Closes the refresh header, or brings it back to its full height while refreshing. */
    private void resetHeaderHeight() {
        int height = getHeaderView().getVisiableHeight();
        if (height == 0) {
            return;
        }
        int headerHeight = getHeaderViewHeight();
        if (mPullRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (mPullRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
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
                if (isTopHeaderShown()
                        && (getHeaderView().getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (isAtEnd() && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1;
                if (isTopHeaderShown() && getHeaderView().getVisiableHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getHeaderView().getVisiableHeight() > getHeaderViewHeight()) {
                        mPullRefreshing = true;
                        getHeaderView().setState(BaseRefreshXListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (isAtEnd()) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                getHeaderView().setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
