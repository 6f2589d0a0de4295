/*
 * Gives the cancel and right_btn views of a MatchChooseNopeDialog debounced click listeners that
 * call cancelOnClick and sharedOnClick. No fields are bound, so unbind has nothing to clear.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchChooseNopeDialog$$ViewBinder<T extends MatchChooseNopeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup throws if the layout lacks the id, and the quoted text names the target method
    // in that error.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'sharedOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sharedOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
