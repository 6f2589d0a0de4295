/*
 * Ties the phone-number fragment's four fields to the views found in `source`. It wires a
 * debounced click on the next button to `next()` and sends each text change of the number input to
 * `TextChanged()`. `unbind()` later sets the same four fields back to null. Each description
 * string passed to `findRequiredView` names the field and method the view serves, and it appears
 * in the message when that id is absent.
 */
package com.tordeza.timeschool.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class InputTelNumberFragment$$ViewBinder<T extends InputTelNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one view is both the `mRegisterHeadNext` field and the click target, so the listener is
    // attached before `view` is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'next'");
    target.mRegisterHeadNext = finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
    // `DebouncingOnClickListener` ignores clicks that arrive in quick succession, so a fast double
    // tap calls `next()` and posts a request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listener and text watcher added in `bind()`
    // stay on the views.
    target.mRegisterHeadNext = null;
    target.mRegisterHeadTitle = null;
    target.mBackButton = null;
    target.mTelNumberEditText = null;
  }
}
