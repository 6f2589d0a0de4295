/*
 * Connects the create-party screen's fields and click handlers to the views of its inflated
 * layout. bind looks up each view id in source through the ButterKnife Finder, casts it to the
 * field's type and stores it on the target, then attaches a click listener for each handled id.
 * Six views get a click handler and thirteen get a field, and save_btn gets both. Each listener
 * calls one method on the target, so the target's fields are all set before any handler can run.
 * unbind clears the same thirteen fields.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * The type parameter lets the same binder serve ActivityCreateRoomActivity and any subclass of it.
 */
public class ActivityCreateRoomActivity$$ViewBinder<T extends ActivityCreateRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the
    // members involved in that error. The one view found here is both stored in saveBtn and given
    // the save click handler.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'saveBtnOnClick'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled.
    // This stops a fast double tap from running saveBtnOnClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.saveBtnOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.party_title_editText, "field 'partyTitleEditText'");
    target.partyTitleEditText = finder.castView(view, R.id.party_title_editText, "field 'partyTitleEditText'");
    view = finder.findRequiredView(source, R.id.party_type_text, "field 'partyTypeText'");
    target.partyTypeText = finder.castView(view, R.id.party_type_text, "field 'partyTypeText'");
    view = finder.findRequiredView(source, R.id.party_number_text, "field 'partyNumberText'");
    target.partyNumberText = finder.castView(view, R.id.party_number_text, "field 'partyNumberText'");
    view = finder.findRequiredView(source, R.id.party_start_time_text, "field 'partyStartTimeText'");
    target.partyStartTimeText = finder.castView(view, R.id.party_start_time_text, "field 'partyStartTimeText'");
    view = finder.findRequiredView(source, R.id.party_end_time_text, "field 'partyEndTimeText'");
    target.partyEndTimeText = finder.castView(view, R.id.party_end_time_text, "field 'partyEndTimeText'");
    view = finder.findRequiredView(source, R.id.party_address_map, "field 'partyAddressMap'");
    target.partyAddressMap = finder.castView(view, R.id.party_address_map, "field 'partyAddressMap'");
    view = finder.findRequiredView(source, R.id.party_address_hint, "field 'partyAddressHint'");
    target.partyAddressHint = finder.castView(view, R.id.party_address_hint, "field 'partyAddressHint'");
    view = finder.findRequiredView(source, R.id.party_address_content, "field 'addressHintContent'");
    target.addressHintContent = finder.castView(view, R.id.party_address_content, "field 'addressHintContent'");
    view = finder.findRequiredView(source, R.id.party_address_text, "field 'partyAddressText'");
    target.partyAddressText = finder.castView(view, R.id.party_address_text, "field 'partyAddressText'");
    view = finder.findRequiredView(source, R.id.party_join_apply, "field 'partyJoinApply'");
    target.partyJoinApply = finder.castView(view, R.id.party_join_apply, "field 'partyJoinApply'");
    view = finder.findRequiredView(source, R.id.party_notice_editText, "field 'partyNoticeEditText'");
    target.partyNoticeEditText = finder.castView(view, R.id.party_notice_editText, "field 'partyNoticeEditText'");
    view = finder.findRequiredView(source, R.id.party_address_map_view, "field 'partyAddressMapView'");
    // No cast is needed because partyAddressMapView is declared as a plain View.
    target.partyAddressMapView = view;
    // The back button only gets a listener and no field, and its handler is the only one here that
    // receives the clicked view.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.party_type_btn, "method 'onPartyTypeBtnOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPartyTypeBtnOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.party_number_btn, "method 'onPartyNumberBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPartyNumberBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.party_start_time_btn, "method 'onPartyStartTimeBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPartyStartTimeBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.party_end_time_btn, "method 'onPartyEndTimeBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPartyEndTimeBtnClick();
        }
      });
    // Address taps are caught on the guard view, not on the map container bound above.
    view = finder.findRequiredView(source, R.id.party_address_map_view_guard, "method 'onPartyAddressBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPartyAddressBtnClick();
        }
      });
  }

  /**
   * unbind only nulls the field references; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.saveBtn = null;
    target.partyTitleEditText = null;
    target.partyTypeText = null;
    target.partyNumberText = null;
    target.partyStartTimeText = null;
    target.partyEndTimeText = null;
    target.partyAddressMap = null;
    target.partyAddressHint = null;
    target.addressHintContent = null;
    target.partyAddressText = null;
    target.partyJoinApply = null;
    target.partyNoticeEditText = null;
    target.partyAddressMapView = null;
  }
}
