/*
 * Binds the checkbox, name text and icon of one interest-type row to a MyViewHolder, looking each
 * up as a required view and casting it to the field type. unbind clears the same three fields.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class UserActivityHomeActivityInfoFragment$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.fragment.UserActivityHomeActivityInfoFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A row layout missing any of the three ids fails at findRequiredView, with the quoted field
   * name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_type_checkBox, "field 'typeCheckBox'");
    target.typeCheckBox = finder.castView(view, R.id.activity_type_checkBox, "field 'typeCheckBox'");
    view = finder.findRequiredView(source, R.id.activity_type_name_textView, "field 'typeNameTextView'");
    target.typeNameTextView = finder.castView(view, R.id.activity_type_name_textView, "field 'typeNameTextView'");
    view = finder.findRequiredView(source, R.id.activity_type_icon_imageView, "field 'typeIconImageView'");
    target.typeIconImageView = finder.castView(view, R.id.activity_type_icon_imageView, "field 'typeIconImageView'");
  }

  @Override public void unbind(T target) {
    target.typeCheckBox = null;
    target.typeNameTextView = null;
    target.typeIconImageView = null;
  }
}
