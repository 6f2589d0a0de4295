/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * A TextView that shows the emoji of its text at the emoji size (the text size).
 */
package com.tordeza.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

    private int mEmojiconSize;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mEmojiconSize = (int) getTextSize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiconHandler.addEmojis(getContext(), builder, getmEmojiconSize());
        super.setText(builder, type);
    }

    /** The emoji size in pixels. TextView's constructor sets the text before this field is, hence the fallback. */
    public int getmEmojiconSize() {
        return mEmojiconSize > 0 ? mEmojiconSize : (int) getTextSize();
    }
}
