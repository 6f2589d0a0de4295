/*
 * Connects a FeedFragment to its seven header views. bind looks up each required id, failing on
 * any absent one, and stores it in the matching field, casting it to the field's declared type
 * where that type is narrower than View. unbind sets all seven fields back to null so the target
 * holds no view references.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class FeedFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.fragment.FeedFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_head_weather, "field 'feedHeadWeather'");
    target.feedHeadWeather = finder.castView(view, R.id.feed_head_weather, "field 'feedHeadWeather'");
    view = finder.findRequiredView(source, R.id.feed_right_menu, "field 'feedRightBtn'");
    target.feedRightBtn = finder.castView(view, R.id.feed_right_menu, "field 'feedRightBtn'");
    // The navigation button, head flag and head bar fields are declared as plain View, so they are
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.feed_navigation_btn, "field 'feedNavigationView'");
    target.feedNavigationView = view;
    view = finder.findRequiredView(source, R.id.feed_navigation_text, "field 'feedNavigationText'");
    target.feedNavigationText = finder.castView(view, R.id.feed_navigation_text, "field 'feedNavigationText'");
    view = finder.findRequiredView(source, R.id.feed_navigation_flg, "field 'feedNewsFlg'");
    target.feedNewsFlg = finder.castView(view, R.id.feed_navigation_flg, "field 'feedNewsFlg'");
    view = finder.findRequiredView(source, R.id.feed_head_flg, "field 'feedHeadFlg'");
    target.feedHeadFlg = view;
    view = finder.findRequiredView(source, R.id.feed_head_bar, "field 'feedHeadBar'");
    target.feedHeadBar = view;
  }

  @Override
  public void unbind(T target) {
    target.feedHeadWeather = null;
    target.feedRightBtn = null;
    target.feedNavigationView = null;
    target.feedNavigationText = null;
    target.feedNewsFlg = null;
    target.feedHeadFlg = null;
    target.feedHeadBar = null;
  }
}
