/*
 * Binds a school header's two text views, name and distance, into an ItemTwoViewHolder. The
 * adapter's getHeaderView does this through onBindView once for each newly inflated header view.
 * unbind nulls both fields. Each lookup is required, so a layout lacking either id makes binding
 * fail with the quoted field name.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityListUnivGroupActivity$ItemTwoViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityListUnivGroupActivity.ItemTwoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_name_textView, "field 'schoolNameTextView'");
    target.schoolNameTextView = (TextView) finder.castView(view, R.id.school_name_textView, "field 'schoolNameTextView'");
    view = finder.findRequiredView(source, R.id.school_distance_textView, "field 'schoolDistanceTextView'");
    target.schoolDistanceTextView = (TextView) finder.castView(view, R.id.school_distance_textView, "field 'schoolDistanceTextView'");
  }

  @Override public void unbind(T target) {
    target.schoolNameTextView = null;
    target.schoolDistanceTextView = null;
  }
}
