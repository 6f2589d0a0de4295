/*
 * Connects the verification-code fragment's views to its fields and callbacks. bind finds each
 * required view by id in source, casts it into the matching field of target, and attaches
 * listeners: taps on the next and back header buttons go to next and back, and text edits in the
 * code input go to TextChanged. unbind clears the same seven fields, so the fragment may only use
 * them between bind and unbind. Each description string names the field or method reported by the
 * finder when a view is missing or of the wrong type.
 */
package com.tordeza.timeschool.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class InputVCodeFragment$$ViewBinder<T extends InputVCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'next'");
    target.mRegisterHeadNext = (Button) finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
    // The debouncing listener ignores a second tap arriving right after the first, so one burst of
    // taps sends a single validation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    target.mRegisterHeadTitle = (TextView) finder.castView(view, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    view = finder.findRequiredView(source, R.id.register_head_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = (ImageButton) finder.castView(view, R.id.register_head_back, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.register_vcode_input, "field 'mVCodeEditText' and method 'TextChanged'");
    target.mVCodeEditText = (EditText) finder.castView(view, R.id.register_vcode_input, "field 'mVCodeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with all four arguments passed on unchanged; the before
        // and after callbacks below do nothing.
        target.TextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.register_tel_number, "field 'mRegisterTelNumber'");
    target.mRegisterTelNumber = (TextView) finder.castView(view, R.id.register_tel_number, "field 'mRegisterTelNumber'");
    view = finder.findRequiredView(source, R.id.txt_wait_time, "field 'txtWaitTime'");
    target.txtWaitTime = (TextView) finder.castView(view, R.id.txt_wait_time, "field 'txtWaitTime'");
    view = finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = (LoginBackgroundView) finder.castView(view, R.id.background, "field 'bacground'");
  }

  /**
   * Only the field references are cleared here; the click and text listeners attached in bind stay
   * on their views.
   */
  @Override public void unbind(T target) {
    target.mRegisterHeadNext = null;
    target.mRegisterHeadTitle = null;
    target.mBackButton = null;
    target.mVCodeEditText = null;
    target.mRegisterTelNumber = null;
    target.txtWaitTime = null;
    target.bacground = null;
  }
}
