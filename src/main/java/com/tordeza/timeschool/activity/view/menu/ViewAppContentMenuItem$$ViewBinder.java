/*
 * Binds three required child views of a ViewAppContentMenuItem into its fields. bind looks up each
 * id in the source with findRequiredView, casts the view to the field's type with castView, and
 * assigns it. The quoted string names the field in the failure message. unbind sets the same three
 * fields back to null.
 */
package com.tordeza.timeschool.activity.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ViewAppContentMenuItem$$ViewBinder<T extends ViewAppContentMenuItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_app_image, "field 'appContentAppImage'");
    target.appContentAppImage = finder.castView(view, R.id.content_app_image, "field 'appContentAppImage'");
    view = finder.findRequiredView(source, R.id.content_app_text, "field 'contentAppText'");
    target.contentAppText = finder.castView(view, R.id.content_app_text, "field 'contentAppText'");
    view = finder.findRequiredView(source, R.id.content_app_news, "field 'contentAppNews'");
    target.contentAppNews = finder.castView(view, R.id.content_app_news, "field 'contentAppNews'");
  }

  /**
   * Drops the view references that bind assigned, so the target stops holding them.
   */
  @Override public void unbind(T target) {
    target.appContentAppImage = null;
    target.contentAppText = null;
    target.contentAppNews = null;
  }
}
