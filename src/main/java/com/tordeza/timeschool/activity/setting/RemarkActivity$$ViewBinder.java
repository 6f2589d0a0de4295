/*
 * Connects RemarkActivity's layout to its code through ButterKnife. textRename gets the remark_new
 * EditText. The back view calls backClick and the save view calls saveClick, each through a
 * debounced listener. unbind clears textRename.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.remark_new, "field 'textRename'");
        target.textRename = finder.<EditText>castView(view, R.id.remark_new, "field 'textRename'");
        // The back and save views are not stored; if either id is missing from the layout, bind
        // throws with the method name in the message.
        view = finder.findRequiredView(source, R.id.userinfo_password_hand_back, "method 'backClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        // Debouncing keeps a quick double tap on save from posting two change requests.
        view = finder.findRequiredView(source, R.id.userinfo_remark_hand_save, "method 'saveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // textRename is the only reference the activity holds, so it is the only one released.
        target.textRename = null;
    }
}
