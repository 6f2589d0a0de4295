/*
 * Wraps one horizontal, centred row holding a spinner and a hint text inside the footer, so the
 * list can reshape that inner row instead of the footer itself. setState picks which child shows.
 * setBottomMargin and getBottomMargin write and read the row's bottom margin, and hide and show
 * switch its height between 0 and wrap content.
 */
package com.tordeza.timeschool.activity.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ViewUtil;

/**
 * Load-more footer of XListView and BaseRefreshXListView: a hint ("more", "release to load") or a
 * spinner while loading. Pulling the list up past its end raises the content by a bottom margin.
 */
public class XListViewFooter extends LinearLayout {
    /**
     * Values for setState: only STATE_LOADING shows the spinner, and any value other than
     * STATE_READY or STATE_LOADING shows the normal hint.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    /**
     * The row whose layout params the margin, hide and show methods change; those params come from
     * the addView call at the end of the constructor.
     */
    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        // 10dp of padding on every side, converted to pixels for this context.
        int pad = ViewUtil.dip2px(context, 10);
        mContentView.setPadding(pad, pad, pad, pad);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        int progressSize = ViewUtil.dip2px(context, 30);
        mContentView.addView(mProgressBar, new LayoutParams(progressSize, progressSize));

        mHintView = new TextView(context);
        mHintView.setText(R.string.xlistview_footer_hint_normal);
        mContentView.addView(mHintView);

        // LayoutParams here is LinearLayout.LayoutParams, inherited as a nested class, which is
        // what the casts in the margin, hide and show methods rely on.
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            mHintView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(state == STATE_READY
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored and the previous margin stays, so setBottomMargin(-5) after
        // setBottomMargin(20) leaves the margin at 20.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /** Collapses the footer to no height (load-more off). */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height 0 keeps the row in the footer but takes no room, and the bottom margin is left as
        // it was.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
