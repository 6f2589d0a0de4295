/*
 * Binds the seven view fields of a FeedContentView to views found by resource id in a source, and
 * clears them again. bind looks up each id with findRequiredView, then casts it to the field's
 * type with castView. unbind drops every reference it set.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserOperatorBarView;
import com.tordeza.timeschool.activity.timeline.view.TimelineUserInfoWallView;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

// Generated code from Butter Knife. Do not modify!
public class FeedContentView$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.view.FeedContentView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and the quoted field name is passed along so a missing id reports
   * which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.content_listView, "field 'contentListView'");
    target.contentListView = (PullToZoomListViewEx) finder.castView(view, R.id.content_listView, "field 'contentListView'");
    view = (View) finder.findRequiredView(source, R.id.timeline_main_userinfo_wall, "field 'userInfoWallView'");
    target.userInfoWallView = (TimelineUserInfoWallView) finder.castView(view, R.id.timeline_main_userinfo_wall, "field 'userInfoWallView'");
    view = (View) finder.findRequiredView(source, R.id.timeline_userhead_operator_bar, "field 'userInfoOperatorBarView'");
    target.userInfoOperatorBarView = (TimeLineUserOperatorBarView) finder.castView(view, R.id.timeline_userhead_operator_bar, "field 'userInfoOperatorBarView'");
    view = (View) finder.findRequiredView(source, R.id.timeline_user_cover, "field 'userCover'");
    target.userCover = (ImageView) finder.castView(view, R.id.timeline_user_cover, "field 'userCover'");
    // refreshLoading is declared as a plain View, so the found view is stored without castView;
    // nextLoading below is handled the same way.
    view = (View) finder.findRequiredView(source, R.id.timeline_refresh_loading, "field 'refreshLoading'");
    target.refreshLoading = view;
    view = (View) finder.findRequiredView(source, R.id.feed_news_message_tag_text, "field 'feedNewsMessageTagText'");
    target.feedNewsMessageTagText = (TextView) finder.castView(view, R.id.feed_news_message_tag_text, "field 'feedNewsMessageTagText'");
    view = (View) finder.findRequiredView(source, R.id.timeline_next_loading, "field 'nextLoading'");
    target.nextLoading = view;
  }

  /**
   * Nulls exactly the fields bind set, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.contentListView = null;
    target.userInfoWallView = null;
    target.userInfoOperatorBarView = null;
    target.userCover = null;
    target.refreshLoading = null;
    target.feedNewsMessageTagText = null;
    target.nextLoading = null;
  }
}
