package com.tordeza.timeschool.activity.match.surfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A translucent SurfaceView that draws the current face rect's back bitmap at that rect's
 * position. Its resize thread lives from surfaceCreated to surfaceDestroyed.
 */
public class ChogiceMatchSurfaceViewBack extends SurfaceView implements SurfaceHolder.Callback {

    FaceRect nowRect;

    Thread resizeThread;

    private BlockingQueue<Integer> mResizeQueue = new LinkedBlockingQueue<Integer>();

    Paint mPaint = new Paint();

    ChogiceMatchSurfaceView chogiceMatchSurfaceView;

    SurfaceHolder holder;

    public ChogiceMatchSurfaceViewBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        // The translucent format lets views beneath show through undrawn areas.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void refresh() {
        // Nothing is drawn until a rect has been set.
        if (nowRect != null && holder != null) {
            Canvas canvas = lockCanvas(null);
            if (canvas == null) {
                return;
            }
            // 画图片
            canvas.drawBitmap(nowRect.getBackBitmap(), nowRect.left, nowRect.top, mPaint);
            unlockCanvasAndPost(canvas);
        }
    }

    public Canvas lockCanvas(Rect dirty) {
        Canvas canvas = null;
        // Locks only the dirty region when one is given, and otherwise the whole surface.
        if (dirty != null) {
            canvas = holder.lockCanvas(dirty);
        } else {
            canvas = holder.lockCanvas();
        }

        // 清屏为透明
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        return canvas;
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The thread starts and the queue goes to the front view only once the surface exists.
        // chogiceMatchSurfaceView must already be set by then.
        this.holder = surfaceHolder;
        resizeThread = new Thread(onResizeThread);
        resizeThread.start();
        chogiceMatchSurfaceView.setResizeQueue(mResizeQueue);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        resizeThread.interrupt();
    }

    public FaceRect getNowRect() {
        return nowRect;
    }

    public void setNowRect(FaceRect nowRect) {
        this.nowRect = nowRect;
        refresh();
    }

    Runnable onResizeThread = new Runnable() {
        @Override
        public void run() {
            // An interrupt from surfaceDestroyed ends the loop and the thread.
            try {
                // take() blocks until a distance arrives. clear() drops values queued meanwhile,
                // so a burst collapses to one.
                for (; ; ) {
                    final int distance = mResizeQueue.take();
                    if (nowRect != null && distance > 0) {

                    }
                    mResizeQueue.clear();
                }
            } catch (InterruptedException e) {

            }
        }
    };


    public ChogiceMatchSurfaceView getChogiceMatchSurfaceView() {
        return chogiceMatchSurfaceView;
    }

    public void setChogiceMatchSurfaceView(ChogiceMatchSurfaceView chogiceMatchSurfaceView) {
        this.chogiceMatchSurfaceView = chogiceMatchSurfaceView;
    }
}
