/*
 * Binds a BlackListActivity target. The required black_list_listView is cast into its listView
 * field, and the backBtn view gets a debouncing click listener that calls onBackBtnClick. unbind
 * nulls only listView, and the listener stays on the view.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.black_list_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.black_list_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
