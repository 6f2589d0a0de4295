/*
 * Binds the views of UserActivityHomeActivityInfoFragment's layout to that fragment's fields and
 * wires its two click handlers through ButterKnife's Finder. bind looks up each required view in
 * the source, casts it to the field's type and stores it on the target. Eight views get click
 * listeners: four route to onActivityCountContent and four to onWantCountContent. unbind clears
 * the stored fields, so bind must have run before the fields are used and unbind should follow
 * when the views go away.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class UserActivityHomeActivityInfoFragment$$ViewBinder<T extends com.tordeza.timeschool.activity.iparty.fragment.UserActivityHomeActivityInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here, and the
   * description string names the field or method in that error. The single local view is reused
   * for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_user_like_activity_type_recyclerView, "field 'likeActivityTypeRecyclerView'");
    target.likeActivityTypeRecyclerView = finder.castView(view, R.id.activity_user_like_activity_type_recyclerView, "field 'likeActivityTypeRecyclerView'");
    // This view is both stored in a field and made clickable, which is why its description names a
    // field and a method.
    view = finder.findRequiredView(source, R.id.activity_count_textView, "field 'activityCountTextView' and method 'onActivityCountContent'");
    target.activityCountTextView = finder.castView(view, R.id.activity_count_textView, "field 'activityCountTextView'");
    // DebouncingOnClickListener is ButterKnife's listener that drops repeat clicks arriving before
    // the previous one is handled, so a fast double tap opens the list screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActivityCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_want_textView, "field 'activityWantTextView' and method 'onWantCountContent'");
    target.activityWantTextView = finder.castView(view, R.id.activity_want_textView, "field 'activityWantTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWantCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_activity_comment_none, "field 'commentNone'");
    target.commentNone = finder.castView(view, R.id.user_activity_comment_none, "field 'commentNone'");
    view = finder.findRequiredView(source, R.id.activity_number_text, "field 'activityNumberText' and method 'onActivityCountContent'");
    target.activityNumberText = finder.castView(view, R.id.activity_number_text, "field 'activityNumberText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActivityCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.want_number_text, "field 'wantNumberText' and method 'onWantCountContent'");
    target.wantNumberText = finder.castView(view, R.id.want_number_text, "field 'wantNumberText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWantCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_imageView, "field 'activityImageView' and method 'onActivityCountContent'");
    target.activityImageView = finder.castView(view, R.id.activity_imageView, "field 'activityImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActivityCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.want_imageView, "field 'wantImageView' and method 'onWantCountContent'");
    target.wantImageView = finder.castView(view, R.id.want_imageView, "field 'wantImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWantCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.party_user_activity_lineLayout, "field 'userActivityLineLayout'");
    target.userActivityLineLayout = finder.castView(view, R.id.party_user_activity_lineLayout, "field 'userActivityLineLayout'");
    // The two content containers are only looked up to attach listeners; they have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_count_content, "method 'onActivityCountContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActivityCountContent();
      }
    });
    view = finder.findRequiredView(source, R.id.want_count_content, "method 'onWantCountContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWantCountContent();
      }
    });
  }

  /**
   * Only the nine stored fields are nulled; the click listeners stay attached to the views and
   * still reference the target.
   */
  @Override public void unbind(T target) {
    target.likeActivityTypeRecyclerView = null;
    target.activityCountTextView = null;
    target.activityWantTextView = null;
    target.commentNone = null;
    target.activityNumberText = null;
    target.wantNumberText = null;
    target.activityImageView = null;
    target.wantImageView = null;
    target.userActivityLineLayout = null;
  }
}
