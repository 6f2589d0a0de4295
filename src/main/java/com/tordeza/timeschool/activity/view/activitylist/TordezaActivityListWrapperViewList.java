package com.tordeza.timeschool.activity.view.activitylist;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The list inside TordezaActivityListStickyListHeadersListView: the activity list (refresh, load
 * more, head pager, empty view) that does not draw its rows under the pinned section header.
 */
public class TordezaActivityListWrapperViewList extends TordezaActivityListView {

    /** Rows are not drawn above this y, where the pinned header ends; 0 draws everything. */
    private int mTopClippingLength;

    public TordezaActivityListWrapperViewList(Context context) {
        super(context, null);
    }

    void setTopClippingLength(int topClipping) {
        if (mTopClippingLength != topClipping) {
            mTopClippingLength = topClipping;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mTopClippingLength > 0) {
            canvas.save();
            canvas.clipRect(0, mTopClippingLength, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
