package com.tordeza.timeschool.activity.match;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * Binds the list view and wires the back button to menuOnClick. Both views are required, so a
 * layout missing either id fails at bind time.
 */
public class MatchHintListActivity$$ViewBinder<T extends MatchHintListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_hint_listview, "field 'hineListView'");
    target.hineListView = finder.castView(view, R.id.match_hint_listview, "field 'hineListView'");
    view = finder.findRequiredView(source, R.id.match_hint_list_bak, "method 'menuOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuOnClick();
      }
    });
  }

  /**
   * Only the field is cleared, and the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.hineListView = null;
  }
}
