/*
 * Holds one app entry's values: a display name, user id, package, icon as both encoded text and a
 * drawable, a category code and a set of modes, with a text form for printing.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo2 {
    public final String base64Icon;
    public final int category;
    public final Drawable icon;
    public final Set modes;
    public final String name;
    public final String packageName;
    public final int userId;

    /**
     * Name, pkg and base64Icon throw through the Kotlin null checks if missing, while icon and
     * modes may be null.
     */
    public AppInfo2(String name, int userId, String pkg, String base64Icon, Drawable icon, int category, Set modes) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(base64Icon, "base64Icon");
        this.name = name;
        this.userId = userId;
        this.packageName = pkg;
        this.base64Icon = base64Icon;
        this.icon = icon;
        this.category = category;
        this.modes = modes;
    }

    @Override
    public final String toString() {
        // Leaves out both icon fields, so large encoded icons never appear in the text.
        return "Name = " + this.name + " UserId = " + this.userId + " packageName = " + this.packageName + " category = " + this.category + " modes = " + this.modes;
    }
}
