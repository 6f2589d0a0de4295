package com.tordeza.timeschool.activity.match.surfaceview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows the face rect's back bitmap placed by an image matrix. Its resize thread starts when the
 * container is attached and stops in onDestory.
 */
public class ChogiceMatchSurfaceViewBackImageView extends ImageView {

    FaceRect nowRect;

    Thread resizeThread;

    BlockingQueue<Integer> mResizeQueue = new LinkedBlockingQueue<Integer>();

    Paint mPaint = new Paint();

    ChogiceMatchSurfaceView chogiceMatchSurfaceView;

    boolean max = false;
    boolean min = false;

    public ChogiceMatchSurfaceViewBackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect, since other scale types
        // replace the matrix.
        this.setScaleType(ScaleType.MATRIX);
    }

    public void refresh() {
        if (nowRect != null) {
            // Posted so the bitmap and matrix are set on the UI thread.
            this.post(new Runnable() {
                public void run() {
                    try {
                        ChogiceMatchSurfaceViewBackImageView.this.setImageBitmap(nowRect.getBackBitmap());
                        // Offset is half the size difference, and sc is minSize over maxSize. For
                        // example, maxSize 200 and minSize 100 give dx = 50.
                        int dx = (int) ((nowRect.faceView.maxSize - nowRect.faceView.minSize) / 2);
                        float sc = nowRect.faceView.minSize / nowRect.faceView.maxSize;
                        Matrix matrix = new Matrix();
                        matrix.setScale(sc, sc);
                        matrix.postTranslate(dx, dx);
                        ChogiceMatchSurfaceViewBackImageView.this.setImageMatrix(matrix);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public FaceRect getNowRect() {
        return nowRect;
    }

    public void setNowRect(FaceRect nowRect) {
        this.nowRect = nowRect;
        refresh();
    }

    Runnable onResizeThread = new  Runnable() {
        @Override
        public void run() {
            try {
                for (; ; ) {
                    final int distance = mResizeQueue.take();
                    // Only positive distances are applied, on the UI thread. clear() drops the
                    // rest, so a burst yields one update.
                    if (nowRect != null && distance > 0) {
                        ChogiceMatchSurfaceViewBackImageView.this.post(new MatrixRun(distance));
                    }
                    mResizeQueue.clear();
                }
            } catch (InterruptedException e) {

            }
        }
    };

    /**
     * Turns a target width into a matrix. For example, baseWH 300, distance 200 and a 400-wide
     * head bitmap give dx = (300 - 200) / 2 = 50 and scale 200 / 400 = 0.5.
     */
    class MatrixRun implements Runnable {

        float sc;

        public MatrixRun(float sc) {
            this.sc = sc;
        }

        @Override
        public void run() {
            if (nowRect != null) {
                // dx must use the raw width, before sc is turned into a ratio below.
                int dx = (int) ((nowRect.faceView.getBaseWH() - sc) / 2);
                sc = sc / nowRect.faceView.getUserHeadBitmap().getWidth();

                // A non-positive scale leaves the current matrix in place.
                if (sc > 0) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(sc, sc);
                    matrix.postTranslate(dx, dx);
                    ChogiceMatchSurfaceViewBackImageView.this.setImageMatrix(matrix);
                }
            }

        }
    }

    public ChogiceMatchSurfaceView getChogiceMatchSurfaceView() {
        return chogiceMatchSurfaceView;
    }

    /**
     * Starts a new resize thread on every call and gives its queue to the container's front view,
     * which must already be set.
     */
    public void setChogiceMatchSurfaceView(ChogiceMatchSurfaceView chogiceMatchSurfaceView) {
        this.chogiceMatchSurfaceView = chogiceMatchSurfaceView;
        resizeThread = new Thread(onResizeThread);
        resizeThread.start();
        this.chogiceMatchSurfaceView.setResizeQueue(mResizeQueue);
    }

    /**
     * The interrupt makes take() throw, which ends the thread.
     */
    public void onDestory() {
        resizeThread.interrupt();
    }

}
