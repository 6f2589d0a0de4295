/*
 * Connects a SettingUserActivityLikeActivity to its layout. bind looks up the grid RecyclerView
 * and the two header buttons by id and stores them in the target's fields. It also routes clicks
 * on those buttons to onRightBtn and onBackBtn, and unbind clears the same three fields.
 */
package com.tordeza.timeschool.activity.iparty;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

//
//     Generated code from Butter Knife. Do not modify!
//
public class SettingUserActivityLikeActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.SettingUserActivityLikeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, putting the quoted
    // description in its message, so all three views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.user_activity_like_recyclerView, "field 'likeRecyclerView'");
    target.likeRecyclerView = finder.castView(view, R.id.user_activity_like_recyclerView, "field 'likeRecyclerView'");
    view = finder.findRequiredView(source, R.id.head_right_btn, "field 'headRightText' and method 'onRightBtn'");
    target.headRightText = finder.castView(view, R.id.head_right_btn, "field 'headRightText'");
    // DebouncingOnClickListener drops further clicks until the main thread has run once after the
    // accepted one, so a fast double tap reaches onRightBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRightBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.head_back_btn, "field 'headBackBtn' and method 'onBackBtn'");
    target.headBackBtn = finder.castView(view, R.id.head_back_btn, "field 'headBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to its views; the click listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.likeRecyclerView = null;
    target.headRightText = null;
    target.headBackBtn = null;
  }
}
