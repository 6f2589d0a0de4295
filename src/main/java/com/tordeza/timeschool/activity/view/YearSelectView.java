/*
 * A bottom-sliding year picker. init fills a wheel with the current year and the nineteen years
 * before it, newest first, and preselects the fourth entry. show slides the panel up into place
 * and makes it visible, and dismiss slides it down and hides it. The done text both dismisses the
 * panel and passes the chosen year, parsed back to int, to OnYearSelected.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.WheelView;

public class YearSelectView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private WheelView wYear;
    private TextView txtDone;
    /**
     * Duration in milliseconds for both the show and the dismiss slide.
     */
    private final int ANIM_TIME = 100;
    private String[] year_result;
    private OnYearSelected onYearSelected;


    public YearSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public YearSelectView(Context context) {
        this(context, null);
    }

    public YearSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.year_select, null);
        txtDone = (TextView) inflate.findViewById(R.id.txt_choice_year_done);
        wYear = (WheelView) inflate.findViewById(R.id.wheel_year);
        Time time = new Time();
        time.setToNow();
        int year = time.year;//获取年份数值
        // If the clock reads year Y, index 0 holds Y and index 19 holds Y-19.
        year_result = new String[20];
        for (int i = 0; i < 20; i++) {
            year_result[i] = "" + (year);
            year--;

        }

        txtDone.setOnClickListener(this);

        ArrayWheelAdapter<String> eachGradeAdapter = new ArrayWheelAdapter<String>(mContext, year_result);
        eachGradeAdapter.setItemResource(R.layout.adapter_textview);
        wYear.setViewAdapter(eachGradeAdapter);
        // Index 3 preselects Y-3.
        wYear.setCurrentItem(3);
        // Starts invisible but still laid out; show sets VISIBLE when its animation starts.
        setVisibility(INVISIBLE);
        addView(inflate);
    }

    public boolean isShow() {
        // Stays true for the whole dismiss animation, since GONE is set only when that animation
        // ends.
        return getVisibility() == VISIBLE;
    }


    public void show() {
        // Moves from one full own height below to the resting position, so the panel rises from
        // beneath itself.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
               Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(ANIM_TIME);
        // Fill-after holds the end frame until onAnimationEnd clears the animation, leaving the
        // view at its laid-out position.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(translateAnimation);
    }

    public void dismiss() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden before the fill-after animation is cleared, so the panel does not jump
                // back into view at its resting position.
                setVisibility(GONE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(translateAnimation);
    }

    public void setOnYearSelected(OnYearSelected onYearSelected) {
        this.onYearSelected = onYearSelected;

    }

    @Override
    public void onClick(View v) {
        // dismiss starts first, and the callback then runs at once without waiting for the slide
        // to finish.
        dismiss();
        if (onYearSelected != null) {
            // The strings were built from ints, so parseInt returns the same year the wheel shows.
            onYearSelected.onSelected(Integer.parseInt(year_result[wYear.getCurrentItem()]));
        }
    }

    public interface OnYearSelected {
        void onSelected(int year);
    }
}
