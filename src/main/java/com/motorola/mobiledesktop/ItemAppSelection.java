/*
 * Selectable entry in an app list, identified by package name, user id and display name, with a
 * mutable isChecked flag that starts false. equals, hashCode and toString follow the Kotlin
 * data-class form, and all three include isChecked.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAppSelection {
    public final String pkgName;
    public final int userId;
    public final String appName;
    /**
     * Mutable and part of equals and hashCode, so toggling it changes the hash. An instance stored
     * as a key in a hash-based set or map is then no longer found.
     */
    public boolean isChecked;

    public ItemAppSelection(String pkgName, int userId, String appName) {
        // pkgName must be non-null or this throws. appName may be null, and equals compares it in
        // a null-safe way.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        this.pkgName = pkgName;
        this.userId = userId;
        this.appName = appName;
        this.isChecked = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemAppSelection)) {
            return false;
        }
        ItemAppSelection itemAppSelection = (ItemAppSelection) obj;
        if (!Intrinsics.areEqual(this.pkgName, itemAppSelection.pkgName) || this.userId != itemAppSelection.userId || !Intrinsics.areEqual(this.appName, itemAppSelection.appName) || this.isChecked != itemAppSelection.isChecked) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from pkgName's hash times 31, folds in userId and then appName with multiplier 31
        // through the helper calls, and finally adds the Boolean hash of isChecked.
        return Boolean.hashCode(this.isChecked) + LogFormatter.hashCombineString(ProviderUtils.hashIntStep(this.userId, this.pkgName.hashCode() * 31, 31), 31, this.appName);
    }

    @Override
    public final String toString() {
        boolean z = this.isChecked;
        StringBuilder sb = new StringBuilder("ItemAppSelection(pkgName=");
        sb.append(this.pkgName);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", appName=");
        sb.append(this.appName);
        sb.append(", isChecked=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
