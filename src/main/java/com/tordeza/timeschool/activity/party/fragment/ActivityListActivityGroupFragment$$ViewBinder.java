/*
 * Attaches the views of an ActivityListActivityGroupFragment layout to the fragment's fields and
 * routes taps on two content areas to its handlers. bind looks up each id, casts the view to the
 * field's declared type and stores it on the target. unbind later clears those fields, so the
 * fragment only touches them between the two calls.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ActivityListActivityGroupFragment$$ViewBinder<T extends ActivityListActivityGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source, and the description string names
    // the field in that error, so a layout missing any of these views fails here rather than
    // later.
    view = finder.findRequiredView(source, R.id.activity_weekend_sport_one_imageView, "field 'sprotOneImageView'");
    // castView converts the found View to the field's declared type, ImageView in this case.
    target.sprotOneImageView = finder.castView(view, R.id.activity_weekend_sport_one_imageView, "field 'sprotOneImageView'");
    view = finder.findRequiredView(source, R.id.activity_weekend_sport_two_imageView, "field 'sprotTwoImageView'");
    target.sprotTwoImageView = finder.castView(view, R.id.activity_weekend_sport_two_imageView, "field 'sprotTwoImageView'");
    view = finder.findRequiredView(source, R.id.activity_weekend_sport_title_one_textView, "field 'titleOneTextView'");
    target.titleOneTextView = finder.castView(view, R.id.activity_weekend_sport_title_one_textView, "field 'titleOneTextView'");
    view = finder.findRequiredView(source, R.id.activity_weekend_sport_title_two_textView, "field 'titleTwoTextView'");
    target.titleTwoTextView = finder.castView(view, R.id.activity_weekend_sport_title_two_textView, "field 'titleTwoTextView'");
    view = finder.findRequiredView(source, R.id.activity_weekend_content, "field 'contentLinearLayout'");
    target.contentLinearLayout = finder.castView(view, R.id.activity_weekend_content, "field 'contentLinearLayout'");
    // The two content areas are bound only for clicks and get no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_weekend_one_content, "method 'onActivityWeekendOneContent'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts the screen
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onActivityWeekendOneContent();
        }
      });
    // The description quotes the handler name as it is spelled on the fragment.
    view = finder.findRequiredView(source, R.id.activity_weekend_two_content, "method 'onActivityWeedenTwoContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onActivityWeedenTwoContent();
        }
      });
  }

  /**
   * Only the five view fields are reset; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.sprotOneImageView = null;
    target.sprotTwoImageView = null;
    target.titleOneTextView = null;
    target.titleTwoTextView = null;
    target.contentLinearLayout = null;
  }
}
