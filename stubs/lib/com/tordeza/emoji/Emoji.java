/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * Written from the app's callers: Emoji.init(Application) loads the emoji table at start-up.
 * The table is a plain list of Unicode emoji; the system font draws them.
 */
package com.tordeza.emoji;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Emoji {

    /** The emoji offered on the keyboard, in order: the Unicode "emoticons" block, then a few more. */
    private static final int[][] KEYBOARD_RANGES = {
            {0x1F600, 0x1F64F},
            {0x1F44D, 0x1F44F},
            {0x1F339, 0x1F339},
            {0x1F382, 0x1F382},
            {0x1F389, 0x1F389},
            {0x1F494, 0x1F494},
            {0x2764, 0x2764},
    };

    private static List<Emojicon> table = Collections.emptyList();

    private Emoji() {
    }

    /** Builds the table of emoji that the keyboard shows. */
    public static void init(Application application) {
        List<Emojicon> list = new ArrayList<Emojicon>();
        for (int[] range : KEYBOARD_RANGES) {
            for (int cp = range[0]; cp <= range[1]; cp++) {
                list.add(new Emojicon(new String(Character.toChars(cp))));
            }
        }
        table = Collections.unmodifiableList(list);
    }

    static List<Emojicon> all() {
        return table;
    }

    /** True for a code point that starts an emoji: the pictographic blocks and the symbol blocks. */
    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B05 && cp <= 0x2B07)
                || cp == 0x2B50 || cp == 0x2B55
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }

    /** True for a code point that continues the emoji before it (variation selector, keycap, skin tone). */
    static boolean isModifier(int cp) {
        return cp == 0xFE0F || cp == 0x20E3 || (cp >= 0x1F3FB && cp <= 0x1F3FF);
    }
}
