/*
 * Hooks the post button of the help share popup to its post handler: bind looks up the button and
 * routes its clicks to onPostBtnClick on the target popup.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ShareHelpPopupWindow$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.popupwindow.ShareHelpPopupWindow> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming onPostBtnClick if the layout lacks this
        // button; the debouncing listener drops taps repeated in quick succession.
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
     * Nothing to release, because bind stores no views on the target.
     */
    @Override public void unbind(T target) {
    }
}
