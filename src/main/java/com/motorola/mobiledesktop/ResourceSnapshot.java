/*
 * An immutable snapshot of a ColorStateList, a Configuration and the theme's hash code, taken at
 * construction. A null theme is stored as hash 0, which cannot be told apart from a theme whose
 * hash code is 0.
 */
package com.motorola.mobiledesktop;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceSnapshot {
    public final ColorStateList colors;
    public final Configuration configuration;
    public final int themeHash;

    public ResourceSnapshot(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colors = colorStateList;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
