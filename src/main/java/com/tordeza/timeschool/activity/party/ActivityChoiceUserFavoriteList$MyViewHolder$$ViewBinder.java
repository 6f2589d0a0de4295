/*
 * Fills one list row holder's fields from its item view; the holder's constructor triggers this
 * through ButterKnife.bind. Each id must exist in the row layout or binding fails. The text and
 * image views are cast to their field types, and unbind clears all five fields.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityChoiceUserFavoriteList$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityChoiceUserFavoriteList.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.content_textView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content_textView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.icon_imageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.icon_imageView, "field 'iconImageView'");
    // The two button fields are typed View, so these views are stored without a cast and any view
    // class in the layout fits.
    view = finder.findRequiredView(source, R.id.status_button, "field 'statusButton'");
    target.statusButton = view;
    view = finder.findRequiredView(source, R.id.addFollowing_button, "field 'addFollowingButton'");
    target.addFollowingButton = view;
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.contentTextView = null;
    target.iconImageView = null;
    target.statusButton = null;
    target.addFollowingButton = null;
  }
}
