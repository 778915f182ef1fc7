/*
 * Thin static wrapper over Typeface.create with an explicit weight and italic flag.
 */
package com.motorola.mobiledesktop;

import android.graphics.Typeface;

public abstract class TypefaceUtils {
    public static Typeface createTypeface(Typeface family, int weight, boolean italic) {
        return Typeface.create(family, weight, italic);
    }

}
