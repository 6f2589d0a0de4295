/*
 * Connects two views of ActivityHomeInfoActivity to its click methods once the base binder has
 * bound the inherited views. The party room background calls partyRoomBackgroundClick and the
 * share button calls onShareButton.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivityHomeInfoActivity$$ViewBinder;

public class ActivityHomeInfoActivity$$ViewBinder<T extends ActivityHomeInfoActivity> extends BaseActivityHomeInfoActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the inherited views are bound before these listeners are
        // added.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the view is absent, and this text names the method in that
        // error.
        view = finder.findRequiredView(source, R.id.party_room_background, "method 'partyRoomBackgroundClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.partyRoomBackgroundClick();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_share_button, "method 'onShareButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onShareButton();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the base unbind runs, because this binder stores no fields on the target.
        super.unbind(target);


    }
}
