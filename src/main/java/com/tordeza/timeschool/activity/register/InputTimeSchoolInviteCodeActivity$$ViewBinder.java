/*
 * Binds five fields of the invite-code activity and attaches debounced click handlers for next,
 * no-invite-code and back. Text changes in the code input are passed to `TextChanged()`. The back
 * view is looked up only to attach its click listener and is never stored. That is why `unbind()`
 * clears five fields rather than six.
 */
package com.tordeza.timeschool.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class InputTimeSchoolInviteCodeActivity$$ViewBinder<T extends InputTimeSchoolInviteCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `next` is both a stored field and the trigger for `onNext()`, so its listener is attached
    // before `view` is reassigned.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNext'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = finder.findRequiredView(source, R.id.reget_invite_code, "field 'regetInviteCode'");
    target.regetInviteCode = finder.castView(view, R.id.reget_invite_code, "field 'regetInviteCode'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    // Only `onTextChanged` forwards, so the four-digit check runs once per edit with the new text.
    view = finder.findRequiredView(source, R.id.code_editText, "field 'codeEditText' and method 'TextChanged'");
    target.codeEditText = finder.castView(view, R.id.code_editText, "field 'codeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.TextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // `noInviteCode` is stored as a field and also opens the share dialog through
    // `onNoInviteCode()`.
    view = finder.findRequiredView(source, R.id.no_invite_code, "field 'noInviteCode' and method 'onNoInviteCode'");
    target.noInviteCode = finder.castView(view, R.id.no_invite_code, "field 'noInviteCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInviteCode();
      }
    });
    // Back is required only for its click listener. No field receives it, so `unbind()` has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.next = null;
    target.regetInviteCode = null;
    target.background = null;
    target.codeEditText = null;
    target.noInviteCode = null;
  }
}
