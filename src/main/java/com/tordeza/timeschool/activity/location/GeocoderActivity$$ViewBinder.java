/*
 * Binds GeocoderActivity's views and click handlers at runtime by finding each id in the source
 * and assigning the view to the target's package-visible fields. Butter Knife's findRequiredView
 * throws when an id is absent, so the layout must contain all six ids used here. Clicks go through
 * debouncing listeners that call the activity's handler methods, and unbind nulls the five view
 * fields.
 */
package com.tordeza.timeschool.activity.location;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.tordeza.timeschool.R;

public class GeocoderActivity$$ViewBinder<T extends GeocoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.geocoderMap, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.geocoderMap, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tordeza_title_text, "field 'tordezaTitleText'");
    target.tordezaTitleText = finder.castView(view, R.id.tordeza_title_text, "field 'tordezaTitleText'");
    // The GPS bar is found once and used both for the field and for the click listener that calls
    // onGpsBarClick.
    view = finder.findRequiredView(source, R.id.gps_bar_relativeLayout, "field 'gpsBarRelativeLayout' and method 'onGpsBarClick'");
    target.gpsBarRelativeLayout = finder.castView(view, R.id.gps_bar_relativeLayout, "field 'gpsBarRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGpsBarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.address_name_textView, "field 'addressNameTextView'");
    target.addressNameTextView = finder.castView(view, R.id.address_name_textView, "field 'addressNameTextView'");
    view = finder.findRequiredView(source, R.id.address_code_textView, "field 'addressCodeTextView'");
    target.addressCodeTextView = finder.castView(view, R.id.address_code_textView, "field 'addressCodeTextView'");
    // The back button is bound only to a click handler and no field stores it, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
  }

  /**
   * Clearing these references means the activity no longer holds the bound views after teardown.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.tordezaTitleText = null;
    target.gpsBarRelativeLayout = null;
    target.addressNameTextView = null;
    target.addressCodeTextView = null;
  }
}
