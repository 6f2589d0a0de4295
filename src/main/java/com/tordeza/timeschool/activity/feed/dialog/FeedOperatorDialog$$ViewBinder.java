/*
 * Attaches the three option views of the operator dialog's layout to the target's fields by id,
 * failing if any is absent. It sends cancel-view clicks to onOptionCancelClick(). unbind clears
 * the same fields so the dialog's views are no longer held.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedOperatorDialog$$ViewBinder<T extends FeedOperatorDialog> implements ButterKnife.ViewBinder<
    T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.timeline_operator_option_one, "field 'optionOne'");
    target.optionOne = (TextView)finder.castView(view, R.id.timeline_operator_option_one, "field 'optionOne'");
    view = (View)finder.findRequiredView(source, R.id.timeline_operator_option_two, "field 'optionTwo'");
    target.optionTwo = (TextView)finder.castView(view, R.id.timeline_operator_option_two, "field 'optionTwo'");
    view = (View)finder.findRequiredView(source, R.id.timeline_operator_option_cancel, "field 'cancelBtn' and method 'onOptionCancelClick'");
    target.cancelBtn = (TextView)finder.castView(view, R.id.timeline_operator_option_cancel, "field 'cancelBtn'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks runs
    // onOptionCancelClick() at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOptionCancelClick();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.optionOne = null;
    target.optionTwo = null;
    target.cancelBtn = null;
  }
}
