/*
 * Connects the cover sheet's three buttons to the dialog's handlers. Each view is looked up by id
 * in the inflated layout and given a DebouncingOnClickListener that calls cancelOnClick,
 * cammeraOnClick or albumOnClick on the target. bind runs when the dialog's constructor calls
 * ButterKnife.bind.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeLineCoverBottomDialog$$ViewBinder<T extends TimeLineCoverBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // The one local view is reassigned for each button, which is harmless because every listener
    // captures target, not view.
    view = finder.findRequiredView(source, R.id.oncamear_button, "method 'cammeraOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cammeraOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.onalbum_button, "method 'albumOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.albumOnClick();
      }
    });
  }

  /**
   * Nothing to clear, because only click listeners are set and no fields are bound.
   */
  @Override public void unbind(T target) {
  }
}
