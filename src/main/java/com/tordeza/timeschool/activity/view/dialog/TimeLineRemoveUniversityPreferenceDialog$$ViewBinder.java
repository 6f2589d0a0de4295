/*
 * Wires the two buttons of the remove-university-preference dialog to its click handlers through
 * ButterKnife, wrapping each in a DebouncingOnClickListener so rapid repeat taps are filtered.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeLineRemoveUniversityPreferenceDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.view.dialog.TimeLineRemoveUniversityPreferenceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the layout lacks the id; the quoted
    // string names the bound method in that error.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_remove_university_preference_btn, "method 'onRemoveUniversityPreference'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveUniversityPreference();
      }
    });
  }

  /**
   * Nothing to clear because only click listeners are bound, no fields.
   */
  @Override public void unbind(T target) {
  }
}
