/*
 * Acts as a key identified by its class id alone: equals and hashCode use only classId, so keys
 * with different owners, including a null owner, but equal ids count as one map or set entry.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class ClassIdKey {
    public final PackageRelativeClassId classId;
    public final ClassData owner;

    public ClassIdKey(PackageRelativeClassId classId, ClassData owner) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ClassIdKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.classId, ((ClassIdKey) other).classId);
    }

    @Override
    public final int hashCode() {
        return this.classId.hashCode();
    }
}
