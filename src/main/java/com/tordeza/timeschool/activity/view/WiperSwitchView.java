/*
 * A slide toggle drawn from three bitmaps: an on background, an off background and a handle.
 * onTouch records the finger's x in nowX while sliding and decides the state on release. onDraw
 * picks the background from nowX and places the handle either under the finger or at the edge for
 * nowStatus, clamped inside the background. setChecked sets the state without notifying
 * OnChangedListener, while every release notifies it; TouchListener gets down, move and up hooks,
 * with cancel reported as up.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordeza.timeschool.R;

public class WiperSwitchView extends View implements View.OnTouchListener {


    /**
     * All positions are measured in these bitmaps' pixel widths, because the view draws them at
     * the origin without scaling.
     */
    private Bitmap bg_on, bg_off, slipper_btn;
    private float nowX;// 当前x坐标
    private boolean onSlip = false;// 是否在滑动
    private float downX;// 按下时的x;
    private boolean nowStatus = false;// 开关当前状态
    private OnChangedListener onChangedListener;// 监听事件
    TouchListener touchListener;


    public interface OnChangedListener {
        public void OnChanged(WiperSwitchView wiperSwitch, boolean checkState);// 状态变化
    }


    public WiperSwitchView(Context paramContext) {
        super(paramContext);
        init();
    }

    public WiperSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void init() {
        bg_on = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_switch_on);
        bg_off = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_switch_off);
        slipper_btn = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_switch_handle);
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        // With bg_on 100 px wide, nowX below 50 draws the off background and 50 or more draws the
        // on one, the same threshold ACTION_UP uses.
        if (nowX < (bg_on.getWidth() / 2)) {// 画上背景
            canvas.drawBitmap(bg_off, matrix, paint);
        } else {
            canvas.drawBitmap(bg_on, matrix, paint);
        }

        float btnLeftX = 0;

        // 滑动中
        if (onSlip) {
            // The handle is centred under the finger: with bg_on 100, handle 40 and nowX 70,
            // btnLeftX is 70-20=50; nowX 120 gives 100-20=80, which the clamp below lowers to 60.
            if (nowX >= bg_on.getWidth())// 是否划出指定范围,不能让滑块跑到外头,必须做这个判断
                btnLeftX = bg_on.getWidth() - slipper_btn.getWidth() / 2;
            else
                btnLeftX = nowX - slipper_btn.getWidth() / 2;
        } else {
            // 根据当前的状态设置滑块的X坐标
            if (nowStatus) {
                btnLeftX = bg_on.getWidth() - slipper_btn.getWidth();
            } else {
                btnLeftX = 0;
            }
        }

        // 对滑块滑动进行异常处理，不能让滑块出界
        if (btnLeftX < 0)
            btnLeftX = 0;
        else if (btnLeftX > bg_on.getWidth() - slipper_btn.getWidth())
            btnLeftX = bg_on.getWidth() - slipper_btn.getWidth();


        // 画出滑块
        canvas.drawBitmap(slipper_btn, btnLeftX, 0, paint);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();
                if (touchListener != null) {
                    touchListener.actionMove();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A touch that starts outside the off bitmap's bounds returns false, so this
                // listener receives no further events of that gesture.
                if (event.getX() > bg_off.getWidth() || event.getY() > bg_off.getHeight())
                    return false;
                onSlip = true;
                downX = event.getX();
                nowX = downX;

                if (touchListener != null) {
                    touchListener.actionDown();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // Taken over by a scrolling parent: back to the state the touch started from.
                onSlip = false;
                // Puts nowX back at the edge for the stored state without calling
                // OnChangedListener.
                setChecked(nowStatus);
                if (touchListener != null) {
                    touchListener.actionUp();
                }
                break;
            case MotionEvent.ACTION_UP:
                onSlip = false;
                // On a 100 px background, a release at x 50 or beyond turns the switch on and
                // keeps nowX at the finger so onDraw picks the on background; otherwise nowX goes
                // to 0.
                if (event.getX() >= (bg_on.getWidth() / 2)) {
                    nowStatus = true;
                    nowX = event.getX();
                } else {
                    nowStatus = false;
                    nowX = 0;
                }
                if (onChangedListener != null) {
                    // Called on every release, even when the state did not change.
                    onChangedListener.OnChanged(WiperSwitchView.this, nowStatus);
                }


                if (touchListener != null) {
                    touchListener.actionUp();
                }

                break;
            default:
                break;
        }
        // Every handled event redraws, and returning true consumes it.
        invalidate();
        return true;
    }


    /**
     * 为滑块状态设置监听事件
     */
    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    /**
     * 为 UI 设置状态
     */
    public void setChecked(boolean checked) {
        if (checked)
            nowX = bg_off.getWidth();// 一开始在右边
        else
            nowX = 0;
        nowStatus = checked;
        invalidate();
    }


    public boolean isChecked() {
        return nowStatus;
    }

    public interface TouchListener {
        void actionDown();

        void actionMove();

        void actionUp();

    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
