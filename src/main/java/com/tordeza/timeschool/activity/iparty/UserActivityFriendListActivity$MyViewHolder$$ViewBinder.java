/*
 * Binds one play mate row. bind finds the name, intro and avatar views, throwing if any id is
 * missing, and stores them in titleTextView, contentTextView and avatarImageView. unbind nulls all
 * three fields.
 */
package com.tordeza.timeschool.activity.iparty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

//
//     Generated code from Butter Knife. Do not modify!
//
public class UserActivityFriendListActivity$MyViewHolder$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.UserActivityFriendListActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the ids: name_textView fills titleTextView and sign_textView fills
    // contentTextView, which MyViewHolder uses for the intro.
    view = finder.findRequiredView(source, R.id.name_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.name_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.sign_textView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.sign_textView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.avatar_imageView, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_imageView, "field 'avatarImageView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.contentTextView = null;
    target.avatarImageView = null;
  }
}
