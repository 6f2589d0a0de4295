package com.tordeza.timeschool.activity.match.surfaceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.tordeza.timeschool.activity.match.MatchChooseListener;
import com.tordeza.timeschool.entity.http.MatchUserEntity;
import com.tordeza.timeschool.utils.ViewUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * The top card of the match chooser, drawn on a translucent surface that lies above the window.
 * The card is a FaceRect: it can be dragged, and released far enough (a quarter of the width) or
 * flung to the right it is liked, to the left noped; otherwise it springs back. The card below it
 * is shown by the container's back view: this view hands it over with setNextChooseRect and, while
 * the top card moves, feeds the resize queue with the width the card below should have.
 */
public class ChogiceMatchSurfaceViewFront extends SurfaceView implements SurfaceHolder.Callback, FaceRectListener {

    final static int LIKE = 1;
    final static int NOPE = 2;

    private static final long CHOOSE_DURATION = 300;
    private static final long AGAIN_DURATION = 500;

    ChogiceMatchSurfaceView chogiceMatchSurfaceView;

    MatchChooseListener listener;

    BlockingQueue<Integer> mResizeQueue;

    /**
     * Users not yet on a card, in order.
     */
    LinkedList<MatchUserEntity> listDate = new LinkedList<MatchUserEntity>();
    boolean listSet = false;
    /**
     * Whether the listener has heard onCreated (or onOver) for the current list.
     */
    boolean notified = false;

    /**
     * The card on top, drawn here, and the one below it, drawn by the back view.
     */
    FaceRect nowRect;
    FaceRect nextRect;

    int wW, wH;

    SurfaceHolder holder;
    boolean surfaceReady = false;

    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    boolean dragging = false;
    boolean moved = false;
    float downX, downY, lastX, lastY;
    VelocityTracker velocityTracker;
    int touchSlop;
    int flingVelocity;

    ValueAnimator animator;
    /**
     * Whether the running animation takes the top card out.
     */
    boolean flyingOut = false;

    public ChogiceMatchSurfaceViewFront(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        // Undrawn parts stay transparent, and the surface lies above the window so that the card
        // covers the back view.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocity = ViewUtil.dip2px(context, 1000);
    }

    public void setChogiceMatchSurfaceView(ChogiceMatchSurfaceView chogiceMatchSurfaceView) {
        this.chogiceMatchSurfaceView = chogiceMatchSurfaceView;
    }

    public void setListener(MatchChooseListener listener) {
        this.listener = listener;
        notifyCreated();
    }

    public void setResizeQueue(BlockingQueue<Integer> mResizeQueue) {
        this.mResizeQueue = mResizeQueue;
    }

    /**
     * The users to choose from, first one on top. The list is copied. The cards are made once the
     * view knows its size; then the listener hears onCreated and showUser for the top user, or
     * onOver when there is nobody.
     */
    public void setListDate(List<MatchUserEntity> userEntityList) {
        cancelAnimation();
        listDate.clear();
        if (userEntityList != null) {
            listDate.addAll(userEntityList);
        }
        listSet = true;
        notified = false;
        nowRect = null;
        nextRect = null;
        if (wW > 0 && wH > 0) {
            initRects();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0 || (w == wW && h == wH)) {
            return;
        }
        // Cards already shown are remade for the new size, for the same users.
        if (nextRect != null) {
            listDate.addFirst(nextRect.getMatchUserEntity());
        }
        if (nowRect != null) {
            listDate.addFirst(nowRect.getMatchUserEntity());
        }
        wW = w;
        wH = h;
        if (listSet) {
            cancelAnimation();
            initRects();
        }
    }

    private void initRects() {
        nowRect = takeNext();
        nextRect = takeNext();
        showNext();
        draw();
        notifyCreated();
    }

    /**
     * Tells the listener, once per list, that the cards are there, or that there is nobody.
     */
    private void notifyCreated() {
        if (notified || listener == null || !listSet || wW <= 0 || wH <= 0) {
            return;
        }
        notified = true;
        if (nowRect != null) {
            listener.onCreated(this);
            listener.showUser(nowRect.getMatchUserEntity());
        } else {
            listener.onOver();
        }
    }

    private FaceRect takeNext() {
        if (listDate.isEmpty()) {
            return null;
        }
        FaceRect rect = new FaceRect(getContext(), wW, wH, listDate.removeFirst(), this);
        rect.init();
        return rect;
    }

    /**
     * Gives the card below to the back view, at its small size; with none, the back view is
     * emptied.
     */
    private void showNext() {
        if (chogiceMatchSurfaceView == null) {
            return;
        }
        chogiceMatchSurfaceView.setNextChooseRect(nextRect);
        if (nextRect == null) {
            if (chogiceMatchSurfaceView.back != null) {
                chogiceMatchSurfaceView.back.setImageDrawable(null);
            }
        } else if (mResizeQueue != null) {
            mResizeQueue.offer((int) nextRect.getFaceView().minSize);
        }
    }

    /**
     * The card below grows from its small to its full size while the top card moves between
     * getScaleWidth's start and stop distances from home.
     */
    private void offerResize() {
        if (mResizeQueue == null || nowRect == null || nextRect == null) {
            return;
        }
        FaceView faceView = nextRect.getFaceView();
        float distance = (float) Math.hypot(nowRect.left - nowRect.ccX, nowRect.top - nowRect.ccY);
        float width = faceView.getScaleWidth(distance);
        if (width == 0) {
            width = faceView.minSize;
        } else if (width < 0) {
            width = faceView.maxSize;
        }
        mResizeQueue.offer((int) width);
    }

