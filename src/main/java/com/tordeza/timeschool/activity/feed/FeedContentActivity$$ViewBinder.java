/*
 * Connects FeedContentActivity's view fields to the views in its layout and wires its back button.
 * bind finds each id through the Finder, casts it to the field's type and assigns it. unbind sets
 * the same fields back to null. Each lookup passes a string naming the field or method, which
 * ButterKnife puts in its error when the id is missing.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.FeedRightBtnView;
import com.tordeza.timeschool.activity.view.timeline.TimeLineWeatherView;

public class FeedContentActivity$$ViewBinder<T extends FeedContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_head_weather, "field 'feedHeadWeather'");
    target.feedHeadWeather = finder.<TimeLineWeatherView>castView(view, R.id.feed_head_weather, "field 'feedHeadWeather'");
    view = finder.findRequiredView(source, R.id.feed_right_menu, "field 'feedRightBtn'");
    target.feedRightBtn = finder.<FeedRightBtnView>castView(view, R.id.feed_right_menu, "field 'feedRightBtn'");
    view = finder.findRequiredView(source, R.id.feed_navigation_text, "field 'feedNavigationText'");
    target.feedNavigationText = finder.<TextView>castView(view, R.id.feed_navigation_text, "field 'feedNavigationText'");
    view = finder.findRequiredView(source, R.id.feed_head_flg, "field 'feedHeadFlg'");
    // feedHeadFlg and feedHeadBar are plain View fields, so no cast is needed; the activity only
    // uses them as anchors to drop popups below.
    target.feedHeadFlg = view;
    view = finder.findRequiredView(source, R.id.feed_head_bar, "field 'feedHeadBar'");
    target.feedHeadBar = view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back reaches
    // onBackBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
  }

  /**
   * Only the five fields are cleared; the back button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.feedHeadWeather = null;
    target.feedRightBtn = null;
    target.feedNavigationText = null;
    target.feedHeadFlg = null;
    target.feedHeadBar = null;
  }
}
