/*
 * Holds one app's usage record and gives it value semantics: package name and user id are fixed,
 * while category, modes, last-used time, use counter and install date can change. equals and
 * hashCode both cover all seven fields, so two records are equal only when every field matches.
 * toString prints the fields in declaration order.
 */
package com.motorola.mobiledesktop;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class AppEntity {
    public final String packageName;

    public final int userId;

    /**
     * Category, modes, lastUsedTime, counter and installTime are mutable and all feed hashCode.
     * Changing one while the record is in a HashSet, or is a HashMap key, leaves it filed under
     * its old hash, where lookups miss it.
     */
    public int category;

    public Set modes;

    public long lastUsedTime;

    public int counter;

    public Date installTime;

    public AppEntity(String packageName, int userId, int category, HashSet modes, long lastUsedTime, int counter, Date installTime) {
        // Only the package name is checked for null; the other reference arguments are stored as
        // given, and installTime may be null.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.userId = userId;
        this.category = category;
        this.modes = modes;
        this.lastUsedTime = lastUsedTime;
        this.counter = counter;
        this.installTime = installTime;
    }

    @Override
    public final String toString() {
        int i = this.category;
        Set set = this.modes;
        long j = this.lastUsedTime;
        int i2 = this.counter;
        Date date = this.installTime;
        StringBuilder sb = new StringBuilder("AppEntity(packageName=");
        sb.append(this.packageName);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", category=");
        sb.append(i);
        sb.append(", modes=");
        sb.append(set);
        sb.append(", lastUsedTime=");
        sb.append(j);
        sb.append(", counter=");
        sb.append(i2);
        sb.append(", installTime=");
        sb.append(date);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppEntity)) {
            return false;
        }
        AppEntity appEntity = (AppEntity) obj;
        // Package name, modes and install time go through Intrinsics.areEqual, which treats two
        // nulls as equal; the primitive fields compare directly.
        if (!Intrinsics.areEqual(this.packageName, appEntity.packageName) || this.userId != appEntity.userId || this.category != appEntity.category || !Intrinsics.areEqual(this.modes, appEntity.modes) || this.lastUsedTime != appEntity.lastUsedTime || this.counter != appEntity.counter || !Intrinsics.areEqual(this.installTime, appEntity.installTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the package name's hash times 31, then folds in userId, category,
        // modes, lastUsedTime and counter in that order with multiplier 31. A null installTime
        // adds 0.
        int iHashCode = this.packageName.hashCode() * 31;
        int iUserId = ProviderUtils.hashIntStep(this.userId, iHashCode, 31);
        int iCategory = ProviderUtils.hashIntStep(this.category, iUserId, 31);
        int iLastUsedTime = ProviderUtils.hashLongStep((this.modes.hashCode() + iCategory) * 31, 31, this.lastUsedTime);

        int iCounter = ProviderUtils.hashIntStep(this.counter, iLastUsedTime, 31);

        Date installTime = this.installTime;
        return iCounter + (installTime == null ? 0 : installTime.hashCode());
    }
}
