/*
 * Binds the activity's title text view and list view from the source and wires the back button to
 * onBackBtn through a debounced click listener. unbind clears only the two view fields and leaves
 * the click listener on the button.
 */
package com.tordeza.timeschool.activity.iparty;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * Generated class from Butter Knife. Do not modify.
 */
public class UserActivityListActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.UserActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // target in that failure message.
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.user_activity_list_recyclerView, "field 'activityListRecyclerView'");
    target.activityListRecyclerView = finder.castView(view, R.id.user_activity_list_recyclerView, "field 'activityListRecyclerView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    // Butter Knife's debouncing listener drops a second click that arrives before the first one's
    // reset runs, so a fast double tap calls onBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.activityListRecyclerView = null;
  }
}
