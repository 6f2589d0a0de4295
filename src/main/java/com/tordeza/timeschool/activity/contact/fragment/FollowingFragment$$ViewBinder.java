/*
 * Binds the fragment's followingListView field to the view with id following_listView, which the
 * finder requires to be present in the source, and sets the field back to null on unbind.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

// Generated code from Butter Knife. Do not modify!
public class FollowingFragment$$ViewBinder<T extends FollowingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.following_listView, "field 'followingListView'");
    target.followingListView = finder.castView(view, R.id.following_listView, "field 'followingListView'");
  }

  @Override public void unbind(T target) {
    target.followingListView = null;
  }
}
