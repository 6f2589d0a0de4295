/*
 * Binds the twelve view fields of ChatAdapter.ViewHolder to one inflated chat row and later clears
 * them. bind looks up each id in the source through the Finder, casts the view to the field's type
 * and stores it on the target, while unbind sets the same fields back to null.
 * ChatAdapter.ViewHolder's constructor triggers the bind through ButterKnife.bind, so both chat
 * row layouts must contain every id listed here.
 */
package com.tordeza.timeschool.activity.chat.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id absent from the layout fails the bind with the
   * quoted field description in the error instead of leaving a null field behind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_item_avatar, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.chat_item_avatar, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.chat_item_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.chat_item_content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.chat_item_text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.chat_item_text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.chat_item_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.chat_item_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.chat_item_location, "field 'mLocationView'");
    target.mLocationView = finder.castView(view, R.id.chat_item_location, "field 'mLocationView'");
    view = finder.findRequiredView(source, R.id.chat_item_location_label, "field 'mLocationLabelView'");
    target.mLocationLabelView = finder.castView(view, R.id.chat_item_location_label, "field 'mLocationLabelView'");
    view = finder.findRequiredView(source, R.id.chat_item_status, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.chat_item_status, "field 'mStatusView'");
    view = finder.findRequiredView(source, R.id.chat_item_time, "field 'mTimeView'");
    target.mTimeView = finder.castView(view, R.id.chat_item_time, "field 'mTimeView'");
    view = finder.findRequiredView(source, R.id.chat_item_voice, "field 'mVoiceView'");
    target.mVoiceView = finder.castView(view, R.id.chat_item_voice, "field 'mVoiceView'");
    view = finder.findRequiredView(source, R.id.chat_item_voice_time, "field 'mVoiceTimeView'");
    target.mVoiceTimeView = finder.castView(view, R.id.chat_item_voice_time, "field 'mVoiceTimeView'");
    view = finder.findRequiredView(source, R.id.chat_item_tip, "field 'mTimeTip'");
    target.mTimeTip = finder.castView(view, R.id.chat_item_tip, "field 'mTimeTip'");
    view = finder.findRequiredView(source, R.id.chat_text_content, "field 'mChatTextContent'");
    target.mChatTextContent = finder.castView(view, R.id.chat_text_content, "field 'mChatTextContent'");
  }

  /**
   * Dropping the references lets the row views be collected once the holder is no longer in use;
   * the holder itself keeps no other view state.
   */
  @Override public void unbind(T target) {
    target.mAvatarView = null;

    target.mContentLayout = null;

    target.mTextView = null;

    target.mImageView = null;

    target.mLocationView = null;

    target.mLocationLabelView = null;

    target.mStatusView = null;

    target.mTimeView = null;

    target.mVoiceView = null;

    target.mVoiceTimeView = null;

    target.mTimeTip = null;

    target.mChatTextContent = null;
  }
}
