/*
 * Holds one app row's title, icon, package name and check state; items sort by their titles,
 * case-sensitively.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

public final class AppListItem implements Comparable {
    public boolean checked;
    public Drawable icon;
    public String packageName;
    public String title;

    @Override
    public final int compareTo(Object other) {
        // Compares titles with String.compareTo, so uppercase letters sort before lowercase and a
        // null title throws.
        return this.title.compareTo(((AppListItem) other).title);
    }
}
