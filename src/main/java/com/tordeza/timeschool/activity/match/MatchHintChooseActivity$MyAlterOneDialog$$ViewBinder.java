/*
 * Binds MatchHintChooseActivity.MyAlterOneDialog to its inflated view: the likedNum text goes into
 * likedNumTextView, and the ok button calls okOnClick through a debouncing listener. unbind clears
 * only the text field.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchHintChooseActivity$MyAlterOneDialog$$ViewBinder<T extends com.tordeza.timeschool.activity.match.MatchHintChooseActivity.MyAlterOneDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.likedNum, "field 'likedNumTextView'");
    target.likedNumTextView = finder.castView(view, R.id.likedNum, "field 'likedNumTextView'");
    // The ok button has no field, so unbind leaves its listener in place.
    view = finder.findRequiredView(source, R.id.ok, "method 'okOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.okOnClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.likedNumTextView = null;
  }
}
