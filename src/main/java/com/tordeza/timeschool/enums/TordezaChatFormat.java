/*
 * Chat message formats, each pairing a numeric wire code with a string resource id for its display
 * label.
 */
package com.tordeza.timeschool.enums;

import com.tordeza.timeschool.R;

public enum TordezaChatFormat {

    TEXT(1, R.string.text),
    VOICE(2, R.string.voice),
    IMAGE(3, R.string.image),
    LOCATION(4, R.string.location),
    INVITE(6, R.string.invite_text),
    CHAT_GROUP_RADIO(1030, R.string.group_notice);

    private int mCode;

    private int text;

    TordezaChatFormat(int val, int configId) {
        mCode = val;
        text = configId;

    }

    /**
     * Linear search by numeric code; a code with no constant, such as 5, returns null rather than
     * throwing.
     */
    public static TordezaChatFormat valueOf(int code) {
        for (TordezaChatFormat v : values()) {
            if (code == v.mCode) {
                return v;

            }
        }
        return null;
    }

    public int code() {
        return mCode;
    }

    public int text() {
        return text;
    }

}
