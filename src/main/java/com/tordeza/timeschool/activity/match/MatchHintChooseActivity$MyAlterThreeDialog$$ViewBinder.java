/*
 * Binds MatchHintChooseActivity.MyAlterThreeDialog's view: the button with id ok gets a debouncing
 * listener that calls cancelOnClick. No field is bound, so unbind does nothing.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchHintChooseActivity$MyAlterThreeDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.match.MatchHintChooseActivity.MyAlterThreeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok, "method 'cancelOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.cancelOnClick();
        }
      });
  }

  /**
   * Empty because bind stores no view references.
   */
  @Override public void unbind(T target) {
  }
}
