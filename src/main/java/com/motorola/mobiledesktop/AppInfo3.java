/*
 * Immutable record of an app for one user: display name, user id, package name, icon as a Base64
 * string and as an optional Drawable, and a category number. Equality and hashing cover all six
 * fields, while toString prints only name, user id, package name and category.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo3 {
    public final String base64Icon;
    public final int category;
    public final Drawable icon;
    public final String name;
    public final String packageName;
    public final int userId;

    /**
     * Name, package and Base64 icon must be non-null or the Kotlin null checks throw; the Drawable
     * may be null.
     */
    public AppInfo3(String name2, int userId2, String pkg, String base64Icon2, Drawable drawable, int category2) {
        Intrinsics.checkNotNullParameter(name2, "name");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(base64Icon2, "base64Icon");
        this.name = name2;
        this.userId = userId2;
        this.packageName = pkg;
        this.base64Icon = base64Icon2;
        this.icon = drawable;
        this.category = category2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppInfo3)) {
            return false;
        }
        AppInfo3 appInfo3 = (AppInfo3) obj;
        String str = appInfo3.name;
        // Every field must match, the Drawable included through its own equals.
        if (Intrinsics.areEqual(this.name, str) && this.userId == appInfo3.userId && Intrinsics.areEqual(this.packageName, appInfo3.packageName) && Intrinsics.areEqual(this.base64Icon, appInfo3.base64Icon) && Intrinsics.areEqual(this.icon, appInfo3.icon) && this.category == appInfo3.category) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int iA;
        int iA2;
        int iCombine = this.name.hashCode() * 31;
        iA = ProviderUtils.hashIntStep(this.userId, iCombine, 31);
        int iCombine2 = LogMessageBuilder.combine(LogMessageBuilder.combine(iA, 31, this.packageName), 31, this.base64Icon);
        Drawable drawable = this.icon;
        // A null icon contributes 0, which keeps hashCode in step with equals, since equals treats
        // two null icons as equal.
        if (drawable == null) {
            iA2 = 0;
        } else {
            iA2 = drawable.hashCode();
        }
        return Integer.hashCode(this.category) + (iCombine2 + iA2) * 31;
    }

    @Override
    public final String toString() {
        return "Name = " + this.name + " UserId = " + this.userId + " packageName = " + this.packageName + " category = " + this.category;
    }
}
