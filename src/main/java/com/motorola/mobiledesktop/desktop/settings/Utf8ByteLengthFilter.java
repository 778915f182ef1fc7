/*
 * Caps a text field at maxBytes of UTF-8 by counting each char as 1, 2 or 3 bytes and trimming
 * inserted text that would go past the limit.
 */
package com.motorola.mobiledesktop.desktop.settings;

import android.text.InputFilter;
import android.text.Spanned;

import androidx.annotation.Keep;

public class Utf8ByteLengthFilter implements InputFilter {
    public final int maxBytes;

    @Keep
    public Utf8ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // UTF-8 size of the inserted text
        int srcByteCount = 0;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // A surrogate pair counts as 3 + 3 = 6 bytes.
            srcByteCount += (c < 0x80 ? 1 : (c < 0x800 ? 2 : 3));
        }

        // UTF-8 size of the existing text outside the replaced range
        int destLength = dest.length();
        int destByteCount = 0;
        for (int i = 0; i < destLength; i++) {
            if (i < dstart || i >= dend) {
                char c = dest.charAt(i);
                destByteCount += (c < 0x80 ? 1 : (c < 0x800 ? 2 : 3));
            }
        }

        int keep = maxBytes - destByteCount;
        // Returning "" rejects the insertion, and returning null accepts it unchanged.
        if (keep <= 0) {
            return "";
        }
        if (keep >= srcByteCount) {
            return null;
        }

        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            keep -= (c < 0x80 ? 1 : (c < 0x800 ? 2 : 3));

            // For example, with maxBytes 5, dest "abc" and the insertion "éé", keep is 2, the
            // first é leaves 0, the second gives -2, and "é" is returned.
            if (keep < 0) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
