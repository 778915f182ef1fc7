/*
 * Wraps a possibly null DisplayCutout so that wrappers compare and hash by the wrapped cutout. A
 * null cutout is equal only to another null cutout.
 */
package com.motorola.mobiledesktop;

import android.view.DisplayCutout;

public final class DisplayCutoutWrapper {
    public final DisplayCutout mDisplayCutout;

    public DisplayCutoutWrapper(DisplayCutout displayCutout) {
        this.mDisplayCutout = displayCutout;
    }

    @Override
    public final boolean equals(Object obj) {
        Object obj2 = this.mDisplayCutout;
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof; the class is final, so no subclass
        // instance can reach this check.
        if (obj == null || DisplayCutoutWrapper.class != obj.getClass()) {
            return false;
        }
        Object obj3 = ((DisplayCutoutWrapper) obj).mDisplayCutout;
        return (obj2 == null) ? obj3 == null : obj2.equals(obj3);
    }

    @Override
    public final int hashCode() {
        DisplayCutout cutout = this.mDisplayCutout;
        // A null cutout hashes to 0, which fits equals treating two null-wrapping instances as
        // equal.
        return cutout == null ? 0 : cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.mDisplayCutout + "}";
    }
}
