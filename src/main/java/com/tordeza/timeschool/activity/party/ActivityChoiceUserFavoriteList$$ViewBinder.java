/*
 * Wires the activity's views into its fields: bind looks up each id in the source, fails if a view
 * is absent, casts it to the field's type and stores it, then attaches a debounced click listener
 * that calls onMenuBack. unbind clears the three view fields so the target no longer holds those
 * views.
 */
package com.tordeza.timeschool.activity.party;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityChoiceUserFavoriteList$$ViewBinder<T extends com.tordeza.timeschool.activity.party.ActivityChoiceUserFavoriteList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_recyclerView, "field 'memberRecyclerView'");
    target.memberRecyclerView = finder.castView(view, R.id.member_recyclerView, "field 'memberRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_hint_textView, "field 'titleHintTextView'");
    target.titleHintTextView = finder.castView(view, R.id.title_hint_textView, "field 'titleHintTextView'");
    // The back view is kept in no field; only its listener refers to the target, and unbind leaves
    // that listener attached.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onMenuBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMenuBack();
        }
      });
  }

  @Override public void unbind(T target) {
    target.memberRecyclerView = null;
    target.titleText = null;
    target.titleHintTextView = null;
  }
}
