/*
 * Wires the cancel and logout buttons of TimeSchoolLogoutDailog through debouncing ButterKnife
 * listeners; the cancel_btn id maps to the method named okOnClick.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeSchoolLogoutDailog$$ViewBinder<T extends com.tordeza.timeschool.activity.view.dialog.TimeSchoolLogoutDailog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'okOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.okOnClick();
      }
    });
    // Debouncing filters a rapid second tap, which on this button would post RequestLogoutEvent
    // again.
    view = finder.findRequiredView(source, R.id.logout_btn, "method 'onLogoutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutBtn();
      }
    });
  }

  /**
   * Empty because only listeners are bound.
   */
  @Override public void unbind(T target) {
  }
}
