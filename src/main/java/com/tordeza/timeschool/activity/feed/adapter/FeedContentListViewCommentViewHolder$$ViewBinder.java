/*
 * Connects each view field of FeedContentListViewCommentViewHolder to its view under a given root
 * by resource id, and clears those fields again. bind looks up eight views through the Finder,
 * requiring each one to exist, and casts each to its field's type. It also attaches a click
 * handler on the head image that calls onHeadImageClick. unbind nulls the same eight fields so the
 * holder stops referencing the views.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedContentListViewCommentViewHolder$$ViewBinder<T extends FeedContentListViewCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the Finder's error message if the id is missing. This
    // lookup names both a field and a method because the same view fills the field and receives
    // clicks.
    view = finder.findRequiredView(source, R.id.timeline_user_head_image, "field 'userHeadImage' and method 'onHeadImageClick'");
    target.userHeadImage = finder.castView(view, R.id.timeline_user_head_image, "field 'userHeadImage'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a rapid double tap opens the profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_content_textview, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.timeline_content_textview, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.timeline_comment_fold_text, "field 'commentFold'");
    target.commentFold = finder.castView(view, R.id.timeline_comment_fold_text, "field 'commentFold'");
    view = finder.findRequiredView(source, R.id.timeline_praise_content, "field 'praiseContent'");
    target.praiseContent = finder.castView(view, R.id.timeline_praise_content, "field 'praiseContent'");
    view = finder.findRequiredView(source, R.id.timeline_comment_voice_content, "field 'commentVoiceContent'");
    target.commentVoiceContent = finder.castView(view, R.id.timeline_comment_voice_content, "field 'commentVoiceContent'");
    view = finder.findRequiredView(source, R.id.timeline_comment_voice_content_play, "field 'commentVoicePlay'");
    target.commentVoicePlay = finder.castView(view, R.id.timeline_comment_voice_content_play, "field 'commentVoicePlay'");
    view = finder.findRequiredView(source, R.id.timeline_comment_voice_length, "field 'commentVoiceLength'");
    target.commentVoiceLength = finder.castView(view, R.id.timeline_comment_voice_length, "field 'commentVoiceLength'");
    view = finder.findRequiredView(source, R.id.timeline_item_context, "field 'itemContext'");
    target.itemContext = finder.castView(view, R.id.timeline_item_context, "field 'itemContext'");
  }

  /**
   * Only fields are cleared here; the click listener set in bind stays attached to the head image
   * view.
   */
  @Override public void unbind(T target) {
    target.userHeadImage = null;
    target.contentTextView = null;
    target.commentFold = null;
    target.praiseContent = null;
    target.commentVoiceContent = null;
    target.commentVoicePlay = null;
    target.commentVoiceLength = null;
    target.itemContext = null;
  }
}
