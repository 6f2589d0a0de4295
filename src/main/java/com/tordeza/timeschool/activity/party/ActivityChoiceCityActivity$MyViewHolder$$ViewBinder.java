/*
 * Fills the seven view fields of one list-row holder from its item view. bind runs when the holder
 * is constructed, before the adapter's onBindView reads these fields, so a row layout without any
 * of these ids fails at that point. unbind sets the same seven fields back to null. No click
 * listeners are set here.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

/**
 * Field and method binding for {@link ActivityChoiceCityActivity.MyViewHolder}.
 */
public class ActivityChoiceCityActivity$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityChoiceCityActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast to the field's declared type, so a layout id bound to a
    // different widget class fails here instead of during row binding.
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
    // The favorites container is bound only as a field; onBindView gives it the click listener and
    // the holder tag that the favorite toggle relies on.
    view = finder.findRequiredView(source, R.id.activity_choice_favorites_content, "field 'choiceFavoritesContent'");
    target.choiceFavoritesContent = finder.castView(view, R.id.activity_choice_favorites_content, "field 'choiceFavoritesContent'");
  }

  /**
   * The unbind order mirrors bind, and nothing here detaches the listeners or tags set in
   * onBindView.
   */
  @Override public void unbind(T target) {
    target.coverImageView = null;
    target.choiceCollectCheckBox = null;
    target.favoritesNumberTextView = null;
    target.nameText = null;
    target.addressTextView = null;
    target.moneyTextView = null;
    target.choiceFavoritesContent = null;
  }
}
