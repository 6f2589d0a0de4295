/*
 * Binds the views of the address-book upload screen into its activity with ButterKnife. bind looks
 * up the background and image views by id, casts them and stores them in the target's fields, and
 * sends clicks on the ok view to onOkClick. unbind clears both fields.
 */
package com.tordeza.timeschool.activity.register;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class RegisterUploadAddressActivity$$ViewBinder<T extends RegisterUploadAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.background, "field 'bacground'");
    target.bacground = (LoginBackgroundView) finder.castView(view, R.id.background, "field 'bacground'");
    view = (View) finder.findRequiredView(source, R.id.update_address_imageView, "field 'updateAddressImageView'");
    target.updateAddressImageView = (ImageView) finder.castView(view, R.id.update_address_imageView, "field 'updateAddressImageView'");
    // The ok view is looked up only to attach its click handler and is kept in no field, so unbind
    // has nothing to clear for it; DebouncingOnClickListener drops rapid repeat taps.
    view = (View) finder.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bacground = null;
    target.updateAddressImageView = null;
  }
}
