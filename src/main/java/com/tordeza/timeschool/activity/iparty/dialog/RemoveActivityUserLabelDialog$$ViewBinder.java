/*
 * Wires the remove and cancel buttons of a RemoveActivityUserLabelDialog layout to its onRemoveBtn
 * and OnCancelBtn handlers. Each view is looked up in source by id and gets a debouncing click
 * listener, which ignores rapid repeat taps.
 */
package com.tordeza.timeschool.activity.iparty.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class RemoveActivityUserLabelDialog$$ViewBinder<T extends RemoveActivityUserLabelDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remove_btn, "method 'onRemoveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'OnCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnCancelBtn();
      }
    });
  }

  /**
   * Nothing is cleared here because bind keeps no view references on the target, only click
   * listeners.
   */
  @Override public void unbind(T target) {
  }
}
