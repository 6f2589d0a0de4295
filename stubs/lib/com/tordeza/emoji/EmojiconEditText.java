/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * An EditText that shows the emoji typed into it at the emoji size (the text size).
 */
package com.tordeza.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        EmojiconHandler.addEmojis(getContext(), getText(), (int) getTextSize());
    }
}
