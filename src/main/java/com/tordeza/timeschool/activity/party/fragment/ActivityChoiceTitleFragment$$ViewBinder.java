/*
 * Connects the title bar fragment to its layout. bind stores the title text view and the favorite
 * button in the target. It also gives the favorite, back and share views debounced click handlers
 * that call the matching target methods. unbind clears only the two stored fields, since back and
 * share are reached only through their listeners.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityChoiceTitleFragment$$ViewBinder<T extends ActivityChoiceTitleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    // One lookup serves both the field and the click handler, so the quoted text names both in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.favorite_btn, "field 'favoriteBtn' and method 'onFavoriteBtn'");
    target.favoriteBtn = finder.castView(view, R.id.favorite_btn, "field 'favoriteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavoriteBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onShareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.favoriteBtn = null;
  }
}
