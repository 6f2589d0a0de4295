/*
 * Binds the school header row's two text views into ItemTwoViewHolder. bind looks up the school
 * name and distance views in source and casts each into the holder's field of the same name, and
 * unbind sets both fields back to null.
 */
package com.tordeza.timeschool.activity.party.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityListByUnivViewAdapter$ItemTwoViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.adapter.ActivityListByUnivViewAdapter.ItemTwoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_name_textView, "field 'schoolNameTextView'");
    target.schoolNameTextView = finder.castView(view, R.id.school_name_textView, "field 'schoolNameTextView'");
    view = finder.findRequiredView(source, R.id.school_distance_textView, "field 'schoolDistanceTextView'");
    target.schoolDistanceTextView = finder.castView(view, R.id.school_distance_textView, "field 'schoolDistanceTextView'");
  }

  @Override
  public void unbind(T target) {
    target.schoolNameTextView = null;
    target.schoolDistanceTextView = null;
  }
}
