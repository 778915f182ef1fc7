/*
 * Static wrapper that reports whether a ViewGroup clips its children to its padding.
 */
package com.motorola.mobiledesktop;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
    public static boolean isClipToPadding(ViewGroup viewGroup) {
        return viewGroup.getClipToPadding();
    }
}
