/*
 * Creates two animation property descriptors at class load: public translationAlpha (id 7, Float)
 * and clipBounds (id 8, Rect).
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;

public abstract class AnimationProperties {
    public static final AnimationProperty translationAlphaProperty = new AnimationProperty("translationAlpha", 7, Float.class);

    static {
        new AnimationProperty("clipBounds", 8, Rect.class);
    }
}
