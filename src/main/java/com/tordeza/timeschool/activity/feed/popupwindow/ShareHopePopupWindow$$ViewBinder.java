/*
 * Hooks the post button of the wish share popup to its post handler: bind looks up the button and
 * sends each click to onPostBtnClick.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ShareHopePopupWindow$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.popupwindow.ShareHopePopupWindow> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming onPostBtnClick, if the button is missing; the debouncing
        // listener drops taps repeated in quick succession.
        view = (View) finder.findRequiredView(source, R.id.feed_share_post_popup_btn, "method 'onPostBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onPostBtnClick();
            }
        });
    }

    /**
     * Nothing to release, since bind keeps no view references on the target.
     */
    @Override public void unbind(T target) {
    }
}
