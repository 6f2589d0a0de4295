/*
 * Attaches one member row's views to its view holder: bind resolves five views by id from the
 * inflated row, casting the two text views and the image view, and unbind clears all five
 * references. The holder's constructor runs this binding through ButterKnife.bind before
 * onBindView uses the fields.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityUserMemberFollowing$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityUserMemberFollowing.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.content_textView, "field 'contentTextView'");
    target.contentTextView = (TextView) finder.castView(view, R.id.content_textView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.icon_imageView, "field 'iconImageView'");
    target.iconImageView = (ImageView) finder.castView(view, R.id.icon_imageView, "field 'iconImageView'");
    // The status marker and the add-following button are plain View fields, so they are assigned
    // without a cast and any view type at these ids is accepted.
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
