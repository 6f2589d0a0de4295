/*
 * Stand-in for the TwoWayView library (org.lucasr.twowayview.widget), which no registry serves
 * (only the older org.lucasr.twowayview:twowayview:0.1.4, with another package and API, is
 * served). Written from the app's callers: the staggered grid of TwoWayView, on RecyclerView's
 * own staggered grid. Items go in lanes; an item's LayoutParams.span is the number of lanes it
 * covers: 0 or 1 is one lane, the lane count or more is the whole width across the lanes.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends android.support.v7.widget.StaggeredGridLayoutManager {

    StaggeredGridLayoutManager(int lanes, int orientation) {
        super(lanes, orientation);
    }

    public static class LayoutParams extends android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams {

        /** Number of lanes the item covers. */
        public int span = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        boolean vertical = getOrientation() == VERTICAL;
        return new LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    /**
     * RecyclerView asks this after each bind, with the params the adapter set: that is when the
     * span it chose takes effect.
     */
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (!(lp instanceof LayoutParams)) {
            return false;
        }
        LayoutParams params = (LayoutParams) lp;
        params.setFullSpan(params.span >= getSpanCount());
        return true;
    }
}
