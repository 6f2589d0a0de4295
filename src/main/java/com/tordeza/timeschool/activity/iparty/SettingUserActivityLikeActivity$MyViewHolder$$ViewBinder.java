/*
 * Binds one grid cell of the category picker. bind finds the checkmark container, the cover image
 * and the type name inside the inflated item and assigns them to the holder's fields. unbind sets
 * all three back to null, and a missing id makes bind throw.
 */
package com.tordeza.timeschool.activity.iparty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

//
//     Generated code from Butter Knife. Do not modify!
//
public class SettingUserActivityLikeActivity$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.SettingUserActivityLikeActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the item view passed from MyViewHolder's constructor, so each lookup is scoped
    // to that one cell.
    view = finder.findRequiredView(source, R.id.activity_checked_one_content, "field 'checkedOneContent'");
    target.checkedOneContent = finder.castView(view, R.id.activity_checked_one_content, "field 'checkedOneContent'");
    view = finder.findRequiredView(source, R.id.activity_cover_one_imageView, "field 'coverOneImageView'");
    target.coverOneImageView = finder.castView(view, R.id.activity_cover_one_imageView, "field 'coverOneImageView'");
    view = finder.findRequiredView(source, R.id.activity_type_name_one_textView, "field 'typeNameOneTextView'");
    target.typeNameOneTextView = finder.castView(view, R.id.activity_type_name_one_textView, "field 'typeNameOneTextView'");
  }

  @Override public void unbind(T target) {
    target.checkedOneContent = null;
    target.coverOneImageView = null;
    target.typeNameOneTextView = null;
  }
}
