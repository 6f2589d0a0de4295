/*
 * Binds the eight views of one activity row into PartyListViewHolder. bind looks up each id in
 * source with findRequiredView, which fails with the quoted field name when the id is missing, and
 * castView converts the view to the field's declared type. unbind nulls the same eight fields, so
 * the holder no longer references the row's views.
 */
package com.tordeza.timeschool.activity.party.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityListByUnivViewAdapter$PartyListViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.adapter.ActivityListByUnivViewAdapter.PartyListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.party_list_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.party_list_title, "field 'mTitleView'");
    // The three avatar slots are filled in order, first to third, by the holder's setUsers.
    view = finder.findRequiredView(source, R.id.party_user1, "field 'partyUser1'");
    target.partyUser1 = finder.castView(view, R.id.party_user1, "field 'partyUser1'");
    view = finder.findRequiredView(source, R.id.party_user2, "field 'partyUser2'");
    target.partyUser2 = finder.castView(view, R.id.party_user2, "field 'partyUser2'");
    view = finder.findRequiredView(source, R.id.party_user3, "field 'partyUser3'");
    target.partyUser3 = finder.castView(view, R.id.party_user3, "field 'partyUser3'");
    // The party_info_limit view goes into partyLabelOne, which the adapter fills with either a
    // member count or the full label.
    view = finder.findRequiredView(source, R.id.party_info_limit, "field 'partyLabelOne'");
    target.partyLabelOne = finder.castView(view, R.id.party_info_limit, "field 'partyLabelOne'");
    view = finder.findRequiredView(source, R.id.party_info_time, "field 'partyInfoTime'");
    target.partyInfoTime = finder.castView(view, R.id.party_info_time, "field 'partyInfoTime'");
    view = finder.findRequiredView(source, R.id.party_type_imageView, "field 'partyTypeImageView'");
    target.partyTypeImageView = finder.castView(view, R.id.party_type_imageView, "field 'partyTypeImageView'");
    view = finder.findRequiredView(source, R.id.party_type_textView, "field 'partyTypeTextView'");
    target.partyTypeTextView = finder.castView(view, R.id.party_type_textView, "field 'partyTypeTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.partyUser1 = null;
    target.partyUser2 = null;
    target.partyUser3 = null;
    target.partyLabelOne = null;
    target.partyInfoTime = null;
    target.partyTypeImageView = null;
    target.partyTypeTextView = null;
  }
}
