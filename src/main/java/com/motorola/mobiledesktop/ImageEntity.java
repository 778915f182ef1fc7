/*
 * Value holder linking a package name to two icon strings, iconURL and iconB64, with equality,
 * hash and text form over all three. iconURL and iconB64 can be reassigned, which changes
 * hashCode, so an entity should not be changed while it is a key in a hash-based map or set.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEntity {
    public String iconB64;
    public String iconURL;
    public final String packageName;

    public ImageEntity(String str, String str2, String str3) {
        // All three arguments are null-checked, so at construction every field is non-null and
        // hashCode can call hashCode on each without checks.
        Intrinsics.checkNotNullParameter(str, "packageName");
        Intrinsics.checkNotNullParameter(str2, "iconURL");
        Intrinsics.checkNotNullParameter(str3, "iconB64");
        this.packageName = str;
        this.iconURL = str2;
        this.iconB64 = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageEntity)) {
            return false;
        }
        ImageEntity imageEntity = (ImageEntity) obj;
        if (!Intrinsics.areEqual(this.packageName, imageEntity.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconURL, imageEntity.iconURL)) {
            return false;
        }
        return Intrinsics.areEqual(this.iconB64, imageEntity.iconB64);
    }

    public final int hashCode() {
        // packageName's hash times 31 and iconURL are combined through LogFormatter.hashString,
        // then iconB64's hash is added.
        return this.iconB64.hashCode() + LogFormatter.hashString(this.packageName.hashCode() * 31, 31, this.iconURL);
    }

    public final String toString() {
        String str = this.iconURL;
        String str2 = this.iconB64;
        StringBuilder sb = new StringBuilder("ImageEntity(packageName=");
        // Produces the form ImageEntity(packageName=…, iconURL=…, iconB64=…).
        LogFormatter2.appendAll(sb, this.packageName, ", iconURL=", str, ", iconB64=");
        return LogFormatter2.appendAndBuild(sb, str2, ")");
    }
}
