/*
 * Wires the feed fragment's four layout views into its fields and hooks the news-count label's
 * click to the fragment's onNewsMessageTag handler. bind looks each view up by id in the source.
 * If an id is absent it fails with the quoted description, and otherwise it casts the view to the
 * field's type. unbind nulls the same four fields, so the fragment keeps no view references once
 * its layout is gone.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.FeedContentView;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserOperatorBarView;
import com.tordeza.timeschool.activity.timeline.view.TimelineUserInfoWallView;

public class JiaoNiangFeedFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.fragment.JiaoNiangFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.feed_timeline_content, "field 'timeLineContentView'");
    target.timeLineContentView = (FeedContentView) finder.castView(view, R.id.feed_timeline_content, "field 'timeLineContentView'");
    view = (View) finder.findRequiredView(source, R.id.timeline_main_userinfo_wall, "field 'headUserInfoWallView'");
    target.headUserInfoWallView = (TimelineUserInfoWallView) finder.castView(view, R.id.timeline_main_userinfo_wall, "field 'headUserInfoWallView'");
    view = (View) finder.findRequiredView(source, R.id.timeline_userhead_operator_bar, "field 'userInfoOperatorBarView'");
    target.userInfoOperatorBarView = (TimeLineUserOperatorBarView) finder.castView(view, R.id.timeline_userhead_operator_bar, "field 'userInfoOperatorBarView'");
    // This one view is both a bound field and a click target, so the description names both. A
    // missing id then fails with a message that mentions the field and the method.
    view = (View) finder.findRequiredView(source, R.id.feed_news_message_tag_text, "field 'feedNewsMessageTagText' and method 'onNewsMessageTag'");
    target.feedNewsMessageTagText = (TextView) finder.castView(view, R.id.feed_news_message_tag_text, "field 'feedNewsMessageTagText'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap opens the news screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNewsMessageTag();
      }
    });
  }

  @Override public void unbind(T target) {
    target.timeLineContentView = null;
    target.headUserInfoWallView = null;
    target.userInfoOperatorBarView = null;
    target.feedNewsMessageTagText = null;
  }
}
