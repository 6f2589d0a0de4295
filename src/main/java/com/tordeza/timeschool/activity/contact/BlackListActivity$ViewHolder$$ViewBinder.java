/*
 * Fills a BlackListActivity.ViewHolder from one inflated row. The avatar, name and intro views are
 * each looked up as required views inside source and cast into the holder's fields. The adapter
 * calls bind once for each newly inflated row, and unbind sets the three fields back to null.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class BlackListActivity$ViewHolder$$ViewBinder<T extends BlackListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avaterImageView'");
    target.avaterImageView = finder.castView(view, R.id.avatar, "field 'avaterImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.intro, "field 'intro'");
  }

  @Override public void unbind(T target) {
    target.avaterImageView = null;
    target.nameTextView = null;
    target.intro = null;
  }
}
