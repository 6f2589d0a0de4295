/*
 * Wires LocationActivity's views at runtime: the back-to-location button is stored in a field and
 * also calls backLocation on click, the label view is only stored, and the abort and share buttons
 * are only bound to their click methods. All four ids are required, clicks are debounced, and
 * unbind nulls just the two fields.
 */
package com.tordeza.timeschool.activity.location;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_location_backlocation, "field 'mBackLocation' and method 'backLocation'");
    target.mBackLocation = finder.castView(view, R.id.activity_location_backlocation, "field 'mBackLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_location_location_label, "field 'mLabelView'");
    target.mLabelView = finder.castView(view, R.id.activity_location_location_label, "field 'mLabelView'");
    // No field holds the abort or share buttons, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.location_head_abort, "method 'abort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.abort();
      }
    });
    view = finder.findRequiredView(source, R.id.location_head_share, "method 'sendLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendLocation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBackLocation = null;
    target.mLabelView = null;
  }
}
