/*
 * Stand-in for the TouchGallery library's TouchImageView (ru.truba.touchgallery.TouchView), which
 * no registry serves. Written from the app's callers (activity/view/DragImageView and the
 * *GestureZoomActivity screens that show one picture): an ImageView that shows its picture whole,
 * centred, and lets the user zoom it with two fingers (up to 4 times) and move the zoomed picture
 * with one finger. A tap or a long press that neither zooms nor moves reaches the click listeners.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private Matrix imageMatrix;
    private ScaleGestureDetector scaleDetector;
    private float fitScale = 1f;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean gestureTaken;
    private int touchSlop;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageMatrix = new Matrix();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, current * detector.getScaleFactor()));
                float factor = target / current;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before init() has run.
        if (imageMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Shows the whole picture, as large as the view allows, in the middle of the view. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        imageMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            fitScale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                    (float) viewHeight / drawable.getIntrinsicHeight());
            imageMatrix.setScale(fitScale, fitScale);
            imageMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * fitScale) / 2f,
                    (viewHeight - drawable.getIntrinsicHeight() * fitScale) / 2f);
        } else {
            fitScale = 1f;
        }
        setImageMatrix(imageMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Centres the picture on an axis where it is smaller than the view, else keeps its edges outside the view. */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            setImageMatrix(imageMatrix);
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = shift(rect.left, rect.right, viewWidth);
        float dy = shift(rect.top, rect.bottom, viewHeight);
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private static float shift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void passToView(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.onTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureTaken = false;
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                take(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
                    float x = ev.getX();
                    float y = ev.getY();
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        if (currentScale() > fitScale) {
                            take(ev);
                        }
                    }
                    if (gestureTaken) {
                        imageMatrix.postTranslate(x - lastX, y - lastY);
                        keepInView();
                    }
                    lastX = x;
                    lastY = y;
                } else if (ev.getPointerCount() > 1) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger left on the screen goes on moving the picture from where it is.
                int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(remaining);
                lastY = ev.getY(remaining);
                break;
            }
            default:
                break;
        }
        if (gestureTaken) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** From here on this gesture zooms or moves the picture: no click, no long press. */
    private void take(MotionEvent ev) {
        if (!gestureTaken) {
            gestureTaken = true;
            passToView(ev, MotionEvent.ACTION_CANCEL);
        }
    }
}
