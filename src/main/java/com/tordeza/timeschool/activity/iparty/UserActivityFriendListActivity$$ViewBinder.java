/*
 * Binds UserActivityFriendListActivity to its layout. bind stores the play mate RecyclerView in
 * friendRecyclerView and attaches a debounced click listener to the back button that calls
 * onBackBtn. unbind clears only friendRecyclerView, since the back button has no field.
 */
package com.tordeza.timeschool.activity.iparty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

//
//     Generated code from Butter Knife. Do not modify!
//
public class UserActivityFriendListActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.UserActivityFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_friend_recyclerView, "field 'friendRecyclerView'");
    target.friendRecyclerView = finder.castView(view, R.id.activity_friend_recyclerView, "field 'friendRecyclerView'");
    // The back button is looked up only to attach the listener, but as a required view its absence
    // still makes bind throw.
    view = finder.findRequiredView(source, R.id.head_back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.friendRecyclerView = null;
  }
}
