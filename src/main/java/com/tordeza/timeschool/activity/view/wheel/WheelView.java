package com.tordeza.timeschool.activity.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tordeza.timeschool.utils.ViewUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 滑轮: a vertical wheel of the adapter's items with the current item in the middle. Dragging
 * scrolls it, a fling keeps it turning, and when it stops it settles on the nearest item; the
 * scrolling listeners hear when a scroll starts and when it has settled.
 */
public class WheelView extends View {

    /** Rows shown at once; the current item is the middle one. */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLLING_DURATION = 400;
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /** Left and right padding of the items, in dp. */
    private static final int PADDING_DP = 10;
    private static final int CENTER_LINE_COLOR = 0xFFD0D0D0;

    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_JUSTIFY = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int itemHeight = 0;
    private final int padding;

    /** Item views from firstItem on, drawn shifted so that currentItem sits in the middle. */
    private LinearLayout itemsLayout;
    private int firstItem;
    private final LinkedList<View> recycledItems = new LinkedList<View>();

    /** How far the items are moved down (positive) or up from the settled position, in px. */
    private int scrollingOffset;
    private boolean isScrollingPerformed;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int scrollMode = MODE_NONE;
    private int lastScrollY;
    private float lastTouchedY;

    private final Paint centerLinePaint;

    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = ViewUtil.dip2px(context, PADDING_DP);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is handled in onTouchEvent.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                scroller.forceFinished(true);
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                scrollMode = MODE_FLING;
                invalidate();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        centerLinePaint = new Paint();
        centerLinePaint.setColor(CENTER_LINE_COLOR);
        centerLinePaint.setStrokeWidth(Math.max(1, ViewUtil.dip2px(context, 1)));
    }

    /**
     * 设置适配器. The current index is kept, or moved to the last item if the new adapter has fewer.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        // Views of the old adapter are not reused for the new one.
        recycledItems.clear();
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项. An index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            currentItem = index;
            scrollingOffset = 0;
            invalidate();
        }
    }

    // ---------------------------------------------------------------- scrolling

    private void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void finishScrolling() {
        scrollMode = MODE_NONE;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    /**
     * Moves the items by delta px. Whenever the offset passes half an item, the current item
     * changes and the offset is taken relative to the new one. At either end the current item
     * stays and only the offset grows (up to the wheel's height), to be settled back later.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;

        int height = getItemHeight();
        if (height <= 0) {
            return;
        }
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }

        scrollingOffset = offset - count * height;
        if (getHeight() > 0 && Math.abs(scrollingOffset) > getHeight()) {
            scrollingOffset = scrollingOffset > 0 ? getHeight() : -getHeight();
        }
    }

    /** Settles on the nearest item, then tells the listeners that the scroll is over. */
    private void justify() {
        if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLLING_DURATION);
            scrollMode = MODE_JUSTIFY;
            invalidate();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (scrollMode == MODE_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
        }
        if (!scroller.isFinished()) {
            postInvalidate();
            return;
        }
        if (scrollMode == MODE_FLING) {
            justify();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                scroller.forceFinished(true);
                scrollMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    lastTouchedY = event.getY();
                }
                break;
            default:
                break;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        if (!flung && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    // ---------------------------------------------------------------- items and layout

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        if (itemHeight == 0) {
            return getHeight() / VISIBLE_ITEMS;
        }
        return itemHeight;
    }

    /**
     * Fills itemsLayout with the views of the items that can be seen around the current one (one
     * more on each side for a scroll in progress). Slots before the first or after the last item
     * stay empty.
     */
    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledItems.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();

        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int range = VISIBLE_ITEMS / 2 + 1;
        int height = getItemHeight();
        if (height > 0) {
            // A large offset during a scroll shows items further away.
            range += Math.abs(scrollingOffset) / height;
        }
        int count = viewAdapter.getItemsCount();
        int first = Math.max(0, currentItem - range);
        int last = Math.min(count - 1, currentItem + range);
        for (int i = first; i <= last; i++) {
            View view = viewAdapter.getItem(i, recycledItems.poll(), itemsLayout);
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                itemsLayout.addView(view);
            }
        }
        firstItem = first;
    }

    /** Measures itemsLayout and returns the wheel's width for the given spec. */
    private int calculateLayoutWidth(int widthSize, int mode) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();

        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += 2 * padding;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * padding), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        rebuildItems();
        int width = calculateLayoutWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(getItemHeight() * VISIBLE_ITEMS, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        rebuildItems();
        calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());

        int height = getItemHeight();
        // Top of itemsLayout such that currentItem's row is centred, moved by the scroll offset.
        int top = (getHeight() - height) / 2 - (currentItem - firstItem) * height + scrollingOffset;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(padding, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        int centerTop = (getHeight() - height) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, centerLinePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, centerLinePaint);
    }
}