    private void draw() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (nowRect != null) {
                canvas.drawBitmap(nowRect.getBackBitmap(), nowRect.left, nowRect.top, mPaint);
                int alpha = nowRect.getFrontBitmapAlpha();
                if (alpha > 0) {
                    frontPaint.setAlpha(alpha);
                    canvas.drawBitmap(nowRect.getFrontBitmap(), nowRect.left, nowRect.top, frontPaint);
                }
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Likes the top card (the like button) once the listener's wantToLike agrees: the chooser
     * holds the first like until its dialog is confirmed, and the confirmation calls this again.
     * A card springing back goes out from where it is; while it is dragged or already going out,
     * this is ignored.
     */
    public void onLike() {
        if (nowRect != null && !dragging && !flyingOut && (listener == null || listener.wantToLike())) {
            cancelAnimation();
            flyOut(LIKE);
        }
    }

    /**
     * Nopes the top card once the listener's wantToNope agrees, under the same conditions as
     * onLike.
     */
    public void onNope() {
        if (nowRect != null && !dragging && !flyingOut && (listener == null || listener.wantToNope())) {
            cancelAnimation();
            flyOut(NOPE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the resting top card is taken; others reach the views beneath.
                if (nowRect == null || animator != null || !nowRect.contains((int) x, (int) y)) {
                    return false;
                }
                dragging = true;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                velocityTracker.addMovement(event);
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                nowRect.move(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                offerResize();
                draw();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                endDrag();
                if (!moved) {
                    // A tap on the card.
                    if (listener != null) {
                        listener.onClick(nowRect.getMatchUserEntity());
                    }
                } else {
                    onRelease(velocityX);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                endDrag();
                if (moved) {
                    springBack();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Right of home is like and left is nope, once the card is a quarter of the width away or
     * was flung that way. The listener may refuse; the card then springs back.
     */
    private void onRelease(float velocityX) {
        float dx = nowRect.left - nowRect.ccX;
        int choose = 0;
        if (Math.abs(dx) >= wW / 4f) {
            choose = dx > 0 ? LIKE : NOPE;
        } else if (Math.abs(velocityX) >= flingVelocity && dx != 0 && (dx > 0) == (velocityX > 0)) {
            choose = dx > 0 ? LIKE : NOPE;
        }
        if (choose == LIKE && (listener == null || listener.wantToLike())) {
            flyOut(LIKE);
        } else if (choose == NOPE && (listener == null || listener.wantToNope())) {
            flyOut(NOPE);
        } else {
            springBack();
        }
    }

    /**
     * Moves the top card out of the view on the line from home through where it is now, then
     * reports the choice and brings up the next card.
     */
    private void flyOut(final int choose) {
        FaceRect rect = nowRect;
        float dx = rect.left - rect.ccX;
        float dy = rect.top - rect.ccY;
        float toLeft = choose == LIKE ? wW : -rect.w;
        float toTop = rect.top;
        if (dx != 0 && (dx > 0) == (choose == LIKE)) {
            toTop = rect.ccY + dy * (toLeft - rect.ccX) / dx;
            toTop = Math.max(-wH, Math.min(2 * wH, toTop));
        }
        flyingOut = true;
        animateTo(toLeft, toTop, CHOOSE_DURATION, new AccelerateInterpolator(), new Runnable() {
            @Override
            public void run() {
                onChosen(choose);
            }
        });
    }

    private void onChosen(int choose) {
        MatchUserEntity user = nowRect.getMatchUserEntity();
        if (listener != null) {
            if (choose == LIKE) {
                listener.likeSuccess(user);
            } else {
                listener.nopeSuccess(user);
            }
        }
        nowRect = nextRect;
        nextRect = takeNext();
        showNext();
        draw();
        if (listener != null) {
            if (nowRect != null) {
                listener.showUser(nowRect.getMatchUserEntity());
            } else {
                listener.onOver();
            }
        }
    }

    private void springBack() {
        final FaceRect rect = nowRect;
        animateTo(rect.ccX, rect.ccY, AGAIN_DURATION, new OvershootInterpolator(), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAgain(rect.getMatchUserEntity());
                }
            }
        });
    }

    private void animateTo(final float toLeft, final float toTop, long duration, Interpolator interpolator, final Runnable onEnd) {
        final FaceRect rect = nowRect;
        final float fromLeft = rect.left;
        final float fromTop = rect.top;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                rect.move(fromLeft + (toLeft - fromLeft) * f - rect.left, fromTop + (toTop - fromTop) * f - rect.top);
                offerResize();
                draw();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                flyingOut = false;
                if (!cancelled) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * A card's avatar has loaded: redraw it where it is shown.
     */
    @Override
    public void onRefresh(final FaceRect faceRect) {
        post(new Runnable() {
            @Override
            public void run() {
                if (faceRect == nowRect) {
                    draw();
                } else if (faceRect == nextRect && chogiceMatchSurfaceView != null) {
                    chogiceMatchSurfaceView.setNextChooseRect(faceRect);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.holder = surfaceHolder;
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }
}
