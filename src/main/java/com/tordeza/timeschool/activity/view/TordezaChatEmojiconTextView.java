/*
 * Emoji text view that turns web URLs into clickable links and lets the user select the text.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordeza.emoji.EmojiconTextView;

public class TordezaChatEmojiconTextView extends EmojiconTextView {
    public TordezaChatEmojiconTextView(Context context) {
        // Passes null attributes so the same link and selection setup applies.
        this(context, null);
    }

    public TordezaChatEmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS);
        setMovementMethod(LinkMovementMethod.getInstance());
        setTextIsSelectable(true);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only delegates, so text handling is the same as in the parent class.
        super.setText(text, type);
    }
}
