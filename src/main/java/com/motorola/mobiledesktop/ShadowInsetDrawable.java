/*
 * Computes shadow padding offsets for drawables from the cos 45 factor. When z is true, both
 * helpers add (1 - cos45) × f, about 0.2929 × f, so k = 4 and f = 10 give 6.93 from padOffset and
 * 8.93 from padOffsetScaled, which first multiplies k by 1.5.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

public abstract class ShadowInsetDrawable extends Drawable
{
    public static final double cos45 = Math.cos(Math.toRadians(45));

    public static float padOffset(float k, float f, boolean z) 
    {
        if (z) 
            return (float) (((1.0d - cos45) * f) + k);
        return k;
    }

    public static float padOffsetScaled(float k, float f, boolean z) 
    {
        if (z) 
            return (float) (((double) (k * 1.5f)) + ((1.0d - cos45) * f));
        else
            return k * 1.5f;
    }
}
