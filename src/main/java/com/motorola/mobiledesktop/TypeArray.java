/*
 * Represents an array of Types as one Type whose equality and hash follow the array's contents.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Type;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class TypeArray implements Type {
    public final Type[] types;

    public final int typeHash;

    public TypeArray(Type[] types) {
        Intrinsics.checkNotNullParameter(types, "types");
        this.types = types;
        // The hash is taken once here, so the array must not change afterwards or hashCode and
        // equals will disagree.
        this.typeHash = Arrays.hashCode(types);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TypeArray) {
            Type[] typeArg = ((TypeArray) other).types;
            if (Arrays.equals(this.types, typeArg)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final String getTypeName() {
        // Joins the types with ", " inside square brackets with no truncation, so two types print
        // as "[X, Y]".
        return kotlin.collections.ArraysKt.joinToString(this.types, ", ", "[", "]", -1, "...", null);
    }
    @Override
    public final int hashCode() {
        return this.typeHash;
    }
    @Override
    public final String toString() {
        return getTypeName();
    }
}
