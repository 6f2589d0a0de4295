/*
 * ListView with a stretchable top header: dragging down while the first row is at the top grows
 * the header by the drag distance divided by 1.8, and lifting the finger animates its height back
 * to 0 over 400 ms. resetHeaderHeight starts a Scroller, and computeScroll copies its current Y
 * into the header height each frame until it finishes. The list registers itself as its own scroll
 * listener, with both callbacks empty.
 */
package com.tordeza.timeschool.activity.view.tordeza.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ViewUtil;

@SuppressLint("ClickableViewAccessibility")
public class TordezaTimeLineDetailListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLL_DURATION = 400;

    /**
     * Drag damping: an 18 px finger move changes the header height by 10 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    boolean rightFlingBack = false;
    boolean leftFlingBack = false;
    private int xDistance = 100;
    private int yDistance = 15;
    private int minVelocity = 0;
    Context mContext;
    ChogiceTimLineListViewHeader mHeaderView;
    private Scroller mScroller;

    /**
     * -1 means no reference point; onTouchEvent seeds it from the first event it sees.
     */
    private float mLastY = -1; // save event y

    public TordezaTimeLineDetailListView(Context context) {
        this(context, null);
    }

    public TordezaTimeLineDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordezaTimeLineDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        mContext = context;
        {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TimeLineXListView, defStyle, 0);
            rightFlingBack = a.getBoolean(0, false);
            leftFlingBack = a.getBoolean(1, false);

            a.recycle();
        }
        xDistance = ViewUtil.dip2px(context, xDistance);

        mHeaderView = new ChogiceTimLineListViewHeader(context);
        addHeaderView(mHeaderView);
        mScroller = new Scroller(context, new DecelerateInterpolator());

        super.setOnScrollListener(this);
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
                // Grows the header only on downward moves at the top, but lets upward moves shrink
                // it while any of it is visible.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            // UP, CANCEL and any other action end the drag: the reference point is cleared and, at
            // the top, the header snaps back.
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // Scrolls Y from the current height to 0; for example a 120 px header moves by -120 over
        // 400 ms.
        mScroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
        invalidate();
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates toward zero, so a damped delta between -1 and 1 changes nothing.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        setSelection(0); // scroll to top each time
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // postInvalidate asks for another frame, so this repeats until the Scroller reports it
            // is done.
            mHeaderView.setVisiableHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
