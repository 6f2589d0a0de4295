/*
 * Connects ActivityCreateAddressActivity to its layout. bind looks up each required view by id in
 * source, casts it into the matching field of target, and wires the views to the activity's
 * handlers; unbind clears those fields again. Text edits in the search box go to
 * searchAddressTextChanged. Clicks on the share, back-to-location and abort views go to
 * sendLocation, backLocation and abort. findRequiredView fails on a missing id, and the string
 * passed with it names the field or method for that failure message.
 */
package com.tordeza.timeschool.activity.party;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityCreateAddressActivity$$ViewBinder<T extends ActivityCreateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_search_result_recyclerView, "field 'addressSearchResultListView'");
    target.addressSearchResultListView = finder.castView(view, R.id.address_search_result_recyclerView, "field 'addressSearchResultListView'");
    view = finder.findRequiredView(source, R.id.address_select_recyclerView, "field 'addressSelectRecyclerView'");
    target.addressSelectRecyclerView = finder.castView(view, R.id.address_select_recyclerView, "field 'addressSelectRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_address_editText, "field 'searchAddressEditText' and method 'searchAddressTextChanged'");
    target.searchAddressEditText = finder.castView(view, R.id.search_address_editText, "field 'searchAddressEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence text, int start, int i1,
          int i2) {
        target.searchAddressTextChanged(text, start, i1, i2);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.location_head_share, "field 'locationHeadShare' and method 'sendLocation'");
    target.locationHeadShare = finder.castView(view, R.id.location_head_share, "field 'locationHeadShare'");
    // DebouncingOnClickListener ignores further clicks until the one being handled is done, so a
    // quick double tap calls sendLocation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_location_backlocation, "method 'backLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.location_head_abort, "method 'abort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.abort();
      }
    });
  }

  /**
   * Clears only the four view fields; the text and click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.addressSearchResultListView = null;
    target.addressSelectRecyclerView = null;
    target.searchAddressEditText = null;
    target.locationHeadShare = null;
  }
}
