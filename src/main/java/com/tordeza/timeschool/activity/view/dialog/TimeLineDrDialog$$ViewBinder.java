/*
 * Connects the three buttons of TimeLineDrDialog to its handler methods when ButterKnife.bind
 * runs. Each view is fetched by id from the inflated layout, which fails if the id is absent. Each
 * then gets a debouncing listener that forwards the click to the target.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeLineDrDialog$$ViewBinder<T extends TimeLineDrDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_pioneer, "method 'onApplyPioneer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyPioneer();
      }
    });
    view = finder.findRequiredView(source, R.id.show_user_avatar, "method 'onShowUserAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowUserAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  /**
   * Empty, because bind only attached listeners and assigned no fields.
   */
  @Override public void unbind(T target) {
  }
}
