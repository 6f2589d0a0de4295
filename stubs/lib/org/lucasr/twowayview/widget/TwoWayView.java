/*
 * Stand-in for the TwoWayView library (org.lucasr.twowayview.widget), which no registry serves.
 * Written from the app's callers: a RecyclerView that lays its items out with this package's
 * StaggeredGridLayoutManager, in two horizontal lanes that scroll sideways (the app's one use,
 * the chat GIF strip, gives items a fixed height and alternates them between two lanes).
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TwoWayView extends RecyclerView {

    private static final int LANES = 2;

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new StaggeredGridLayoutManager(LANES, StaggeredGridLayoutManager.HORIZONTAL));
    }
}
