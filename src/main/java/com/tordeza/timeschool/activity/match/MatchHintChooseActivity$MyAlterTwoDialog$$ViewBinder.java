/*
 * Binds MatchHintChooseActivity.MyAlterTwoDialog's view by hooking debouncing listeners: the
 * cancel button calls cancelOnClick and the shared button calls sharedOnClick. No fields are
 * stored, so unbind is empty.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchHintChooseActivity$MyAlterTwoDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.match.MatchHintChooseActivity.MyAlterTwoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks the cancel id, bind fails at this lookup, before any listener is
    // attached to the shared button.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.cancelOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.shared, "method 'sharedOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.sharedOnClick();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
