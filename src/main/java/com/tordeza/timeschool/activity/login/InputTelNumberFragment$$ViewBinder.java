/*
 * Connects the views of the phone-number layout to the fragment's fields and wires its two
 * callbacks: a click on the next button calls next(), and each text change in the number input
 * calls TextChanged. bind looks up every view with findRequiredView and casts it to the field's
 * type. unbind clears the same five fields, so the fragment keeps no view references once unbound.
 */
package com.tordeza.timeschool.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class InputTelNumberFragment$$ViewBinder<T extends InputTelNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent from the
    // inflated layout, so a renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'next'");
    target.mRegisterHeadNext = finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive right after an accepted
    // one, so a quick double tap calls next() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    target.mRegisterHeadTitle = finder.castView(view, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    view = finder.findRequiredView(source, R.id.register_head_back, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.register_head_back, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.register_tel_number_input, "field 'mTelNumberEditText' and method 'TextChanged'");
    target.mTelNumberEditText = finder.castView(view, R.id.register_tel_number_input, "field 'mTelNumberEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing, so
      // TextChanged sees the text as it stands after each edit.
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
    view = finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = finder.castView(view, R.id.background, "field 'bacground'");
  }

  /**
   * Clears exactly the fields set in bind; no listeners are removed here.
   */
  @Override public void unbind(T target) {
    target.mRegisterHeadNext = null;
    target.mRegisterHeadTitle = null;
    target.mBackButton = null;
    target.mTelNumberEditText = null;
    target.bacground = null;
  }
}
