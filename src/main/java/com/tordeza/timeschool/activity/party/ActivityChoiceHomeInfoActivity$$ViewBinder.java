/*
 * Adds the share button to the base info-screen binding. bind first lets the parent binder set up
 * its fields and listeners, then attaches a debounced click that calls onShareButton. unbind only
 * defers to the parent, because this class binds no fields of its own.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivityHomeInfoActivity$$ViewBinder;

public class ActivityChoiceHomeInfoActivity$$ViewBinder<T extends ActivityChoiceHomeInfoActivity> extends BaseActivityHomeInfoActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings must run first so the inherited views exist before the subclass's
    // click wiring is added.
    super.bind(finder, target, source);

    View view;
    // The share button id must be present in the layout, or findRequiredView fails while binding.
    view = finder.findRequiredView(source, R.id.activity_share_button, "method 'onShareButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareButton();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
