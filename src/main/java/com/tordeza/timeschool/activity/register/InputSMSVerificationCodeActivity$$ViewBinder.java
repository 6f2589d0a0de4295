/*
 * Binds the SMS-code screen's views into the activity's fields and routes their clicks and text
 * edits to its handler methods. bind looks up each view in source through the finder, casts it
 * into the matching target field, and attaches either a DebouncingOnClickListener or a TextWatcher
 * that calls back into target. unbind clears the same six fields. The activity's fields stay null
 * until bind runs, and are null again after unbind.
 */
package com.tordeza.timeschool.activity.register;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class InputSMSVerificationCodeActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.register.InputSMSVerificationCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the view is absent, so every lookup here is mandatory. The
   * description text only names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558587, "field 'next' and method 'onNext'");
    target.next = finder.castView(view, 2131558587, "field 'next'");
    // A debouncing listener filters rapid repeat taps, so a double tap on next does not post two
    // validation requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNext();
        }
      });
    view = finder.findRequiredView(source, 2131558590, "field 'regetInviteCode' and method 'onRegetInviteCode'");
    target.regetInviteCode = finder.castView(view, 2131558590, "field 'regetInviteCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegetInviteCode();
        }
      });
    view = finder.findRequiredView(source, R.id.reget_invite_code_hint, "field 'regetInviteCodeHint'");
    target.regetInviteCodeHint = finder.castView(view, R.id.reget_invite_code_hint, "field 'regetInviteCodeHint'");
    view = finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = finder.castView(view, R.id.background, "field 'bacground'");
    view = finder.findRequiredView(source, 2131558588, "field 'codeEditText' and method 'TextChanged'");
    target.codeEditText = finder.castView(view, 2131558588, "field 'codeEditText'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Only onTextChanged forwards to the activity, passing its arguments unchanged; the before
        // and after callbacks do nothing. TextChanged therefore runs once per edit with the
        // current text.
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
    view = finder.findRequiredView(source, 2131558589, "field 'noInviteCode' and method 'onNoInviteCode'");
    target.noInviteCode = finder.castView(view, 2131558589, "field 'noInviteCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNoInviteCode();
        }
      });
    // The back view is bound only for its click, so no field is set here and unbind has nothing to
    // clear for it.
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

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.next = null;
    target.regetInviteCode = null;
    target.regetInviteCodeHint = null;
    target.bacground = null;
    target.codeEditText = null;
    target.noInviteCode = null;
  }
}
