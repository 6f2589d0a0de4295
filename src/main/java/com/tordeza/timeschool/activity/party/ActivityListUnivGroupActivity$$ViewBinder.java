/*
 * Wires the school list screen's views for ButterKnife. bind looks up the title text and the
 * sticky-header list by resource id and casts each into the target's fields. It also attaches a
 * debounced click listener to the back button that calls onBackBtn. findRequiredView fails when an
 * id is missing, and the quoted field or method name appears in that error.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ActivityListUnivGroupActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityListUnivGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.title_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.activity_listView, "field 'activityListView'");
    target.activityListView = (StickyListHeadersListView) finder.castView(view, R.id.activity_listView, "field 'activityListView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
  }

  /**
   * Clears only the two view fields; the back button's listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.activityListView = null;
  }
}
