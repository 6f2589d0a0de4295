/*
 * ButterKnife binder that finds the required post button in the popup's inflated view and forwards
 * its clicks to onPostBtnClick; unbind has nothing to release.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * ShareImagesPopupWindow$$ViewBinder 分享图片
 */
public class ShareImagesPopupWindow$$ViewBinder<T extends ShareImagesPopupWindow> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        final View view = finder.findRequiredView(source, R.id.feed_share_post_popup_btn, "method 'onPostBtnClick'");
        // The debouncing listener drops repeat taps within one frame, so one tap posts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostBtnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {

    }
}
