/*
 * Binds FansActivity's views to a source. bind looks up the fans list view, casts it into the
 * target's fansListView field, and routes clicks on the back menu view to menuBackOnClick through
 * a debouncing listener. unbind clears the field again.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_listView, "field 'fansListView'");
    target.fansListView = finder.castView(view, R.id.fans_listView, "field 'fansListView'");
    // findRequiredView fails the bind if the layout lacks this view, so the back view must exist
    // even though no field holds it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'menuBackOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuBackOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fansListView = null;
  }
}
