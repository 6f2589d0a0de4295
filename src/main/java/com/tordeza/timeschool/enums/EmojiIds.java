/*
 * Package-private holder of two string resource ids, with 0 as the value for no emoji.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.R;

class EmojiIds {
    public static int jingEmoji = R.string.jing_emoji;
    public static int dizzyEmoji = R.string.dizzy_emoji;
    public static int emojiNone = 0;
}
