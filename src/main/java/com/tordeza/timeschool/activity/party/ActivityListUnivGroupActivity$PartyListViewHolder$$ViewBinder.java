/*
 * Binds the eight views of one activity row into a PartyListViewHolder: the title, three avatar
 * slots, the people-count label, the time text, and the category icon and name. The adapter's
 * getView does this through onBindView when it inflates a new activity row, then stores the holder
 * as the row's tag for reuse. Every lookup is required and cast to the field's type, so a missing
 * id or a view of another class fails binding. unbind nulls the same eight fields.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;

public class ActivityListUnivGroupActivity$PartyListViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityListUnivGroupActivity.PartyListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.party_list_title, "field 'mTitleView'");
    target.mTitleView = (EmojiconTextView) finder.castView(view, R.id.party_list_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.party_user1, "field 'partyUser1'");
    target.partyUser1 = (ImageView) finder.castView(view, R.id.party_user1, "field 'partyUser1'");
    view = finder.findRequiredView(source, R.id.party_user2, "field 'partyUser2'");
    target.partyUser2 = (ImageView) finder.castView(view, R.id.party_user2, "field 'partyUser2'");
    view = finder.findRequiredView(source, R.id.party_user3, "field 'partyUser3'");
    target.partyUser3 = (ImageView) finder.castView(view, R.id.party_user3, "field 'partyUser3'");
    // The people-count label field is bound from the party_info_limit id, so the field name and
    // the id name differ.
    view = finder.findRequiredView(source, R.id.party_info_limit, "field 'partyLabelOne'");
    target.partyLabelOne = (TextView) finder.castView(view, R.id.party_info_limit, "field 'partyLabelOne'");
    view = finder.findRequiredView(source, R.id.party_info_time, "field 'partyInfoTime'");
    target.partyInfoTime = (TextView) finder.castView(view, R.id.party_info_time, "field 'partyInfoTime'");
    view = finder.findRequiredView(source, R.id.party_type_imageView, "field 'partyTypeImageView'");
    target.partyTypeImageView = (ImageView) finder.castView(view, R.id.party_type_imageView, "field 'partyTypeImageView'");
    view = finder.findRequiredView(source, R.id.party_type_textView, "field 'partyTypeTextView'");
    target.partyTypeTextView = (TextView) finder.castView(view, R.id.party_type_textView, "field 'partyTypeTextView'");
  }

  @Override public void unbind(T target) {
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
