/*
 * Wires the city picker's views and header click for ButterKnife. bind looks up the list and the
 * current-city label by id, stores them on the target, and attaches a debounced click on the
 * header layout that calls onCityClick. unbind clears only the two fields; the click listener
 * stays on the header view.
 */
package com.tordeza.timeschool.activity.party;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityChoiceCityListActivity$$ViewBinder<T extends ActivityChoiceCityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // each listed id must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.city_recyclerView, "field 'cityRecyclerView'");
    target.cityRecyclerView = finder.castView(view, R.id.city_recyclerView, "field 'cityRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_city_name_textView, "field 'cityNameTextView'");
    target.cityNameTextView = finder.castView(view, R.id.activity_city_name_textView, "field 'cityNameTextView'");
    view = finder.findRequiredView(source, R.id.activity_city_lineLayout, "method 'onCityClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the header returns the
    // result only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCityClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.cityRecyclerView = null;
    target.cityNameTextView = null;
  }
}
