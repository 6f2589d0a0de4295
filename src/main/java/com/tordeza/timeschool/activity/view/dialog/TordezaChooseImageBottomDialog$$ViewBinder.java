/*
 * Binds the image-picker dialog's layout. take_camera, time_school_fav_gif_content and take_gif
 * are stored in fields, and clicking them calls take_camera, onFavoriteGif and takeGif.
 * time_school_share_gif_content is stored with no listener. cancel and choose_photo_album are not
 * stored and only get listeners that call cancelOnClick and choose_photo_album. bind throws if any
 * id is missing.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class TordezaChooseImageBottomDialog$$ViewBinder<T extends TordezaChooseImageBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.take_camera, "field 'takeCamera' and method 'take_camera'");
    target.takeCamera = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.take_camera();
      }
    });
    view = finder.findRequiredView(source, R.id.time_school_fav_gif_content, "field 'favoriteGif' and method 'onFavoriteGif'");
    // castView checks the view against the LinearLayout type of the field, so a layout that uses
    // another view class for this id fails when binding rather than later.
    target.favoriteGif = finder.castView(view, R.id.time_school_fav_gif_content, "field 'favoriteGif'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFavoriteGif();
      }
    });
    view = finder.findRequiredView(source, R.id.take_gif, "field 'takeGif' and method 'takeGif'");
    target.takeGif = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.takeGif();
      }
    });
    // This container is only stored, not made clickable; the dialog exposes it through
    // getShareGifContent.
    view = finder.findRequiredView(source, R.id.time_school_share_gif_content, "field 'shareGifContent'");
    target.shareGifContent = finder.castView(view, R.id.time_school_share_gif_content, "field 'shareGifContent'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_photo_album, "method 'choose_photo_album'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.choose_photo_album();
      }
    });
  }

  /**
   * Clears the four stored views; the two buttons that only have listeners have no field to clear.
   */
  @Override public void unbind(T target) {
    target.takeCamera = null;
    target.favoriteGif = null;
    target.takeGif = null;
    target.shareGifContent = null;
  }
}
