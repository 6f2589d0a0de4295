/*
 * Connects the views of the user info settings screen to the activity. bind looks up each view by
 * id in the source, stores it in the activity's field, and attaches click forwarders that call the
 * activity's handler methods. unbind clears the stored fields. bind has to run after the layout is
 * in place and before any field is read, because the activity uses these fields directly.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * T is the activity type whose fields and handler methods are written and called here, so those
 * members must not be private.
 */
public class UserInfoSettingActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.setting.UserInfoSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // each of these ids must exist in the inflated layout. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.userinfo_setting_topico_rel_img, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.userinfo_setting_topico_rel_img, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.userinfo_setting_edit_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.userinfo_setting_edit_name, "field 'nameText'");
    // For views that are both fields and click targets, the same found view is stored and given a
    // listener. The description names both members, so a missing id reports everything that
    // depends on it.
    view = finder.findRequiredView(source, R.id.userinfo_setting_text_sex, "field 'sexText' and method 'sexOnclick'");
    target.sexText = finder.castView(view, R.id.userinfo_setting_text_sex, "field 'sexText'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sexOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_text_school, "field 'schoolText' and method 'schoolOnclick'");
    target.schoolText = finder.castView(view, R.id.userinfo_setting_text_school, "field 'schoolText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.schoolOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_text_age, "field 'ageText' and method 'ageOnclick'");
    target.ageText = finder.castView(view, R.id.userinfo_setting_text_age, "field 'ageText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ageOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_text_bir, "field 'birText' and method 'birOnclick'");
    target.birText = finder.castView(view, R.id.userinfo_setting_text_bir, "field 'birText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.birOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_text_tom, "field 'tomText' and method 'tomOnclick'");
    target.tomText = finder.castView(view, R.id.userinfo_setting_text_tom, "field 'tomText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tomOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_edit_info, "field 'remakeText'");
    target.remakeText = finder.castView(view, R.id.userinfo_setting_edit_info, "field 'remakeText'");
    // The three selector views are stored but get no listener here; the activity shows or hides
    // them from the age, birthday and home-area clicks.
    view = finder.findRequiredView(source, R.id.yearSelector, "field 'yearSelectView'");
    target.yearSelectView = finder.castView(view, R.id.yearSelector, "field 'yearSelectView'");
    view = finder.findRequiredView(source, R.id.date_view, "field 'dateSelectView'");
    target.dateSelectView = finder.castView(view, R.id.date_view, "field 'dateSelectView'");
    view = finder.findRequiredView(source, R.id.area_view, "field 'areaSelectView'");
    target.areaSelectView = finder.castView(view, R.id.area_view, "field 'areaSelectView'");
    // Back, save and the head-photo row are only click targets, so no field receives them.
    view = finder.findRequiredView(source, R.id.userinfo_setting_hand_back, "method 'backOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_hand_save, "method 'saveOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_setting_topico_rel, "method 'topHeadOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.topHeadOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views.
    target.headImage = null;
    target.nameText = null;
    target.sexText = null;
    target.schoolText = null;
    target.ageText = null;
    target.birText = null;
    target.tomText = null;
    target.remakeText = null;
    target.yearSelectView = null;
    target.dateSelectView = null;
    target.areaSelectView = null;
  }
}
