/*
 * Chat list on XListView that starts loading more when scrolling settles with the last row
 * visible. The constructor reads two fling flags from the TimeLineXListView attributes and
 * converts the minimum distance of 100 through ViewUtil.dip2px.
 */
package com.tordeza.timeschool.activity.view.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.xlistview.XListView;
import com.tordeza.timeschool.utils.ViewUtil;

public class ChatXListView extends XListView {
    boolean rightFlingBack = false;
    boolean leftFlingBack = false;
    private int verticalMinDistance = 100;
    private int minVelocity = 0;
    Context mContext;

    public ChatXListView(Context context) {
        this(context, null);
    }

    public ChatXListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatXListView(Context context, AttributeSet attrs, int defStyle) {
        // super gets style 0, while the attribute lookup below uses defStyle.
        super(context, attrs, 0);

        mContext = context;
        {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TimeLineXListView, defStyle, 0);
            // Indices 0 and 1 of the TimeLineXListView styleable; both default to false when
            // unset.
            rightFlingBack = a.getBoolean(0, false);
            leftFlingBack = a.getBoolean(1, false);

            a.recycle();
        }
        verticalMinDistance = ViewUtil.dip2px(context, verticalMinDistance);
    }

    @Override
    public void startLoadMore() {
        // mPullLoading keeps a second call from setting the footer state or calling onLoadMore
        // again while a load is marked in progress.
        if (!mPullLoading) {
            mPullLoading = true;
            // 2: footer loading state
            mFooterView.setState(2);
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {

            case OnScrollListener.SCROLL_STATE_IDLE:
                // ListView counts header and footer views too, so this holds when the last of
                // those is visible, not only the last data item.
                if(view.getLastVisiblePosition()==view.getCount()-1){
                    onCanStartLoadMore();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:

                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
        super.onScrollStateChanged(view, state);
    }
}
