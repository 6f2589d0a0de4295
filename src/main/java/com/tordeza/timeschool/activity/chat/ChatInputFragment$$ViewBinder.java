/*
 * Wires the chat input layout to a ChatInputFragment. bind looks up each required view by id,
 * stores most of them in the matching target fields, and attaches listeners that pass clicks, text
 * changes and touches to the target's handler methods. Three plus-panel buttons get only a
 * listener and no field. unbind sets the same ten fields back to null.
 */
package com.tordeza.timeschool.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ChatInputFragment$$ViewBinder<T extends ChatInputFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source and puts the description string in
   * its message, so every id here must exist in the layout. castView then casts to the field's
   * declared type. The local view is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_footer_emoji, "field 'chatEmoji' and method 'onChatFooterEmoji'");
    target.chatEmoji = finder.castView(view, R.id.chat_footer_emoji, "field 'chatEmoji'");
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // a runnable it posts has run. A fast double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatFooterEmoji();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_footer_plus, "field 'chatPlus' and method 'onChatFooterPlus'");
    target.chatPlus = finder.castView(view, R.id.chat_footer_plus, "field 'chatPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatFooterPlus();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_footer_input, "field 'chatInput' and method 'input'");
    target.chatInput = finder.castView(view, R.id.chat_footer_input, "field 'chatInput'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.input(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.chat_footer_voice, "field 'chatVoice' and method 'onClickVoiceButton'");
    target.chatVoice = finder.castView(view, R.id.chat_footer_voice, "field 'chatVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickVoiceButton();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_footer_input_voice, "field 'mInputVoiceButton' and method 'recorder'");
    target.mInputVoiceButton = finder.castView(view, R.id.chat_footer_input_voice, "field 'mInputVoiceButton'");
    // This is a touch listener, not a click listener. The handler's boolean is returned unchanged,
    // so returning true on down keeps the whole press-and-hold gesture on this button.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.recorder(v, event);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_plus_content, "field 'chatPlusContent'");
    target.chatPlusContent = finder.castView(view, R.id.chat_plus_content, "field 'chatPlusContent'");
    view = finder.findRequiredView(source, R.id.chat_input_emoji_content, "field 'chatInputEmojiContent'");
    target.chatInputEmojiContent = finder.castView(view, R.id.chat_input_emoji_content, "field 'chatInputEmojiContent'");
    view = finder.findRequiredView(source, R.id.chat_input_emoji_frame, "field 'chatINputEmojiFrame'");
    target.chatINputEmojiFrame = finder.castView(view, R.id.chat_input_emoji_frame, "field 'chatINputEmojiFrame'");
    view = finder.findRequiredView(source, R.id.chat_input_emoji_tab, "field 'chatEmojiTab' and method 'onChatInputEmojiTabClick'");
    target.chatEmojiTab = finder.castView(view, R.id.chat_input_emoji_tab, "field 'chatEmojiTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatInputEmojiTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_input_gif_tab, "field 'chatGifTab' and method 'onChatInputGifTabClick'");
    target.chatGifTab = finder.castView(view, R.id.chat_input_gif_tab, "field 'chatGifTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatInputGifTabClick();
      }
    });
    // These three ids have a handler but no field, so the view is only used to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.chat_plus_pic, "method 'onChatPlusPicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatPlusPicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_plus_camera, "method 'onChatPlusCameraClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatPlusCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_plus_location, "method 'onChatPlusLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChatPlusLocationClick();
      }
    });
  }

  /**
   * Clears only the ten fields that bind assigned. The three listener-only buttons never had a
   * field.
   */
  @Override public void unbind(T target) {
    target.chatEmoji = null;
    target.chatPlus = null;
    target.chatInput = null;
    target.chatVoice = null;
    target.mInputVoiceButton = null;
    target.chatPlusContent = null;
    target.chatInputEmojiContent = null;
    target.chatINputEmojiFrame = null;
    target.chatEmojiTab = null;
    target.chatGifTab = null;
  }
}
