/*
 * Wires the apply-pioneer activity's fields and click handlers to the views in its layout. bind
 * looks up each required view in source through the finder and casts it into the matching field of
 * target. For clickable views it attaches a debouncing listener that forwards the click to a
 * handler method on target. unbind later clears those fields so the target stops holding the
 * views. The listeners stay attached to the views.
 */
package com.tordeza.timeschool.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;

public class ApplyPioneerActivity$$ViewBinder<T extends ApplyPioneerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local, view, is reused for every lookup. Each description string names the field or
   * method that needs the view, and ButterKnife's findRequiredView uses it in the exception it
   * throws when the id is missing from source. Any layout change that drops one of these ids makes
   * bind fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    view = finder.findRequiredView(source, R.id.img_user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.img_user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.passport_imageview_one, "field 'passportImageViewOne'");
    target.passportImageViewOne = finder.castView(view, R.id.passport_imageview_one, "field 'passportImageViewOne'");
    view = finder.findRequiredView(source, R.id.passport_imageview_two, "field 'passportImageViewTwo'");
    target.passportImageViewTwo = finder.castView(view, R.id.passport_imageview_two, "field 'passportImageViewTwo'");
    view = finder.findRequiredView(source, R.id.passport_imageview_three, "field 'passportImageViewThree'");
    target.passportImageViewThree = finder.castView(view, R.id.passport_imageview_three, "field 'passportImageViewThree'");
    view = finder.findRequiredView(source, R.id.passport_imageview_four, "field 'passportImageViewFour'");
    target.passportImageViewFour = finder.castView(view, R.id.passport_imageview_four, "field 'passportImageViewFour'");
    // This view is both stored in a field and clickable, so it is looked up once, cast into
    // newsPioneerBtn, and then given its listener. The description names both users of the view.
    view = finder.findRequiredView(source, R.id.news_pioneer_btn, "field 'newsPioneerBtn' and method 'onNewsPioneerBtn'");
    target.newsPioneerBtn = finder.castView(view, R.id.news_pioneer_btn, "field 'newsPioneerBtn'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after the
    // previous one, so a double tap does not start two choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNewsPioneerBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.apply_title, "field 'applyTitle'");
    target.applyTitle = finder.castView(view, R.id.apply_title, "field 'applyTitle'");
    view = finder.findRequiredView(source, R.id.apply_reason, "field 'applyReason'");
    target.applyReason = finder.castView(view, R.id.apply_reason, "field 'applyReason'");
    view = finder.findRequiredView(source, R.id.recommend_user_avatar_content, "field 'recommendUserAvatarContent' and method 'onRecommendUserAvatarContent'");
    target.recommendUserAvatarContent = finder.castView(view, R.id.recommend_user_avatar_content, "field 'recommendUserAvatarContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRecommendUserAvatarContent();
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_user_avatar_image, "field 'recommendUserAvatarImage'");
    target.recommendUserAvatarImage = finder.castView(view, R.id.recommend_user_avatar_image, "field 'recommendUserAvatarImage'");
    // back_btn has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    // Each of the four slot buttons forwards the clicked view p0 to the same chooseImageClick
    // method. The target tells the slots apart by p0's id.
    view = finder.findRequiredView(source, R.id.passport_imageview_one_btn, "method 'chooseImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chooseImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passport_imageview_two_btn, "method 'chooseImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chooseImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passport_imageview_three_btn, "method 'chooseImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chooseImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passport_imageview_four_btn, "method 'chooseImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chooseImageClick(p0);
      }
    });
    // The submit button only triggers onApplyReasonSubmit; its field-less view is not kept on the
    // target.
    view = finder.findRequiredView(source, R.id.apply_reason_submit, "method 'onApplyReasonSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onApplyReasonSubmit();
      }
    });
  }

  /**
   * Nulls the eleven view fields set in bind. Buttons that were bound only for clicks have no
   * field and are not touched here.
   */
  @Override public void unbind(T target) {
    target.background = null;
    target.userAvatar = null;
    target.passportImageViewOne = null;
    target.passportImageViewTwo = null;
    target.passportImageViewThree = null;
    target.passportImageViewFour = null;
    target.newsPioneerBtn = null;
    target.applyTitle = null;
    target.applyReason = null;
    target.recommendUserAvatarContent = null;
    target.recommendUserAvatarImage = null;
  }
}
