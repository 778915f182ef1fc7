/*
 * An opaque single-color background value. Construction rejects any color whose alpha is not 255,
 * and equality and hash depend only on the color int.
 */
package com.motorola.mobiledesktop;

import android.graphics.Color;

public final class SolidBackground extends Background {
    public final int color;

    public SolidBackground(int color) {
        this.color = color;
        // For example 0xFF336699 is accepted, while 0x80336699, whose alpha is 128, throws.
        if (Color.alpha(color) != 255) {
            throw new IllegalArgumentException("Background color must be opaque");
        }
    }

    public int getColor() {
        return this.color;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SolidBackground)) {
            return false;
        }
        return this.color == ((SolidBackground) obj).color;
    }

    public int hashCode() {
        return Integer.hashCode(this.color);
    }

    public String toString() {
        // The hex form includes the alpha byte, for example ff336699.
        return "ColorBackground{color:" + Integer.toHexString(this.color) + "}";
    }
}
