/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * One emoji of the keyboard: the keyboard hands it to its listener, EmojiconsFragment.input types it.
 */
package com.tordeza.emoji;

public final class Emojicon {

    private final String emoji;

    Emojicon(String emoji) {
        this.emoji = emoji;
    }

    String getEmoji() {
        return emoji;
    }

    @Override
    public String toString() {
        return emoji;
    }
}
