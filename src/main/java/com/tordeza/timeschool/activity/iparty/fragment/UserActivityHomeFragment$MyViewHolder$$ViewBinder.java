/*
 * Fills the four widgets of one comment-row view holder from an inflated row view, and clears them
 * again on unbind. MyViewHolder's constructor calls ButterKnife.bind, which runs this binder once
 * per inflated row.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class UserActivityHomeFragment$MyViewHolder$$ViewBinder<T extends UserActivityHomeFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id must exist in the row layout, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.comment_content_textView, "field 'commentContentTextView'");
    target.commentContentTextView = finder.castView(view, R.id.comment_content_textView, "field 'commentContentTextView'");
    view = finder.findRequiredView(source, R.id.avatar_imageView, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_imageView, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
  }

  /**
   * Unbind clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.commentContentTextView = null;
    target.avatarImageView = null;
    target.timeTextView = null;
  }
}
