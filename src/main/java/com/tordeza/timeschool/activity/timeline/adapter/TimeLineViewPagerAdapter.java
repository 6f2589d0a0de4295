package com.tordeza.timeschool.activity.timeline.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a list of ready-made views. The list is kept, not copied: callers add or remove views and
 * then call notifyDataSetChanged, and a removed view's page goes away.
 */
public class TimeLineViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * The context is not needed by the pages, which are built by the caller.
     */
    public TimeLineViewPagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view taken out of the list and put back may still hang in the pager.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object, not views.get(position): after a removal the list no longer matches.
        container.removeView((View) object);
    }

    /**
     * The view's current place in the list, or POSITION_NONE once it has been removed.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = views == null ? -1 : views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
