/*
 * Binds the phone-number screen's three views into the activity's fields and routes get-code
 * clicks, number edits and back clicks to its handlers. unbind clears the three fields again.
 */
package com.tordeza.timeschool.activity.register;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class InputTelNumberActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.register.InputTelNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // getCodeTextView is both stored and given a debounced listener, so onGetCode is reached only
    // through that click.
    view = finder.findRequiredView(source, 2131558592, "field 'getCodeTextView' and method 'onGetCode'");
    target.getCodeTextView = finder.castView(view, 2131558592, "field 'getCodeTextView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGetCode();
        }
      });
    view = finder.findRequiredView(source, 2131558494, "field 'phoneNumberEditText' and method 'TextChanged'");
    target.phoneNumberEditText = finder.castView(view, 2131558494, "field 'phoneNumberEditText'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Every edit, including the setText in the activity's init, reaches TextChanged here, so
        // the button state is re-evaluated from the current text.
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.TextChanged(p0, p1, p2, p3);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    // The back view is wired only for its click, so it has no field.
    view = finder.findRequiredView(source, 2131558439, "method 'onBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
  }

  @Override public void unbind(T target) {
    target.getCodeTextView = null;
    target.phoneNumberEditText = null;
    target.background = null;
  }
}
