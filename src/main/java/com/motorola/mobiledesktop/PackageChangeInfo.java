/*
 * Immutable record of a package change for one user: package name, user id, an added flag and an
 * optional icon URL. Equality, hash and text form cover all four fields.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class PackageChangeInfo {
    public final String iconUrl;
    public final boolean isAdded;
    public final String packageName;
    public final int userId;

    /**
     * The third argument is the icon URL and the fourth the added flag. Only packageName is
     * null-checked. iconUrl may be null, and equals and hashCode both accept that.
     */
    public PackageChangeInfo(String packageName, int userId, String str, boolean isAdded) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.userId = userId;
        this.isAdded = isAdded;
        this.iconUrl = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageChangeInfo)) {
            return false;
        }
        PackageChangeInfo packageChangeInfo = (PackageChangeInfo) obj;
        if (!Intrinsics.areEqual(this.packageName, packageChangeInfo.packageName)) {
            return false;
        }
        if (this.userId != packageChangeInfo.userId) {
            return false;
        }
        if (this.isAdded != packageChangeInfo.isAdded) {
            return false;
        }
        return Intrinsics.areEqual(this.iconUrl, packageChangeInfo.iconUrl);
    }

    public final int hashCode() {
        // The hash is folded in equals order. packageName's hash times 31 is combined with userId
        // and then isAdded through helpers with multiplier 31. A null iconUrl adds 0.
        int e = StringUtils4.hashBoolean(ProviderUtils.hashIntStep(this.userId, this.packageName.hashCode() * 31, 31), 31, this.isAdded);
        String str = this.iconUrl;
        return e + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PackageChangeInfo(packageName=");
        sb.append(this.packageName);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", isAdded=");
        sb.append(this.isAdded);
        sb.append(", iconUrl=");
        return LogFormatter2.appendAndBuild(sb, this.iconUrl, ")");
    }
}
