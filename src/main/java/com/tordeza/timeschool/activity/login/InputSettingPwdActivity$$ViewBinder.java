/*
 * Connects InputSettingPwdActivity's header title, its next button and its password field. bind()
 * looks each view up by id and stores it in its field. The button's clicks go to next() through a
 * DebouncingOnClickListener, and text changes in the field go to textChanged(). unbind() nulls the
 * three fields. Because bind() runs before the activity's init, init can set the title and disable
 * the button.
 */
package com.tordeza.timeschool.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * Connects the views and listeners of InputSettingPwdActivity; findRequiredView fails if an id is
 * missing from the layout.
 */
public class InputSettingPwdActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.login.InputSettingPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_head_title, "field 'mRegisterHeadTitle'");
        target.mRegisterHeadTitle = finder.castView(view, R.id.register_head_title, "field 'mRegisterHeadTitle'");
        view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'next'");
        target.mRegisterHeadNext = finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
        // ButterKnife's debouncing listener drops clicks that come before the previous one's
        // main-loop pass has finished, so a quick double tap calls next() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.next();
            }
        });
        view = finder.findRequiredView(source, R.id.setting_pwd_input, "field 'mPwdEditText' and method 'textChanged'");
        target.mPwdEditText = finder.castView(view, R.id.setting_pwd_input, "field 'mPwdEditText'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.textChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Only the fields are cleared; the click and text listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mRegisterHeadTitle = null;
        target.mRegisterHeadNext = null;
        target.mPwdEditText = null;
    }
}
