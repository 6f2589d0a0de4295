package com.tordeza.timeschool.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a text at a number of units: an ASCII character counts 1, any other character 2. With 20,
 * a field takes 20 letters or 10 Chinese characters. Input past the cap is cut, never a half
 * surrogate pair.
 */
public class TextLengthFilter implements InputFilter {
    private int maxLength;

    public TextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Units left once the replaced range [dstart, dend) of dest is taken out.
        int keep = maxLength - units(dest, 0, dstart) - units(dest, dend, dest.length());
        int i = start;
        while (i < end) {
            int unit = units(source, i, i + 1);
            if (unit > keep) {
                break;
            }
            keep -= unit;
            i++;
        }
        if (i == end) {
            // Everything fits: keep the input as typed.
            return null;
        }
        if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
            i--;
        }
        return source.subSequence(start, i);
    }

    private static int units(CharSequence text, int start, int end) {
        int count = 0;
        for (int i = start; i < end; i++) {
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }
}
