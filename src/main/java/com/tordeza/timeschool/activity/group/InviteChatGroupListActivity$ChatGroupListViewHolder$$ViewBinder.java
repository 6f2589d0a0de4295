/*
 * Binds one row of the invite list to its ChatGroupListViewHolder. bind finds the group name and
 * description text views and the choice-marker and icon image views by id, then assigns them to
 * the holder's fields, and it fails on any missing id. unbind sets the same four fields back to
 * null.
 */
package com.tordeza.timeschool.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class InviteChatGroupListActivity$ChatGroupListViewHolder$$ViewBinder<T extends InviteChatGroupListActivity.ChatGroupListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // source is the row view that the holder's constructor passes in, so each id is looked up only
    // inside that one row.
    view = finder.findRequiredView(source, R.id.group_name_text, "field 'groupNameText'");
    target.groupNameText = finder.castView(view, R.id.group_name_text, "field 'groupNameText'");
    view = finder.findRequiredView(source, R.id.group_des_text, "field 'groupDesText'");
    target.groupDesText = finder.castView(view, R.id.group_des_text, "field 'groupDesText'");
    view = finder.findRequiredView(source, R.id.group_choose_imageView, "field 'groupChooseImageView'");
    target.groupChooseImageView = finder.castView(view, R.id.group_choose_imageView, "field 'groupChooseImageView'");
    view = finder.findRequiredView(source, R.id.group_icon_imageView, "field 'groupIconImageView'");
    target.groupIconImageView = finder.castView(view, R.id.group_icon_imageView, "field 'groupIconImageView'");
  }

  @Override
  public void unbind(T target) {
    target.groupNameText = null;
    target.groupDesText = null;
    target.groupChooseImageView = null;
    target.groupIconImageView = null;
  }
}
