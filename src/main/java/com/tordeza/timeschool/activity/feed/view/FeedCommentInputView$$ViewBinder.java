/*
 * Attaches the views inflated inside FeedCommentInputView to its package-private fields and wires
 * their events to its handlers: clicks on the text field, voice toggle and emoji button, text
 * changes in the field, and touches on the hold-to-talk button. bind has to run after the layout
 * is inflated and before any of those fields are read. unbind clears the same five fields.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class FeedCommentInputView$$ViewBinder<T extends com.tordeza.timeschool.activity.feed.view.FeedCommentInputView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the source; the quoted
    // description only goes into that error message.
    view = finder.findRequiredView(source, R.id.timeline_edit_input, "field 'mEditEmojicon', method 'inputClick', and method 'input'");
    target.mEditEmojicon = finder.castView(view, R.id.timeline_edit_input, "field 'mEditEmojicon'");
    // Taps reach inputClick through ButterKnife's debouncing click wrapper, not as a plain
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.inputClick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.input(p0, p1, p2, p3);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_input_voice, "field 'mInputVoiceButton' and method 'recorder'");
    target.mInputVoiceButton = finder.castView(view, R.id.timeline_input_voice, "field 'mInputVoiceButton'");
    // recorder returns true for down, move and up, so those events are consumed here; any other
    // action returns false and is left to the button's own handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1) {
        return target.recorder(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_footer_voice, "field 'mVoiceButton' and method 'onClickVoiceButton'");
    target.mVoiceButton = finder.castView(view, R.id.timeline_footer_voice, "field 'mVoiceButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.onClickVoiceButton();
      }
    });
    view = finder.findRequiredView(source, R.id.timeline_footer_emoji, "field 'mEmojiButton' and method 'onClickEmojiButton'");
    target.mEmojiButton = finder.castView(view, R.id.timeline_footer_emoji, "field 'mEmojiButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.onClickEmojiButton();
      }
    });
    // The emoji panel container gets a field but no listener; it only hosts the emoji fragment.
    view = finder.findRequiredView(source, R.id.timeline_input_emoji_content, "field 'timeLineInputEmojiContent'");
    target.timeLineInputEmojiContent = finder.castView(view, R.id.timeline_input_emoji_content, "field 'timeLineInputEmojiContent'");
  }

  /**
   * Nulls every field that bind assigned; the listeners attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mEditEmojicon = null;
    target.mInputVoiceButton = null;
    target.mVoiceButton = null;
    target.mEmojiButton = null;
    target.timeLineInputEmojiContent = null;
  }
}
