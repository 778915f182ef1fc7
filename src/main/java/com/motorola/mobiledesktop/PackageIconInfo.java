/*
 * Holds one package's icon record: package name, user id, a category code and an icon source
 * string. Equality and hash use all four fields. category and iconSrc can be changed, and changing
 * either alters hashCode, so an object should not be modified while it sits in a hash-based
 * collection.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class PackageIconInfo {
    public final String packageName;
    public final int userId;
    public int category;
    public String iconSrc;

    public PackageIconInfo(String packageName, int userId, int category, String iconSrc) {
        // Null packageName or iconSrc throws here, so hashCode can call hashCode on both without
        // null checks.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(iconSrc, "iconSrc");
        this.packageName = packageName;
        this.userId = userId;
        this.category = category;
        this.iconSrc = iconSrc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackageIconInfo)) {
            return false;
        }
        PackageIconInfo other = (PackageIconInfo) o;
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
            return false;
        }
        if (this.userId != other.userId) {
            return false;
        }
        if (this.category != other.category) {
            return false;
        }
        return Intrinsics.areEqual(this.iconSrc, other.iconSrc);
    }

    @Override
    public int hashCode() {
        // Combines the fields in 31-multiplier style, with userId and category folded in through
        // hashIntStep and iconSrc added last. It covers the same fields as equals, which keeps the
        // two consistent.
        int result = this.packageName.hashCode() * 31;
        int withUserId = ProviderUtils.hashIntStep(this.userId, result, 31);
        int withCategory = ProviderUtils.hashIntStep(this.category, withUserId, 31);
        return this.iconSrc.hashCode() + withCategory;
    }

    @Override
    public String toString() {
        // Codes 1 to 4 print their names; 0, negative and any other code print CATEGORY_OTHER.
        String categoryStr = "CATEGORY_OTHER";
        switch (this.category) {
            case 1:
                categoryStr = "CATEGORY_GAME";
                break;
            case 2:
                categoryStr = "CATEGORY_ENTERTAINMENT";
                break;
            case 3:
                categoryStr = "CATEGORY_VIDEO_CHAT";
                break;
            case 4:
                categoryStr = "CATEGORY_QUERY_STORE";
                break;
        }
        String str = this.iconSrc;
        StringBuilder sb = new StringBuilder();
        sb.append("packageName: ");
        sb.append(this.packageName);
        sb.append(" userId: ");
        LogUtil.appendFields(this.userId, " category: ", categoryStr, " iconSrc:", sb);
        sb.append(str);
        return sb.toString();
    }
}
