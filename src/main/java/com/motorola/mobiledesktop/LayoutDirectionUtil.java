/*
 * Reads the layout direction, left-to-right or right-to-left, of an Android configuration.
 */
package com.motorola.mobiledesktop;

import android.content.res.Configuration;

public abstract class LayoutDirectionUtil {
    public static int getLayoutDirection(Configuration configuration) {
        return configuration.getLayoutDirection();
    }
}
