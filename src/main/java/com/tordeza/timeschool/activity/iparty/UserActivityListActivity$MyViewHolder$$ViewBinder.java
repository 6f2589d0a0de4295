/*
 * Looks up the ten views of a detailed activity row in the source and stores each in the matching
 * holder field, casting it to that field's declared type, such as EmojiconTextView or
 * ArialRoundedFontTextView. Every lookup is required, so this binding only works on a layout that
 * holds all ten ids. The holder constructor runs it only for detail rows, and header rows never
 * come through here. unbind sets each of the ten fields back to null.
 */
package com.tordeza.timeschool.activity.iparty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ArialRoundedFontTextView;

/**
 * Generated class from Butter Knife. Do not modify.
 */
public class UserActivityListActivity$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.UserActivityListActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.party_list_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.party_list_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.party_user1, "field 'partyUser1'");
    target.partyUser1 = finder.castView(view, R.id.party_user1, "field 'partyUser1'");
    view = finder.findRequiredView(source, R.id.party_user2, "field 'partyUser2'");
    target.partyUser2 = finder.castView(view, R.id.party_user2, "field 'partyUser2'");
    view = finder.findRequiredView(source, R.id.party_user3, "field 'partyUser3'");
    target.partyUser3 = finder.castView(view, R.id.party_user3, "field 'partyUser3'");
    // The id name and field name differ here: party_info_limit feeds partyLabelOne, which the
    // holder uses for the people-count label.
    view = finder.findRequiredView(source, R.id.party_info_limit, "field 'partyLabelOne'");
    target.partyLabelOne = finder.castView(view, R.id.party_info_limit, "field 'partyLabelOne'");
    view = finder.findRequiredView(source, R.id.party_info_time, "field 'partyInfoTime'");
    target.partyInfoTime = finder.castView(view, R.id.party_info_time, "field 'partyInfoTime'");
    view = finder.findRequiredView(source, R.id.party_info_distance, "field 'partyInfoDistance'");
    target.partyInfoDistance = finder.castView(view, R.id.party_info_distance, "field 'partyInfoDistance'");
    // party_info_cut feeds cutTextView, which the holder hides on every bind.
    view = finder.findRequiredView(source, R.id.party_info_cut, "field 'cutTextView'");
    target.cutTextView = finder.castView(view, R.id.party_info_cut, "field 'cutTextView'");
    view = finder.findRequiredView(source, R.id.party_type_imageView, "field 'partyTypeImageView'");
    target.partyTypeImageView = finder.castView(view, R.id.party_type_imageView, "field 'partyTypeImageView'");
    view = finder.findRequiredView(source, R.id.party_type_textView, "field 'partyTypeTextView'");
    target.partyTypeTextView = finder.castView(view, R.id.party_type_textView, "field 'partyTypeTextView'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.partyUser1 = null;
    target.partyUser2 = null;
    target.partyUser3 = null;
    target.partyLabelOne = null;
    target.partyInfoTime = null;
    target.partyInfoDistance = null;
    target.cutTextView = null;
    target.partyTypeImageView = null;
    target.partyTypeTextView = null;
  }
}
