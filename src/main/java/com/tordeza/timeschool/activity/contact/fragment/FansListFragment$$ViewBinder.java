/*
 * Finds fans_listView in the source, casts it into the target's fansListView field, and clears
 * that field again on unbind.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class FansListFragment$$ViewBinder<T extends FansListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_listView, "field 'fansListView'");
    target.fansListView = finder.castView(view, R.id.fans_listView, "field 'fansListView'");
  }

  @Override
  public void unbind(T target) {
    target.fansListView = null;
  }
}
