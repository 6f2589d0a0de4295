/*
 * Connects RecommendPioneerActivity's layout views to its fields and click methods through
 * ButterKnife. bind looks up each required view in source and casts background and numbersEditText
 * into the target. It gives the back and submit views debounced listeners that call onBack and
 * onSubmit. unbind later clears only the two stored fields.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class RecommendPioneerActivity$$ViewBinder<T extends RecommendPioneerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field in its message, if the id is missing from the
        // inflated layout, so every id bound here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = finder.<LoginBackgroundView>castView(view, R.id.background, "field 'background'");
        view = finder.findRequiredView(source, R.id.numbers_editText, "field 'numbersEditText'");
        target.numbersEditText = finder.<EditText>castView(view, R.id.numbers_editText, "field 'numbersEditText'");
        // The back and submit views are not kept on the target; only their listeners refer to it.
        view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on submit
        // posts one search instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'onSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners stay attached to their views; only the references held by the activity are
        // released.
        target.background = null;
        target.numbersEditText = null;
    }
}
