package com.tordeza.timeschool.activity.view.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ViewUtil;

/**
 * XListView's pull-to-refresh header: a hint ("pull", "release", "loading"), a spinner while
 * refreshing and the last refresh time. The list changes its visible height as it is pulled; the
 * content is 60dp high and shows from the bottom up.
 */
public class XListViewHeader extends BaseRefreshXListViewHeader {

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private int nativeHeight;

    public XListViewHeader(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // Runs from the superclass constructor, before this class's field initializers.
        nativeHeight = ViewUtil.dip2px(context, 60);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.INVISIBLE);
        int progressSize = ViewUtil.dip2px(context, 30);
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressLp.rightMargin = ViewUtil.dip2px(context, 10);
        content.addView(mProgressBar, progressLp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHintTextView = new TextView(context);
        mHintTextView.setText(R.string.xlistview_header_hint_normal);
        texts.addView(mHintTextView);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextSize(12);
        mTimeTextView.setVisibility(View.GONE);
        texts.addView(mTimeTextView);
        content.addView(texts);

        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.BOTTOM);
        mContainer.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, nativeHeight));

        // The container starts at height 0: the header takes no room until it is pulled.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public View getContainer() {
        return mContainer;
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBackView() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void stateNormal() {
        mHintTextView.setText(R.string.xlistview_header_hint_normal);
    }

    @Override
    public void stateReady() {
        mHintTextView.setText(R.string.xlistview_header_hint_ready);
    }

    @Override
    public void stateRefreshing() {
        mHintTextView.setText(R.string.xlistview_header_hint_loading);
    }

    /**
     * Shows the given text as the last refresh time; an empty text hides the line.
     */
    public void setRefreshTime(String time) {
        mTimeTextView.setText(time);
        mTimeTextView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    /** Height of the header's content, in px: pulled past it, a release refreshes. */
    public int getNativeHeight() {
        return nativeHeight;
    }
}
