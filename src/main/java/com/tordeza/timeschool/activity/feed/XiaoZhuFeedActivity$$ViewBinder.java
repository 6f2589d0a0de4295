/*
 * Binds the feed activity's header views and click handlers: bind looks up each required view by
 * id in the source, casts three of them to TextView and stores them in the target's fields, and
 * attaches debouncing click listeners that forward taps on join, exit and back to the target's
 * handler methods; unbind clears the stored fields.
 */
package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class XiaoZhuFeedActivity$$ViewBinder<T extends XiaoZhuFeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method bound to this id, so a missing or wrongly
    // typed view reports which binding failed.
    view = (View) finder.findRequiredView(source, R.id.head_join_btn, "field 'joinBtn' and method 'onJoinBtnClick'");
    target.joinBtn = (TextView) finder.castView(view, R.id.head_join_btn, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJoinBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.head_exit_btn, "field 'exitBtn' and method 'onExitBtnClick'");
    target.exitBtn = (TextView) finder.castView(view, R.id.head_exit_btn, "field 'exitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExitBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = (TextView) finder.castView(view, R.id.head_title, "field 'headTitle'");
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  /**
   * Only the three view fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.joinBtn = null;
    target.exitBtn = null;
    target.headTitle = null;
  }
}
