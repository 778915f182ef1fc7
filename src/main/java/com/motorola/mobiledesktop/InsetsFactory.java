/*
 * Builds android.graphics.Insets from left, top, right and bottom values.
 */
package com.motorola.mobiledesktop;

import android.graphics.Insets;

public abstract class InsetsFactory {
    public static Insets create(int l, int t, int r, int b) {
        return Insets.of(l, t, r, b);
    }
}
