/*
 * Connects the feed detail screen's views to FeedDetailActivity's fields and click methods. bind
 * looks up four views by id, casts each into the matching field, then attaches click listeners to
 * four buttons that call onMoveBoard, onBack, onFeedDetailDelete and onFeedDetailReport. unbind
 * clears only the four field references. bind needs the activity's layout to be in place, because
 * findRequiredView throws for a missing id and uses the quoted description to say which field or
 * method needed it.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.FeedCommentInputView;
import com.tordeza.timeschool.activity.view.timeline.TimeLineWeatherView;

public class FeedDetailActivity$$ViewBinder<T extends FeedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with castView on the same id and description, so a view of the wrong
    // type is reported against the field it was meant for.
    view = finder.findRequiredView(source, R.id.feed_listView, "field 'feedListView'");
    target.feedListView = finder.castView(view, R.id.feed_listView, "field 'feedListView'");
    view = finder.findRequiredView(source, R.id.feed_weather, "field 'feedWeather'");
    target.feedWeather = finder.castView(view, R.id.feed_weather, "field 'feedWeather'");
    view = finder.findRequiredView(source, R.id.feed_detail_content, "field 'feedDetailContent'");
    target.feedDetailContent = finder.castView(view, R.id.feed_detail_content, "field 'feedDetailContent'");
    view = finder.findRequiredView(source, R.id.feed_input_frame, "field 'feedCommentInputView'");
    target.feedCommentInputView = finder.castView(view, R.id.feed_input_frame, "field 'feedCommentInputView'");
    view = finder.findRequiredView(source, R.id.feed_detail_move_board, "method 'onMoveBoard'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMoveBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_detail_delete, "method 'onFeedDetailDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedDetailDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_detail_report, "method 'onFeedDetailReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedDetailReport();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.feedListView = null;
    target.feedWeather = null;
    target.feedDetailContent = null;
    target.feedCommentInputView = null;
  }
}
