/*
 * Fills the name, content, avatar and time views of one comment row into a MyViewHolder by looking
 * each up by id in source and casting it to its field's type. unbind sets the same four fields
 * back to null. MyViewHolder's constructor starts this through ButterKnife.bind with its item
 * view.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class UserActivityCommentFragment$MyViewHolder$$ViewBinder<T extends UserActivityCommentFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the row
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.comment_content_textView, "field 'commentContentTextView'");
    target.commentContentTextView = finder.castView(view, R.id.comment_content_textView, "field 'commentContentTextView'");
    view = finder.findRequiredView(source, R.id.avatar_imageView, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_imageView, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.commentContentTextView = null;
    target.avatarImageView = null;
    target.timeTextView = null;
  }
}
