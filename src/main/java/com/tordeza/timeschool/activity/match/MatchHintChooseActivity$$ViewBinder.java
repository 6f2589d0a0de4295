/*
 * Binds the match-hint choose screen's views to a MatchHintChooseActivity. bind looks up each
 * required view in the source by id, casts it, stores it in the activity's field, and hooks click
 * listeners that call the activity's handler methods. Each of the four user slots gets a layout
 * field and an image field, and a tap on the image calls the matching image handler. The time text
 * is stored as a field, while the back button and the four slot buttons only get listeners. unbind
 * clears the nine stored view fields, so the activity must not touch them after it runs.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * Works for any subclass of MatchHintChooseActivity, because it only reads and writes the
 * package-visible fields and methods declared there.
 */
public class MatchHintChooseActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.match.MatchHintChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method that needed it; castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.match_hint_choose_user1, "field 'userView1'");
    target.userView1 = finder.castView(view, R.id.match_hint_choose_user1, "field 'userView1'");
    view = finder.findRequiredView(source, R.id.match_hint_choose_user1_img, "field 'userView1Img' and method 'user1ImgOnClick'");
    target.userView1Img = finder.castView(view, R.id.match_hint_choose_user1_img, "field 'userView1Img'");
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the next
    // main-loop turn, so a double tap reaches user1ImgOnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user1ImgOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_user2, "field 'userView2'");
    target.userView2 = finder.castView(view, R.id.match_hint_choose_user2, "field 'userView2'");
    view = finder.findRequiredView(source, R.id.match_hint_choose_user2_img, "field 'userView2Img' and method 'user2ImgOnClick'");
    target.userView2Img = finder.castView(view, R.id.match_hint_choose_user2_img, "field 'userView2Img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user2ImgOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_user3, "field 'userView3'");
    target.userView3 = finder.castView(view, R.id.match_hint_choose_user3, "field 'userView3'");
    view = finder.findRequiredView(source, R.id.match_hint_choose_user3_img, "field 'userView3Img' and method 'user3ImgOnClick'");
    target.userView3Img = finder.castView(view, R.id.match_hint_choose_user3_img, "field 'userView3Img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user3ImgOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_user4, "field 'userView4'");
    target.userView4 = finder.castView(view, R.id.match_hint_choose_user4, "field 'userView4'");
    view = finder.findRequiredView(source, R.id.match_hint_choose_user4_img, "field 'userView4Img' and method 'user4ImgOnClick'");
    target.userView4Img = finder.castView(view, R.id.match_hint_choose_user4_img, "field 'userView4Img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user4ImgOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.match_hint_choose_time, "field 'timeView'");
    // The back button and the slot buttons below are looked up only to attach listeners; no field
    // keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.match_hint_choose_back, "method 'backOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.backOnClick();
        }
      });
    // Slot 1's button calls user1BtnOnClick, while slots 2 to 4 call user2OnClick, user3OnClick
    // and user4OnClick; the names differ but all four reach the same guess handling.
    view = finder.findRequiredView(source, R.id.match_hint_choose_user1_btn, "method 'user1BtnOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user1BtnOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_user2_btn, "method 'user2OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user2OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_user3_btn, "method 'user3OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user3OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.match_hint_choose_user4_btn, "method 'user4OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.user4OnClick();
        }
      });
  }

  /**
   * Only the nine fields set in bind are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.userView1 = null;
    target.userView1Img = null;
    target.userView2 = null;
    target.userView2Img = null;
    target.userView3 = null;
    target.userView3Img = null;
    target.userView4 = null;
    target.userView4Img = null;
    target.timeView = null;
  }
}
