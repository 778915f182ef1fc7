/*
 * Abstract source of a Rect, which each subclass supplies through getBounds.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;

public abstract class BoundsProvider {
    public abstract Rect getBounds();
}
