/*
 * Connects the emoji input bar's fields to the views with the matching ids in its layout. Click
 * handlers are attached to three of them, each forwarding to the matching target method.
 * findRequiredView fails with the given description when an id is missing, so each of the five ids
 * must be in the layout. unbind nulls the five fields but leaves the click listeners on the views.
 */
package com.tordeza.timeschool.activity.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.emoji.EmojiconEditText;
import com.tordeza.timeschool.R;

public class TordezaEmojiInputKeyboardView$$ViewBinder<T extends com.tordeza.timeschool.activity.view.TordezaEmojiInputKeyboardView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // shieldingView needs no cast; its click handler gets the clicked view, which it then
        // hides.
        view = finder.findRequiredView(source, R.id.shielding_view, "field 'shieldingView' and method 'shieldingViewOnClick'");
        target.shieldingView = view;
        // DebouncingOnClickListener ignores a second click that comes before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shieldingViewOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.emoji_button, "field 'emojiButton' and method 'emojiButtonOnClick'");
        target.emojiButton = (ImageButton) finder.castView(view, R.id.emoji_button, "field 'emojiButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.emojiButtonOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.emoji_input_edittext, "field 'inputEdittext' and method 'inputEditTextOnClick'");
        target.inputEdittext = (EmojiconEditText) finder.castView(view, R.id.emoji_input_edittext, "field 'inputEdittext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inputEditTextOnClick();
            }
        });
        // No click listener is attached here; callers reach the send button through
        // getSentButton().
        view = finder.findRequiredView(source, R.id.emoji_sent_button, "field 'sentButton'");
        target.sentButton = (ImageButton) finder.castView(view, R.id.emoji_sent_button, "field 'sentButton'");
        view = finder.findRequiredView(source, R.id.emojicon_content, "field 'emojconContent'");
        target.emojconContent = (FrameLayout) finder.castView(view, R.id.emojicon_content, "field 'emojconContent'");
    }

    /**
     * Only the fields are cleared; the views keep the listeners set in bind.
     */
    @Override public void unbind(T target) {
        target.shieldingView = null;
        target.emojiButton = null;
        target.inputEdittext = null;
        target.sentButton = null;
        target.emojconContent = null;
    }
}
