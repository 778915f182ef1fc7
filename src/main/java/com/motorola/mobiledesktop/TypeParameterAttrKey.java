/*
 * Immutable key pairing a TypeParameterRef with a TypeAttr; both must be non-null. Two keys are
 * equal when both parts are equal. hashCode adds the attr hash to 32 times the parameter hash,
 * since h*31 + h equals 32h. For example, a parameter hash of 2 and an attr hash of 5 give 5 + 64
 * = 69.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class TypeParameterAttrKey {
    public final TypeParameterRef typeParameter;
    public final TypeAttr typeAttr;

    public TypeParameterAttrKey(TypeParameterRef typeParameterRef, TypeAttr typeAttr) {
        Intrinsics.checkNotNullParameter(typeParameterRef, "typeParameter");
        Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
        this.typeParameter = typeParameterRef;
        this.typeAttr = typeAttr;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TypeParameterAttrKey)) {
            return false;
        }
        TypeParameterAttrKey typeParameterAttrKey = (TypeParameterAttrKey) other;
        return Intrinsics.areEqual(typeParameterAttrKey.typeParameter, this.typeParameter) && Intrinsics.areEqual(typeParameterAttrKey.typeAttr, this.typeAttr);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.typeParameter.hashCode();
        return this.typeAttr.hashCode() + (hashCode * 31) + hashCode;
    }

    @Override
    public final String toString() {
        return "DataToEraseUpperBound(typeParameter=" + this.typeParameter + ", typeAttr=" + this.typeAttr + ')';
    }
}
