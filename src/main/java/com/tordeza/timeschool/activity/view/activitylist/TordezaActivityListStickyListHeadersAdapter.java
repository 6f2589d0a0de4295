/*
 * A list adapter contract that also supplies a header view and a header id for each item position.
 */
package com.tordeza.timeschool.activity.view.activitylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface TordezaActivityListStickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
