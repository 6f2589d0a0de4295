/*
 * Wires the profile-entry screen's views into the fields of an InputUserDataActivity and routes
 * their events to it. bind looks up each view in source by resource id through the Finder, casts
 * it into the matching target field, and gives clickable views a DebouncingOnClickListener. Every
 * one of those listeners forwards to the single target.onClick, which then dispatches by view id.
 * The name field instead gets a TextWatcher that forwards only onTextChanged to target.text.
 * unbind nulls the same fourteen fields so the activity stops holding the views; ll_out_select has
 * no field, so unbind has nothing to clear for it.
 */
package com.tordeza.timeschool.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class InputUserDataActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.register.InputUserDataActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call carries a description naming the field and method, which
   * ButterKnife uses in the error it raises when the id is absent from the layout. Binding
   * therefore needs every listed id to exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_head_next, "field 'mRegisterHeadNext' and method 'onClick'");
    target.mRegisterHeadNext = finder.castView(view, R.id.register_head_next, "field 'mRegisterHeadNext'");
    // ButterKnife's DebouncingOnClickListener lets through only one click until its posted reset
    // runs, so a rapid double tap on Done reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    target.mRegisterHeadTitle = finder.castView(view, R.id.register_head_title, "field 'mRegisterHeadTitle'");
    view = finder.findRequiredView(source, R.id.register_head_back, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.register_head_back, "field 'mBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_user_name, "field 'etName' and method 'text'");
    target.etName = finder.castView(view, R.id.register_user_name, "field 'etName'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.text(p0, p1, p2, p3);
        }

        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override public void afterTextChanged(Editable p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_avatar, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = finder.castView(view, R.id.rl_user_avatar, "field 'rlAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_user_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_user_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.register_user_birthday, "field 'txtBirthday' and method 'onClick'");
    target.txtBirthday = finder.castView(view, R.id.register_user_birthday, "field 'txtBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_user_hometown, "field 'txtHometown' and method 'onClick'");
    target.txtHometown = finder.castView(view, R.id.register_user_hometown, "field 'txtHometown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sexGroup, "field 'sexGroup'");
    target.sexGroup = finder.castView(view, R.id.sexGroup, "field 'sexGroup'");
    view = finder.findRequiredView(source, R.id.rb_boy, "field 'rbBoy'");
    target.rbBoy = finder.castView(view, R.id.rb_boy, "field 'rbBoy'");
    view = finder.findRequiredView(source, R.id.rb_girl, "field 'rbGirl'");
    target.rbGirl = finder.castView(view, R.id.rb_girl, "field 'rbGirl'");
    view = finder.findRequiredView(source, R.id.date_view, "field 'dateSelectView'");
    target.dateSelectView = finder.castView(view, R.id.date_view, "field 'dateSelectView'");
    view = finder.findRequiredView(source, R.id.area_view, "field 'areaSelectView'");
    target.areaSelectView = finder.castView(view, R.id.area_view, "field 'areaSelectView'");
    view = finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = finder.castView(view, R.id.background, "field 'bacground'");
    // ll_out_select is bound for its click only and gets no field, so it is skipped in unbind.
    view = finder.findRequiredView(source, R.id.ll_out_select, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned, so the target no longer references views from the
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mRegisterHeadNext = null;
    target.mRegisterHeadTitle = null;
    target.mBackButton = null;
    target.etName = null;
    target.rlAvatar = null;
    target.imgAvatar = null;
    target.txtBirthday = null;
    target.txtHometown = null;
    target.sexGroup = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.dateSelectView = null;
    target.areaSelectView = null;
    target.bacground = null;
  }
}
