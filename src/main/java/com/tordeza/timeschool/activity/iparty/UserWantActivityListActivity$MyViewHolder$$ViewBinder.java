/*
 * Fills the nine view fields of a list row holder from its item view, and clears them in unbind.
 * MyViewHolder's constructor runs bind with the inflated row, so every id looked up here must
 * exist in the row layout, or binding fails with the quoted field description.
 */
package com.tordeza.timeschool.activity.iparty;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class UserWantActivityListActivity$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.UserWantActivityListActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a view by id under source and casts it to the type of the target
   * field; a view of another type makes castView fail, naming the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_cover_imageView, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.activity_cover_imageView, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.activity_choice_favorites_checkBox, "field 'choiceCollectCheckBox'");
    target.choiceCollectCheckBox = finder.castView(view, R.id.activity_choice_favorites_checkBox, "field 'choiceCollectCheckBox'");
    view = finder.findRequiredView(source, R.id.activity_choice_favorites_number_textView, "field 'favoritesNumberTextView'");
    target.favoritesNumberTextView = finder.castView(view, R.id.activity_choice_favorites_number_textView, "field 'favoritesNumberTextView'");
    view = finder.findRequiredView(source, R.id.activity_name_textView, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.activity_name_textView, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.activity_address_textView, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.activity_address_textView, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.activity_money_textView, "field 'moneyTextView'");
    target.moneyTextView = finder.castView(view, R.id.activity_money_textView, "field 'moneyTextView'");
    // choiceFavoritesContent, not the checkbox, is the view that later receives the favorite click
    // listener and carries the holder as its tag.
    view = finder.findRequiredView(source, R.id.activity_choice_favorites_content, "field 'choiceFavoritesContent'");
    target.choiceFavoritesContent = finder.castView(view, R.id.activity_choice_favorites_content, "field 'choiceFavoritesContent'");
    view = finder.findRequiredView(source, R.id.activity_money_lineLayout, "field 'moneyLineLayout'");
    target.moneyLineLayout = finder.castView(view, R.id.activity_money_lineLayout, "field 'moneyLineLayout'");
    // inviteUserTextView and moneyLineLayout are shown or hidden opposite to each other by the
    // holder, depending on whose list is displayed.
    view = finder.findRequiredView(source, R.id.activity_invite_user_textView, "field 'inviteUserTextView'");
    target.inviteUserTextView = finder.castView(view, R.id.activity_invite_user_textView, "field 'inviteUserTextView'");
  }

  /**
   * Nulls all nine fields, the same set that bind filled.
   */
  @Override public void unbind(T target) {
    target.coverImageView = null;
    target.choiceCollectCheckBox = null;
    target.favoritesNumberTextView = null;
    target.nameText = null;
    target.addressTextView = null;
    target.moneyTextView = null;
    target.choiceFavoritesContent = null;
    target.moneyLineLayout = null;
    target.inviteUserTextView = null;
  }
}
