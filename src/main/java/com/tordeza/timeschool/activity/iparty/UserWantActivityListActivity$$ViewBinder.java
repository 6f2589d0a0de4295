/*
 * Connects the list screen's fields to its layout. It finds the title text and the recycler view
 * by id, and wires the back button to onBackBtn; unbind clears both fields again.
 */
package com.tordeza.timeschool.activity.iparty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserWantActivityListActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.UserWantActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent under source, so
    // the layout must contain each of these views.
    view = finder.findRequiredView(source, R.id.head_title_text, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.head_title_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.want_activity_recyclerView, "field 'wantActivityRecyclerView'");
    target.wantActivityRecyclerView = finder.castView(view, R.id.want_activity_recyclerView, "field 'wantActivityRecyclerView'");
    view = finder.findRequiredView(source, R.id.head_back_btn, "method 'onBackBtn'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
  }

  /**
   * Clears only the two bound fields; the click listener set in bind stays on the back button
   * view.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.wantActivityRecyclerView = null;
  }
}
