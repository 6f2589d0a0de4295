/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * addEmojis finds the emoji in a text and sets them at the emoji size (in pixels); the system font
 * draws them.
 */
package com.tordeza.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

public final class EmojiconHandler {

    private EmojiconHandler() {
    }

    /** Marks the spans this handler sets, so that a second pass replaces them. */
    private static final class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int size) {
            super(size);
        }
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize) {
        for (EmojiSizeSpan old : text.getSpans(0, text.length(), EmojiSizeSpan.class)) {
            text.removeSpan(old);
        }
        int length = text.length();
        int i = 0;
        while (i < length) {
            int cp = Character.codePointAt(text, i);
            int next = i + Character.charCount(cp);
            if (Emoji.isEmoji(cp)) {
                next = endOfSequence(text, next);
                text.setSpan(new EmojiSizeSpan(emojiSize), i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }

    /** Extends an emoji over its modifiers and over emoji joined to it by ZERO WIDTH JOINER. */
    private static int endOfSequence(CharSequence text, int from) {
        int i = from;
        while (i < text.length()) {
            int cp = Character.codePointAt(text, i);
            if (Emoji.isModifier(cp)) {
                i += Character.charCount(cp);
            } else if (cp == 0x200D && i + 1 < text.length()
                    && Emoji.isEmoji(Character.codePointAt(text, i + 1))) {
                i += 1 + Character.charCount(Character.codePointAt(text, i + 1));
            } else {
                break;
            }
        }
        return i;
    }
}
