/*
 * Footer view for a list that shows the show-more layout. Only the one-argument constructor
 * inflates that layout; the two-argument constructor, used when inflating from XML, only calls
 * super.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;

public class TordezaListViewBottomShowMoreView extends LinearLayout{
    public TordezaListViewBottomShowMoreView(Context context) {
        this(context, null);
        // The layout is inflated after the delegated constructor returns and is attached as a
        // child of this view.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.tordeza_listview_bottom_show_more, this);
    }

    public TordezaListViewBottomShowMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
