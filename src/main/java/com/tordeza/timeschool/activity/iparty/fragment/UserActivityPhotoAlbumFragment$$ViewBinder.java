/*
 * Binds the photo album fragment's container and four photo views for ButterKnife. Each view is
 * looked up by id in the source and cast to its field type, and findRequiredView throws if the
 * layout lacks an id. The container also gets a debouncing click listener that calls
 * onPhotoAlbumLineLayout. unbind nulls the five fields but leaves the listener on the view.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserActivityPhotoAlbumFragment$$ViewBinder<T extends UserActivityPhotoAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_photo_album_lineLayout, "field 'photoAlbumLineLayout' and method 'onPhotoAlbumLineLayout'");
    target.photoAlbumLineLayout = finder.castView(view, R.id.user_photo_album_lineLayout, "field 'photoAlbumLineLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPhotoAlbumLineLayout();
      }
    });
    // The four photo views get no handlers. They are only stored so the fragment can size and fill
    // them.
    view = finder.findRequiredView(source, R.id.photo_one_imageView, "field 'photoOneImageView'");
    target.photoOneImageView = finder.castView(view, R.id.photo_one_imageView, "field 'photoOneImageView'");
    view = finder.findRequiredView(source, R.id.photo_two_imageView, "field 'photoTwoImageView'");
    target.photoTwoImageView = finder.castView(view, R.id.photo_two_imageView, "field 'photoTwoImageView'");
    view = finder.findRequiredView(source, R.id.photo_three_imageView, "field 'photoThreeImageView'");
    target.photoThreeImageView = finder.castView(view, R.id.photo_three_imageView, "field 'photoThreeImageView'");
    view = finder.findRequiredView(source, R.id.photo_four_imageView, "field 'photoFourImageView'");
    target.photoFourImageView = finder.castView(view, R.id.photo_four_imageView, "field 'photoFourImageView'");
  }

  @Override public void unbind(T target) {
    target.photoAlbumLineLayout = null;
    target.photoOneImageView = null;
    target.photoTwoImageView = null;
    target.photoThreeImageView = null;
    target.photoFourImageView = null;
  }
}
