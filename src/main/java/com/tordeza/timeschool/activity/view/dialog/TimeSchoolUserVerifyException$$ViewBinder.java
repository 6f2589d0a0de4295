/*
 * Binds the ok button of TimeSchoolUserVerifyException to okOnClick through a debouncing
 * ButterKnife listener; binding throws if the inflated layout lacks the ok id.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeSchoolUserVerifyException$$ViewBinder<T extends com.tordeza.timeschool.activity.view.dialog.TimeSchoolUserVerifyException> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok, "method 'okOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.okOnClick();
      }
    });
  }

  /**
   * Empty because only a listener is bound.
   */
  @Override public void unbind(T target) {
  }
}
