/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * Holds the two listener types of the emoji keyboard (EmojiFragment calls them).
 */
package com.tordeza.emoji;

public final class EmojiconGridFragment {

    private EmojiconGridFragment() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public interface OnEmojiconDeleteClickedListener {
        void onEmojiconDeleteClicked();
    }
}
