/*
 * Static wrappers returning the device-scaled horizontal and vertical scroll factors from a
 * ViewConfiguration. These are the number of pixels to scroll per unit of a scroll event.
 */
package com.motorola.mobiledesktop;

import android.view.ViewConfiguration;

public abstract class ScrollFactors {
    public static float horizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float verticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }
}
