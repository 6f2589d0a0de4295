/*
 * Stand-in for the PullZoomView library (com.ecloud.pulltozoomview), written from the app's
 * callers (the version served on Maven Central lacks the Listener the app's list callers use, so
 * the whole package is written here).
 *
 * A ScrollView holding, from the top: the zoom view with the header view on top of it (sized by
 * setHeaderLayoutParams), then the content view. Pulled down at the top, the header grows (the
 * zoom view with it) and springs back on release. With parallax on (the default), the zoom view
 * scrolls at half the content's speed.
 */
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends LinearLayout {

    /** A pull is slowed down by this factor: the header grows by half the finger's move. */
    private static final float PULL_RESISTANCE = 2f;
    private static final long SPRING_BACK_MS = 300;

    private final ZoomScrollView scrollView;
    private final ZoomHeaderLayout headerContainer;
    private final FrameLayout contentContainer;
    private View zoomView;
    private View headerView;
    private boolean parallax = true;
    private int headerHeight;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollView = new ZoomScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        headerContainer = new ZoomHeaderLayout(context);
        contentContainer = new FrameLayout(context);
        column.addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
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
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
        if (zoomView != null) {
            zoomView.setTranslationY(parallax ? scrollView.getScrollY() / 2f : 0);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private final class ZoomScrollView extends ScrollView {
        private float lastY;
        private boolean pullingDown;
        private int pullStartHeight;

        ZoomScrollView(Context context) {
            super(context);
        }

        private void sendToScroll(MotionEvent ev, int action) {
            MotionEvent copy = MotionEvent.obtain(ev);
            copy.setAction(action);
            super.onTouchEvent(copy);
            copy.recycle();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (parallax && zoomView != null) {
                zoomView.setTranslationY(t / 2f);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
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
                    if (pullingDown || (dy > 0 && getScrollY() == 0)) {
                        if (!pullingDown) {
                            pullingDown = true;
                            pullStartHeight = headerHeight > 0 ? headerHeight : headerContainer.getHeight();
                            sendToScroll(ev, MotionEvent.ACTION_CANCEL);
                        }
                        int current = headerContainer.getLayoutParams().height > 0
                                ? headerContainer.getLayoutParams().height : pullStartHeight;
                        int height = Math.max(pullStartHeight, current + (int) (dy / PULL_RESISTANCE));
                        setHeaderHeight(height);
                        if (height == pullStartHeight && dy < 0) {
                            pullingDown = false;
                            sendToScroll(ev, MotionEvent.ACTION_DOWN);
                        }
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pullingDown) {
                        pullingDown = false;
                        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, pullStartHeight);
                        animator.setDuration(SPRING_BACK_MS);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setHeaderHeight((Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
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
