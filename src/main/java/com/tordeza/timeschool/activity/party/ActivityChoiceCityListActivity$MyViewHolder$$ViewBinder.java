/*
 * Fills one city row holder's three views (photo, Chinese name, English name) by looking each id
 * up in the row's view and casting it to the field's type. unbind sets all three back to null.
 * MyViewHolder's constructor calls ButterKnife.bind, which runs this binder for every inflated
 * city row.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityChoiceCityListActivity$MyViewHolder$$ViewBinder<T extends ActivityChoiceCityListActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run against the row view passed as source, so these ids must exist in the city
    // row layout, not in the activity layout.
    view = finder.findRequiredView(source, R.id.city_photo_imageView, "field 'cityPhotoImageView'");
    target.cityPhotoImageView = finder.castView(view, R.id.city_photo_imageView, "field 'cityPhotoImageView'");
    view = finder.findRequiredView(source, R.id.city_name_cn_textView, "field 'cityNameCnTextView'");
    target.cityNameCnTextView = finder.castView(view, R.id.city_name_cn_textView, "field 'cityNameCnTextView'");
    view = finder.findRequiredView(source, R.id.city_name_en_textView, "field 'cityNameEnTextView'");
    target.cityNameEnTextView = finder.castView(view, R.id.city_name_en_textView, "field 'cityNameEnTextView'");
  }

  @Override public void unbind(T target) {
    target.cityPhotoImageView = null;
    target.cityNameCnTextView = null;
    target.cityNameEnTextView = null;
  }
}
