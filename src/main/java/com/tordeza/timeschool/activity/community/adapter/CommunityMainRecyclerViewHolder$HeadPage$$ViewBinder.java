/*
 * Wires the head-page holder's viewPager field to the ViewAdPagerByListHead found in the row
 * layout, and clears that field on unbind.
 */
package com.tordeza.timeschool.activity.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ViewAdPagerByListHead;

public class CommunityMainRecyclerViewHolder$HeadPage$$ViewBinder<T extends CommunityMainRecyclerViewHolder.HeadPage> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.community_headPage_viewPager, "field 'viewPager'");
        // castView converts the view to the field's declared type; a view of another class under
        // this id fails with the field description.
        target.viewPager = finder.castView(view, R.id.community_headPage_viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {

        target.viewPager = null;
    }
}
