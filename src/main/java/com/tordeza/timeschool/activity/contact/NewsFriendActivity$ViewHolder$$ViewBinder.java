/*
 * Fills a list row's holder with its seven child views and clears all seven references again in
 * unbind. bind looks up each id in the inflated row and casts the view to the type of the matching
 * field. The adapter calls bind once, when it inflates a new row, so a holder keeps these views
 * for as long as that row view is recycled.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class NewsFriendActivity$ViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.contact.NewsFriendActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If the row layout lacks any of these ids, bind fails, and the quoted
   * text names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_itemImg, "field 'avaterItemImg'");
    target.avaterItemImg = finder.castView(view, R.id.avatar_itemImg, "field 'avaterItemImg'");
    view = finder.findRequiredView(source, R.id.name_itemText, "field 'nameItemText'");
    target.nameItemText = finder.castView(view, R.id.name_itemText, "field 'nameItemText'");
    view = finder.findRequiredView(source, R.id.join_type_itmeText, "field 'joinTypeTextView'");
    target.joinTypeTextView = finder.castView(view, R.id.join_type_itmeText, "field 'joinTypeTextView'");
    view = finder.findRequiredView(source, R.id.reason_itmeText, "field 'reasonItemText'");
    target.reasonItemText = finder.castView(view, R.id.reason_itmeText, "field 'reasonItemText'");
    // The add and agreed buttons are kept in TextView fields; castView returns whatever type the
    // field declares.
    view = finder.findRequiredView(source, R.id.add_itemBtn, "field 'addItemText'");
    target.addItemText = finder.castView(view, R.id.add_itemBtn, "field 'addItemText'");
    view = finder.findRequiredView(source, R.id.agreed_itemBtn, "field 'agreedItemText'");
    target.agreedItemText = finder.castView(view, R.id.agreed_itemBtn, "field 'agreedItemText'");
    view = finder.findRequiredView(source, R.id.allowed_itemBtn, "field 'allowedItemBtn'");
    target.allowedItemBtn = finder.castView(view, R.id.allowed_itemBtn, "field 'allowedItemBtn'");
  }

  /**
   * Sets every bound field back to null so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.avaterItemImg = null;
    target.nameItemText = null;
    target.joinTypeTextView = null;
    target.reasonItemText = null;
    target.addItemText = null;
    target.agreedItemText = null;
    target.allowedItemBtn = null;
  }
}
