/*
 * Looks up the three required child views of a XiaoZhuFeedContentView by resource id in bind and
 * assigns them to its fields, then clears those fields in unbind. The field description passed to
 * findRequiredView is the text used in its failure message. Only the list view is cast to its
 * declared type.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.tordeza.listview.ChogiceFeedBoardListView;

public class XiaoZhuFeedContentView$$ViewBinder<T extends XiaoZhuFeedContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_listView, "field 'contentListView'");
    target.contentListView = finder.castView(view, R.id.content_listView, "field 'contentListView'");
    view = finder.findRequiredView(source, R.id.feed_board_refresh_loading, "field 'refreshLoading'");
    target.refreshLoading = view;
    view = finder.findRequiredView(source, R.id.timeline_next_loading, "field 'nextLoading'");
    target.nextLoading = view;
  }

  @Override public void unbind(T target) {
    target.contentListView = null;
    target.refreshLoading = null;
    target.nextLoading = null;
  }
}
