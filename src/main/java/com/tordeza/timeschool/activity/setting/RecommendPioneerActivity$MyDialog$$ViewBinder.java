/*
 * Binds the inner MyDialog to its own inflated content view, which is passed in as source by the
 * dialog's constructor. The userName and userAvatar fields are filled from that view. The ok and
 * cancel views get debounced listeners that forward to okBtnClick and cancelBtnClick. unbind
 * clears the two text and image fields.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class RecommendPioneerActivity$MyDialog$$ViewBinder<T extends RecommendPioneerActivity.MyDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.<TextView>castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
        target.userAvatar = finder.<ImageView>castView(view, R.id.user_avatar, "field 'userAvatar'");
        // Both buttons only forward to the dialog; okBtnClick and cancelBtnClick each dismiss it,
        // and ok also notifies the dialog's listener.
        view = finder.findRequiredView(source, R.id.ok_btn, "method 'okBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancelBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelBtnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nothing else is stored on the dialog by bind, so these two fields are all there is to
        // release.
        target.userName = null;
        target.userAvatar = null;
    }
}
