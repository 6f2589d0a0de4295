/*
 * Connects the views of the verification-code layout to the fragment's seven fields and wires
 * three callbacks: the next button calls next(), the back button calls back(), and each edit of
 * the code input calls TextChanged. bind looks up each view with findRequiredView, which fails
 * with the quoted description when an id is absent, then casts it to the field type. unbind clears
 * the same seven fields.
 */
package com.tordeza.timeschool.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class InputVCodeFragment$$ViewBinder<T extends InputVCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'next'");
    target.mRegisterHeadNext = finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
    // Debounced, so a fast double tap submits the code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    target.mRegisterHeadTitle = finder.castView(view, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    view = finder.findRequiredView(source, R.id.register_head_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.register_head_back, "field 'mBackButton'");
    // The back button gets its own debounced listener; it and the countdown in the fragment both
    // end in back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.register_vcode_input, "field 'mVCodeEditText' and method 'TextChanged'");
    target.mVCodeEditText = finder.castView(view, R.id.register_vcode_input, "field 'mVCodeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only this callback forwards; the before and after callbacks are empty.
      @Override
      public void onTextChanged(CharSequence s, int start, int count, int after) {
        target.TextChanged(s, start, count, after);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.register_tel_number, "field 'mRegisterTelNumber'");
    target.mRegisterTelNumber = finder.castView(view, R.id.register_tel_number, "field 'mRegisterTelNumber'");
    view = finder.findRequiredView(source, R.id.txt_wait_time, "field 'txtWaitTime'");
    target.txtWaitTime = finder.castView(view, R.id.txt_wait_time, "field 'txtWaitTime'");
    view = finder.findRequiredView(source, R.id.txt_inpunt_number, "field 'txtInputNumber'");
    target.txtInputNumber = finder.castView(view, R.id.txt_inpunt_number, "field 'txtInputNumber'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mRegisterHeadNext = null;
    target.mRegisterHeadTitle = null;
    target.mBackButton = null;
    target.mVCodeEditText = null;
    target.mRegisterTelNumber = null;
    target.txtWaitTime = null;
    target.txtInputNumber = null;
  }
}
