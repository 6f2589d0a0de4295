/*
 * A status strip shown under a title bar that switches between a progress spinner and a
 * network-error text. The two-argument constructor inflates the strip layout and starts it hidden.
 * showRefreshView and showNetworkError make the strip visible with exactly one of the two children
 * showing, and hide collapses everything.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;

/**
 * Description: 标题下得 小条 显示网络状况
 */
public class TitleBarNetWorkStatus extends RelativeLayout {

    View contentView;

    private ProgressBar titleRefresh;
    private TextView titleNetworkError;

    public TitleBarNetWorkStatus(Context context) {
        super(context);
    }

    public TitleBarNetWorkStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so the root layout's own layout_ attributes are ignored; it
        // is attached to this RelativeLayout only by addView below.
        contentView = LayoutInflater.from(context).inflate(R.layout.network_status_title_bar, null);

        titleRefresh = (ProgressBar) contentView.findViewById(R.id.title_refresh);
        titleNetworkError = (TextView) contentView.findViewById(R.id.title_network_error);


        addView(contentView);
        // GONE means the strip takes no space until one of the show methods runs.
        setVisibility(GONE);

    }

    public void showRefreshView() {
        setVisibility(VISIBLE);
        titleNetworkError.setVisibility(GONE);
        titleRefresh.setVisibility(VISIBLE);
    }

    public void showNetworkError() {
        setVisibility(VISIBLE);
        titleNetworkError.setVisibility(VISIBLE);
        titleRefresh.setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
        titleNetworkError.setVisibility(GONE);
        titleRefresh.setVisibility(GONE);
    }
}
