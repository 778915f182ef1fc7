/*
 * Walks a character sequence backward and returns the Unicode directionality of each code point it
 * steps over, treating a surrogate pair as one code point.
 */
package com.motorola.mobiledesktop;

public final class ReverseBidiIterator {
    /**
     * Caches Character.getDirectionality for every char below 1792, so the common case is a single
     * array read.
     */
    public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];
    public final int length;
    public final CharSequence text;
    public char currentChar = 0;
    public int position = 0;

    static {
        for (int i = 0; i < 1792; i++) {
            DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
        }
    }

    public ReverseBidiIterator(CharSequence charSequence) {
        this.text = charSequence;
        this.length = charSequence.length();
    }

    public final byte previousDirectionality() {
        // Position starts at 0, so the caller must first set it to at least 1; at 0, charAt(-1)
        // throws.
        int i = this.position - 1;
        CharSequence charSequence = this.text;
        char charAt2 = charSequence.charAt(i);
        this.currentChar = charAt2;
        if (!Character.isLowSurrogate(charAt2)) {
            int i2 = this.position - 1;
            this.position = i2;
            char c = this.currentChar;
            if (c < 1792) {
                return DIRECTIONALITY_TABLE[c];
            }
            return Character.getDirectionality(c);
        }
        // A trailing low surrogate joins with a high surrogate before it: for a pair at 0 and 1
        // with position 2, position drops to 0, while a lone low surrogate moves it back by one.
        int codePointBefore = Character.codePointBefore(charSequence, this.position);
        this.position -= Character.charCount(codePointBefore);
        return Character.getDirectionality(codePointBefore);
    }
}
