/*
 * Binds one chat-group list row. The name and description text views and the choose and icon image
 * views are looked up in the row and stored on the holder, and unbind nulls all four. The holder's
 * constructor runs this binding, so every inflated row layout must contain these four ids or
 * binding fails.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ChatGroupListActivity$ChatGroupListViewHolder$$ViewBinder<T extends ChatGroupListActivity.ChatGroupListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name_text, "field 'groupNameText'");
    target.groupNameText = finder.castView(view, R.id.group_name_text, "field 'groupNameText'");
    view = finder.findRequiredView(source, R.id.group_des_text, "field 'groupDesText'");
    target.groupDesText = finder.castView(view, R.id.group_des_text, "field 'groupDesText'");
    view = finder.findRequiredView(source, R.id.group_choose_imageView, "field 'groupChooseImageView'");
    target.groupChooseImageView = finder.castView(view, R.id.group_choose_imageView, "field 'groupChooseImageView'");
    view = finder.findRequiredView(source, R.id.group_icon_imageView, "field 'groupIconImageView'");
    target.groupIconImageView = finder.castView(view, R.id.group_icon_imageView, "field 'groupIconImageView'");
  }

  @Override public void unbind(T target) {
    target.groupNameText = null;
    target.groupDesText = null;
    target.groupChooseImageView = null;
    target.groupIconImageView = null;
  }
}
