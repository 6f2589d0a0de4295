/*
 * Fills one news row's MyViewHolder from its item view. Four views are looked up by id and cast to
 * the field types: the avatar image and the title, content and time text. MyViewHolder's
 * constructor calls ButterKnife.bind, which reaches this bind. unbind sets all four fields back to
 * null, and the holder's stored entity is left as it is.
 */
package com.tordeza.timeschool.activity.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ActivityNewsActivity$MyViewHolder$$ViewBinder<T extends ActivityNewsActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each castView turns the found view into the field's declared type, so a layout view of
    // another type fails here rather than later in onBindView.
    view = finder.findRequiredView(source, R.id.user_avatar_imageView, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.user_avatar_imageView, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.content_textView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content_textView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
  }

  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.titleTextView = null;
    target.contentTextView = null;
    target.timeTextView = null;
  }
}
