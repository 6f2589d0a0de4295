/*
 * Attaches MobilePhoneNewActivity to its layout: bind fetches the two phone-input fields, the save
 * label and the countdown button by id, stores them in the activity, and routes taps on save,
 * resend and back to saveOnclick, rsendOnclick and backOnclick. unbind only nulls the four view
 * fields, and the click listeners stay on the views.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MobilePhoneNewActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.setting.MobilePhoneNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobilephone_new, "field 'sMobilephone_new'");
    target.sMobilephone_new = finder.castView(view, R.id.mobilephone_new, "field 'sMobilephone_new'");
    view = finder.findRequiredView(source, R.id.mobilephone_new_comf, "field 'sMobilephone_new_comf'");
    target.sMobilephone_new_comf = finder.castView(view, R.id.mobilephone_new_comf, "field 'sMobilephone_new_comf'");
    // The save view is both stored in a field and given a click listener from one lookup, so the
    // description names both for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.userinfo_mobilephone_hand_save, "field 'sUserinfo_mobilephone_hand_save' and method 'saveOnclick'");
    target.sUserinfo_mobilephone_hand_save = finder.castView(view, R.id.userinfo_mobilephone_hand_save, "field 'sUserinfo_mobilephone_hand_save'");
    // DebouncingOnClickListener drops a tap that arrives while another is still being handled,
    // which keeps a quick double tap from posting the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.saveOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.mobilephone_djs_buttom, "field 'sMobilephone_djs_buttom' and method 'rsendOnclick'");
    target.sMobilephone_djs_buttom = finder.castView(view, R.id.mobilephone_djs_buttom, "field 'sMobilephone_djs_buttom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.rsendOnclick();
      }
    });
    // The back view only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.userinfo_mobilephone_hand_back, "method 'backOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sMobilephone_new = null;
    target.sMobilephone_new_comf = null;
    target.sUserinfo_mobilephone_hand_save = null;
    target.sMobilephone_djs_buttom = null;
  }
}
