/*
 * Attaches FeedNewsActivity's list view to its field and sets debounced click handlers that call
 * its clear and back methods. unbind clears only listView, so both listeners stay on their views.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedNewsActivity$$ViewBinder<T extends FeedNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.timeline_main_prompt_list, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.timeline_main_prompt_list, "field 'listView'");
    // The clear and back buttons have no fields; they are looked up only so that listeners can be
    // attached.
    view = finder.findRequiredView(source, R.id.feed_news_message_clear, "method 'onFeedNewsMessageClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFeedNewsMessageClear();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_main_prompt_head_back, "method 'backOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
