/*
 * Connects CreateAccountActivity's registration form views to its fields and handlers. bind finds
 * each required view by id and assigns the six field views. It forwards onTextChanged of the
 * phone, password and code inputs to the activity's validation methods, and routes clicks on the
 * code, next, back and agreement views through debounced listeners. unbind clears the six fields
 * but leaves the watchers and listeners attached to their views.
 */
package com.tordeza.timeschool.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class CreateAccountActivity$$ViewBinder<T extends CreateAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view id produces an error
    // that points at both.
    view = finder.findRequiredView(source, R.id.phone_number_editText, "field 'phoneMuberEditText' and method 'onPhoneNumberTextChanged'");
    target.phoneMuberEditText = finder.castView(view, R.id.phone_number_editText, "field 'phoneMuberEditText'");
    // Only onTextChanged is forwarded, passing all four arguments unchanged; the other two
    // callbacks do nothing.
    TextWatcher phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
        target.onPhoneNumberTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    // Same pattern for the password input, which the activity checks for a minimum length.
    view = finder.findRequiredView(source, R.id.password_editText, "field 'passwordEditText' and method 'onPasswordTextChanged'");
    target.passwordEditText = finder.castView(view, R.id.password_editText, "field 'passwordEditText'");
    TextWatcher passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
        target.onPasswordTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    // Same pattern for the verification code input, whose length gates the next button.
    view = finder.findRequiredView(source, R.id.vcode_number_editText, "field 'vcodeNumberEditText' and method 'onVcodeTextChanged'");
    target.vcodeNumberEditText = finder.castView(view, R.id.vcode_number_editText, "field 'vcodeNumberEditText'");
    TextWatcher vcodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
        target.onVcodeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    };
    ((TextView) view).addTextChangedListener(vcodeWatcher);
    view = finder.findRequiredView(source, R.id.get_vcode_btn, "field 'getVcodeBtn' and method 'onGetVcodeBtn'");
    target.getVcodeBtn = finder.castView(view, R.id.get_vcode_btn, "field 'getVcodeBtn'");
    // DebouncingOnClickListener drops further clicks until its re-enable runnable runs on the main
    // thread, so a double tap does not send two code requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGetVcodeBtn();
        }
      });
    // The countdown label is bound as a field only and gets no listener.
    view = finder.findRequiredView(source, R.id.get_vcode_wait, "field 'getVcodeWait'");
    target.getVcodeWait = finder.castView(view, R.id.get_vcode_wait, "field 'getVcodeWait'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNextBtn();
        }
      });
    // The back and agreement views are method-only bindings, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout2, "method 'onAppAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAppAgreement();
        }
      });
  }

  /**
   * Nulls the fields in the same order bind assigned them; the views' watchers and click listeners
   * still reference target afterwards.
   */
  @Override public void unbind(T target) {
    target.phoneMuberEditText = null;
    target.passwordEditText = null;
    target.vcodeNumberEditText = null;
    target.getVcodeBtn = null;
    target.getVcodeWait = null;
    target.nextBtn = null;
  }
}
