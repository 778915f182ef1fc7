/*
 * Value holder for an attribute name, a package name and a counter, with equality and hashing over
 * all three fields, so two entities match only when their counters match too.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class CheckinEntity {
    public final String attribute;
    /**
     * The counter can change after construction and feeds equals and hashCode, so changing it
     * while the entity sits in a hash set or map key moves it out of reach.
     */
    public int counter;
    public final String packageName;

    public CheckinEntity(String attribute, String packageName, int counter) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.attribute = attribute;
        this.packageName = packageName;
        this.counter = counter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckinEntity)) {
            return false;
        }
        CheckinEntity checkinEntity = (CheckinEntity) other;
        return Intrinsics.areEqual(this.attribute, checkinEntity.attribute) && Intrinsics.areEqual(this.packageName, checkinEntity.packageName) && this.counter == checkinEntity.counter;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.counter) + LogMessageBuilder.combineHash(this.attribute.hashCode() * 31, 31, this.packageName);
    }

    @Override
    public final String toString() {
        int counter = this.counter;
        return "CheckinEntity(attribute=" + this.attribute + ", packageName=" + this.packageName + ", counter=" + counter + ")";
    }
}
