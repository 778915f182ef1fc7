/*
 * Asks the paint whether its typeface has a glyph for the given string.
 */
package com.motorola.mobiledesktop;

import android.graphics.Paint;

public abstract class PaintGlyphs {
    public static boolean canDisplayText(Paint paint, String text) {
        return paint.hasGlyph(text);
    }
}
