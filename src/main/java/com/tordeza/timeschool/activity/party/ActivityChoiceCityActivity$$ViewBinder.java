/*
 * Connects ActivityChoiceCityActivity to its inflated layout. bind looks up the recycler view and
 * the city-name text view and stores them in the activity's fields. It also routes taps on the
 * back button and the city row to the activity's onBackBtn and onActivityCityLineLayout. unbind
 * clears only the two view fields.
 */
package com.tordeza.timeschool.activity.party;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * Field and method binding for {@link ActivityChoiceCityActivity}.
 */
public class ActivityChoiceCityActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityChoiceCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the given description if the id is absent from
    // the layout, so every id here must exist in the bound view tree.
    view = finder.findRequiredView(source, R.id.activity_choice_recyclerView, "field 'choiceRecycleView'");
    target.choiceRecycleView = finder.castView(view, R.id.activity_choice_recyclerView, "field 'choiceRecycleView'");
    view = finder.findRequiredView(source, R.id.activity_city_name_textView, "field 'cityNameTextView'");
    target.cityNameTextView = finder.castView(view, R.id.activity_city_name_textView, "field 'cityNameTextView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap runs onBackBtn once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_city_lineLayout, "method 'onActivityCityLineLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onActivityCityLineLayout();
        }
      });
  }

  /**
   * The click listeners stay attached to their views; only the field references are released here.
   */
  @Override public void unbind(T target) {
    target.choiceRecycleView = null;
    target.cityNameTextView = null;
  }
}
