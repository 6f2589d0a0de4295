/*
 * Connects GrowthFansActivity to its layout: bind looks up the two hint text views and the
 * background view by id, stores them in the activity's fields and wires the ok button to okClick,
 * and unbind clears those three fields afterwards.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class GrowthFansActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.setting.GrowthFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a renamed id surfaces as soon as binding runs.
    view = finder.findRequiredView(source, R.id.growth_fans_hint_one, "field 'hintOne'");
    target.hintOne = finder.castView(view, R.id.growth_fans_hint_one, "field 'hintOne'");
    view = finder.findRequiredView(source, R.id.growth_fans_hint_two, "field 'hintTwo'");
    target.hintTwo = finder.castView(view, R.id.growth_fans_hint_two, "field 'hintTwo'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'okClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.okClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.hintOne = null;
    target.hintTwo = null;
    target.background = null;
  }
}
