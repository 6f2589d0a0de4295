/*
 * Binds the board feed content view into XiaoZhuFeedFragment's field by id, failing with the
 * quoted field name if the layout lacks it. unbind clears that field, so the fragment keeps no
 * view reference afterwards.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.XiaoZhuFeedContentView;

public class XiaoZhuFeedFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.fragment.XiaoZhuFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.feed_broad_content, "field 'xiaoZhuFeedContentView'");
    target.xiaoZhuFeedContentView = (XiaoZhuFeedContentView) finder.castView(view, R.id.feed_broad_content, "field 'xiaoZhuFeedContentView'");
  }

  @Override public void unbind(T target) {
    target.xiaoZhuFeedContentView = null;
  }
}
