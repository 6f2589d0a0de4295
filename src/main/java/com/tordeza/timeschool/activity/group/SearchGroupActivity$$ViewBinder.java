/*
 * Wires SearchGroupActivity to its layout: bind stores the search text field found by id and
 * attaches click listeners to the query and back buttons that call onQueryClick and onBack. Any
 * missing id makes bind fail, and unbind clears only the text field reference.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class SearchGroupActivity$$ViewBinder<T extends SearchGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_editText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_editText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.query_btn, "method 'onQueryClick'");
    // Debounced so a burst of taps does not post one search request per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onQueryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchEditText = null;
  }
}
