/*
 * Connects the user home activity's layout to its fields and click handlers. bind finds each
 * required view by id in source, casts it to the field's type and stores it on target. It also
 * attaches debouncing click listeners that call the target's settings and back methods. unbind
 * nulls the five view fields but leaves the listeners on the views.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedUserHomeActivity$$ViewBinder<T extends FeedUserHomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string if the id is absent from source, so every
    // view here must exist in the layout.
    view = finder.findRequiredView(source, R.id.feed_head_weather, "field 'feedHeadWeather'");
    target.feedHeadWeather = finder.castView(view, R.id.feed_head_weather, "field 'feedHeadWeather'");
    view = finder.findRequiredView(source, R.id.feed_timeline_content, "field 'timeLineContentView'");
    target.timeLineContentView = finder.castView(view, R.id.feed_timeline_content, "field 'timeLineContentView'");
    view = finder.findRequiredView(source, R.id.timeline_main_personal_head_right, "field 'rightSettings' and method 'onSettingsClick'");
    // rightSettings is declared as a plain View, so the found view is stored without a cast; the
    // same view then gets the settings click listener.
    target.rightSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_userhead_operator_bar, "field 'userInfoOperatorBarView'");
    target.userInfoOperatorBarView = finder.castView(view, R.id.timeline_userhead_operator_bar, "field 'userInfoOperatorBarView'");
    view = finder.findRequiredView(source, R.id.timeline_main_personal_head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.timeline_main_personal_head_title, "field 'headTitle'");
    // The back button has no field, only a listener, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.timeline_main_personal_head_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.feedHeadWeather = null;
    target.timeLineContentView = null;
    target.rightSettings = null;
    target.userInfoOperatorBarView = null;
    target.headTitle = null;
  }
}
