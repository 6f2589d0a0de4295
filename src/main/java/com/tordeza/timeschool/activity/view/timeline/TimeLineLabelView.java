/*
 * A CheckBox used as a toggleable text label: an empty drawable replaces the check box graphic, so
 * only the text over the selector background shows. Its own checked-change listener changes the
 * text color and then passes the change on to the optional Listener, together with a reference to
 * this view.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ViewUtil;

/**
 * A CheckBox styled as a pill label: white text when unchecked, tordeza_blue when checked, and each
 * change is forwarded to Listener.
 */
public class TimeLineLabelView extends CheckBox {
    /**
     * Refers to this view, for passing from the anonymous listener below, where this means the
     * listener itself.
     */
    TimeLineLabelView me = this;

    public TimeLineLabelView(Context context) {
        this(context, null);
    }

    public TimeLineLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextSize(13);
        this.setBackgroundResource(R.drawable.selector_timeline_label_one);
        this.setTextColor(getResources().getColor(R.color.white));
        this.setHeight(ViewUtil.dip2px(context, 30));
        this.setGravity(Gravity.CENTER);
        this.setPadding(ViewUtil.dip2px(context, 14.5f), 0, ViewUtil.dip2px(context, 14.5f), 0);
        this.setSingleLine(true);
        // This drawable draws nothing, which removes the check box graphic; only the text and
        // background show.
        this.setButtonDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {

            }

            @Override
            public void setAlpha(int i) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
        // This listener is the one that changes the text color and forwards changes. A later
        // setOnCheckedChangeListener call would replace it and stop both, so outside code should
        // use setListener.
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TimeLineLabelView.this.setTextColor(getResources().getColor(R.color.tordeza_blue));
                } else {
                    TimeLineLabelView.this.setTextColor(getResources().getColor(R.color.white));
                }
                // Fires for every check change, whether from a tap or from code, after the color
                // has been updated.
                if (listener != null) listener.onCheckedChanged(buttonView, isChecked, me);


            }

        });


    }

    Listener listener;

    public interface Listener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, TimeLineLabelView timeLineLabelView);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
