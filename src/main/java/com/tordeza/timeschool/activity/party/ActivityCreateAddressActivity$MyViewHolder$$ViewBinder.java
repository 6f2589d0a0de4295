/*
 * Fills the three row views of an ActivityCreateAddressActivity.MyViewHolder from its item view:
 * the selection mark image, the name text and the detail text, each looked up by id and cast into
 * its field.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityCreateAddressActivity$MyViewHolder$$ViewBinder<T extends ActivityCreateAddressActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_selected_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.address_selected_imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.address_name_textView, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name_textView, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.address_detail_textView, "field 'addressCode'");
    target.addressCode = finder.castView(view, R.id.address_detail_textView, "field 'addressCode'");
  }

  /**
   * Clears the three view fields; the holder's selected flag and poiItem are left as they are.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.addressName = null;
    target.addressCode = null;
  }
}
