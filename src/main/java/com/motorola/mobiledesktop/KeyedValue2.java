/*
 * Abstract holder of one value whose equality, hash and string form are those of the value
 * returned by getValue(). Subclasses supply createTarget, which builds a KotlinType from a
 * TypeConstructorBridge. Instances of different subclasses that hold equal values compare equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public abstract class KeyedValue2 {
    public final Object value;

    public KeyedValue2(Object obj) {
        this.value = obj;
    }

    public abstract KotlinType createTarget(TypeConstructorBridge typeConstructorBridge);

    public Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Object value = getValue();
        KeyedValue2 other = null;
        if (obj instanceof KeyedValue2) {
            other = (KeyedValue2) obj;
        }
        // A non-KeyedValue2 argument leaves other null and yields false; two null values compare
        // equal.
        if (other == null || !Intrinsics.areEqual(value, other.getValue())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object value = getValue();
        // A null value hashes to 0, consistent with equals treating two nulls as equal.
        if (value != null) {
            return value.hashCode();
        }
        return 0;
    }

    public String toString() {
        return String.valueOf(getValue());
    }
}
