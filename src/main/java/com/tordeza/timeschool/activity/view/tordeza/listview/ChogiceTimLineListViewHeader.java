package com.tordeza.timeschool.activity.view.tordeza.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordeza.timeschool.activity.view.xlistview.BaseRefreshXListViewHeader;

/**
 * Empty list header that its list stretches while pulled and shrinks back to 0 on release. It
 * shows no refresh state.
 */
public class ChogiceTimLineListViewHeader extends BaseRefreshXListViewHeader {

    private LinearLayout mContainer;

    public ChogiceTimLineListViewHeader(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        mContainer = new LinearLayout(context);
        // Height 0: the header takes no room until it is pulled.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public View getContainer() {
        return mContainer;
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void showBackView() {
    }

    @Override
    public void stateNormal() {
    }

    @Override
    public void stateReady() {
    }

    @Override
    public void stateRefreshing() {
    }
}
