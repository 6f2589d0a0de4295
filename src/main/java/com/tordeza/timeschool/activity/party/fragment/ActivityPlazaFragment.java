/*
 * Shows a fixed layout and does nothing in init, with no fields, click handlers or event
 * subscriptions of its own.
 */
package com.tordeza.timeschool.activity.party.fragment;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;

public class ActivityPlazaFragment extends EventFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_notice_activity_create_start;
    }

    @Override
    public void init() {

    }
}
