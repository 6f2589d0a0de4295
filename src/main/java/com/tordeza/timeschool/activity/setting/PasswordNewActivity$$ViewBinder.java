/*
 * Binds PasswordNewActivity to its layout: bind stores the new-password and confirmation fields
 * and wires the back and save views to backOnclick and saveOnclick, and unbind nulls only the two
 * text fields, leaving the listeners attached.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class PasswordNewActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.setting.PasswordNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_new, "field 'mPassword_new'");
    target.mPassword_new = finder.castView(view, R.id.password_new, "field 'mPassword_new'");
    view = finder.findRequiredView(source, R.id.password_new_comf, "field 'mPassword_new_comf'");
    target.mPassword_new_comf = finder.castView(view, R.id.password_new_comf, "field 'mPassword_new_comf'");
    // Back and save get listeners without fields, so a missing id for either is reported through
    // the quoted method description.
    view = finder.findRequiredView(source, R.id.userinfo_password_hand_back, "method 'backOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.backOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_password_hand_save, "method 'saveOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.saveOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPassword_new = null;
    target.mPassword_new_comf = null;
  }
}
