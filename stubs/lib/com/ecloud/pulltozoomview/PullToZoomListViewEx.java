/*
 * Stand-in for the PullZoomView library (com.ecloud.pulltozoomview) in the form the app calls it:
 * the version served on Maven Central (com.github.frank-zhu:pullzoomview:1.0.0) has no nested
 * Listener nor setListener, so this is written from the app's callers instead.
 *
 * A ListView (getPullRootView()) whose first header row holds the zoom view with the header view
 * on top of it, sized by setHeaderLayoutParams. Pulled down at the top, the header grows (the zoom
 * view with it) and springs back on release; a release past a threshold calls Listener.onRefresh().
 * Listener.onLoad() is not called from here: the callers ask for the next page from their own
 * scroll listener on getPullRootView().
 * With parallax on (the default), the zoom view scrolls at half the list's speed. Zoom and header
 * views are laid over each other from the header's top (see ZoomHeaderLayout).
 */
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToZoomListViewEx extends LinearLayout {

    public interface Listener {
        void onRefresh();

        void onLoad();
    }

    /** A pull is slowed down by this factor: the header grows by half the finger's move. */
    private static final float PULL_RESISTANCE = 2f;
    private static final int TRIGGER_DP = 60;
    private static final long SPRING_BACK_MS = 300;

    private final ZoomListView listView;
    private final ZoomHeaderLayout headerContainer;
    private final int triggerDistance;
    private View zoomView;
    private View headerView;
    private Listener listener;
    private boolean parallax = true;
    private int headerHeight;

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DP,
                context.getResources().getDisplayMetrics());
        listView = new ZoomListView(context);
        headerContainer = new ZoomHeaderLayout(context);
        listView.addHeaderView(headerContainer);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getPullRootView() {
        return listView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        headerContainer.addView(zoomView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateParallax();
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
        updateParallax();
    }

    /** Moves the zoom view down by half of how far the header has scrolled off the top. */
    private void updateParallax() {
        if (zoomView == null) {
            return;
        }
        boolean headerShown = listView.getFirstVisiblePosition() == 0 && headerContainer.getParent() == listView;
        int scrolledOff = headerShown ? Math.max(0, -headerContainer.getTop()) : 0;
        zoomView.setTranslationY(parallax ? scrolledOff / 2f : 0);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** The header's resting height: the one set by setHeaderLayoutParams, else its laid-out height. */
    private int restingHeight() {
        return headerHeight > 0 ? headerHeight : headerContainer.getHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private void springBack(int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(SPRING_BACK_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private final class ZoomListView extends ListView {
        private float lastY;
        private boolean pullingDown;
        private int pullStartHeight;

        ZoomListView(Context context) {
            super(context);
        }

        /** AbsListView calls this whenever its rows move. */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            updateParallax();
        }

        private boolean atTop() {
            return getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0;
        }

        private void sendToList(MotionEvent ev, int action) {
            MotionEvent copy = MotionEvent.obtain(ev);
            copy.setAction(action);
            super.onTouchEvent(copy);
            copy.recycle();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A row may take the DOWN; the gesture starts here all the same.
                lastY = ev.getY();
                pullingDown = false;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    pullingDown = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    if (pullingDown || (dy > 0 && atTop())) {
                        if (!pullingDown) {
                            pullingDown = true;
                            pullStartHeight = restingHeight();
                            // The list lets go of this gesture (no click, no long press).
                            sendToList(ev, MotionEvent.ACTION_CANCEL);
                        }
                        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
                        int height = lp != null && lp.height > 0 ? lp.height : pullStartHeight;
                        height = Math.max(pullStartHeight, height + (int) (dy / PULL_RESISTANCE));
                        setHeaderHeight(height);
                        if (height == pullStartHeight && dy < 0) {
                            // Pushed back to rest: the list takes the gesture again.
                            pullingDown = false;
                            sendToList(ev, MotionEvent.ACTION_DOWN);
                        }
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pullingDown) {
                        pullingDown = false;
                        int height = headerContainer.getLayoutParams().height;
                        springBack(height, pullStartHeight);
                        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                                && height - pullStartHeight >= triggerDistance && listener != null) {
                            listener.onRefresh();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
}
