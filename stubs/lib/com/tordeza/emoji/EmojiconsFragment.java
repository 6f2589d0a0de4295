/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * Types into an EditText what the emoji keyboard sends: an emoji, or a backspace.
 */
package com.tordeza.emoji;

import android.text.Editable;
import android.widget.EditText;

public final class EmojiconsFragment {

    private EmojiconsFragment() {
    }

    /** Puts the emoji at the cursor, replacing the selected text, and leaves the cursor after it. */
    public static void input(EditText editText, Emojicon emojicon) {
        Editable text = editText.getText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start < 0) {
            // No cursor yet: the emoji goes at the end, as typing would after a tap on the field.
            start = end = text.length();
        }
        String emoji = emojicon.getEmoji();
        text.replace(start, end, emoji);
        editText.setSelection(start + emoji.length());
    }

    /**
     * Like the delete key: removes the selected text, or else the character before the cursor (a
     * whole code point, with the variation selector that may follow an emoji).
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start != end) {
            text.delete(start, end);
            return;
        }
        if (end <= 0) {
            return;
        }
        int from = Character.offsetByCodePoints(text, end, -1);
        if (text.charAt(from) == '\uFE0F' && from > 0) {
            from = Character.offsetByCodePoints(text, from, -1);
        }
        text.delete(from, end);
    }
}
