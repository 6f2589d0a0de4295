/*
 * A CheckBox used as a label: its text turns blue when checked and white when unchecked, and each
 * click is reported to Listener together with the new checked state and the label itself. Both
 * constructors apply the feedSateLabel theme through a wrapper and then run initView.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.LogUtil;

public class FeedStateLabelView extends CheckBox implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {
    public FeedStateLabelView(Context context) {
        super(new ContextThemeWrapper(context, R.style.feedSateLabel), null, 0);
        initView();
    }

    public FeedStateLabelView(Context context, AttributeSet attrs) {
        // attrs is not passed to the superclass, so XML attributes on the tag are not read; the
        // look comes from the theme wrapper and initView.
        super(new ContextThemeWrapper(context, R.style.feedSateLabel), null, 0);
        initView();
    }

    public void initView() {
        setBackgroundResource(R.drawable.selector_feed_state_label);
        // setTextSize with a float is in sp, so this is 15sp.
        setTextSize(15);
        // Registers itself for both check changes, which drive the text color, and clicks, which
        // drive the listener.
        setOnCheckedChangeListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setTextColor(getResources().getColor(R.color.tordeza_blue));
        } else {
            setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("onClick : FeedStateLabelView");
        // With no listener set the click is only logged, but the color change from
        // onCheckedChanged still takes place.
        if (listener != null) {
            // The second argument is the new checked state.
            listener.onCheckedChanged((CompoundButton) v, isChecked(), this);
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    Listener listener;

    public static interface Listener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, FeedStateLabelView feedStateLabelView);
    }
}
