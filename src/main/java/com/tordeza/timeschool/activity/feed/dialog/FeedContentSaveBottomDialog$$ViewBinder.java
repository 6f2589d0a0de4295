/*
 * Binds the four menu views of a FeedContentSaveBottomDialog. Three of them are stored in fields
 * and also call a handler on click, while cancel_btn only gets a click handler. Each listener is a
 * DebouncingOnClickListener, so rapid repeated taps do not all reach the handler.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedContentSaveBottomDialog$$ViewBinder<T extends FeedContentSaveBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so all four ids
    // must exist in the view passed as source.
    view = finder.findRequiredView(source, R.id.save_gif_favorite_menu, "field 'saveGifFavoriteMenu' and method 'onSaveGifFavoriteMenu'");
    target.saveGifFavoriteMenu = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveGifFavoriteMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.save_image_local_menu, "field 'saveImageLocalMenu' and method 'onSaveImageLocalMenu'");
    target.saveImageLocalMenu = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveImageLocalMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.copy_text_menu, "field 'copyTextMenu' and method 'onCopyTextMenu'");
    target.copyTextMenu = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyTextMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'OnCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancelBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three stored fields are cleared; the click listeners stay attached to the views.
    target.saveGifFavoriteMenu = null;
    target.saveImageLocalMenu = null;
    target.copyTextMenu = null;
  }
}
