/*
 * Binds the layout of TimeLineOnUserHeadBottomDialog when ButterKnife.bind runs on it. Five views
 * are stored in the target's package-private fields and also given click listeners, while the
 * cancel button only gets a listener. Each lookup fails if its id is missing, and castView fails
 * if the view does not match the field's declared LinearLayout or TextView type.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class TimeLineOnUserHeadBottomDialog$$ViewBinder<T extends TimeLineOnUserHeadBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_user_head, "field 'showUserHead' and method 'showHeadImageOnClick'");
    // The same view object is stored in the field and given the listener, so the dialog's
    // visibility changes apply to the clickable view.
    target.showUserHead = finder.castView(view, R.id.show_user_head, "field 'showUserHead'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHeadImageOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.show_user_info, "field 'showUserInfo' and method 'showUserInfoOnClick'");
    target.showUserInfo = finder.castView(view, R.id.show_user_info, "field 'showUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showUserInfoOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_apply_pioneer, "field 'settingsApplyPioneer' and method 'onSettingsApplyPioneer'");
    target.settingsApplyPioneer = finder.castView(view, R.id.settings_apply_pioneer, "field 'settingsApplyPioneer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsApplyPioneer();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_update_pioneer, "field 'settingsUpdatePioneer' and method 'onSettingsUpdatePioneer'");
    target.settingsUpdatePioneer = finder.castView(view, R.id.settings_update_pioneer, "field 'settingsUpdatePioneer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsUpdatePioneer();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_get_more_fans, "field 'settingsGetMoreFans' and method 'onSettingsGetMoreFans'");
    target.settingsGetMoreFans = finder.castView(view, R.id.settings_get_more_fans, "field 'settingsGetMoreFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsGetMoreFans();
      }
    });
    view = finder.findRequiredView(source, R.id.time_school_share_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  /**
   * Clears exactly the five fields bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.showUserHead = null;
    target.showUserInfo = null;
    target.settingsApplyPioneer = null;
    target.settingsUpdatePioneer = null;
    target.settingsGetMoreFans = null;
  }
}
