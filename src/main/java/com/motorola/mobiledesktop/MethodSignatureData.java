/*
 * Value holder for a method's return type, value parameters, type parameters and errors, with
 * equals, hashCode and toString over those four fields. The receiver type and the
 * stable-parameter-names flag are not stored. toString prints them as null and false, and hashCode
 * folds in fixed values for them, so two instances are equal exactly when the four fields match.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MethodSignatureData {
    public final KotlinType returnType;
    public final List valueParameters;
    public final ArrayList typeParameters;
    public final List errors;

    public MethodSignatureData(KotlinType kotlinType, List list, ArrayList arrayList, List list2) {
        this.returnType = kotlinType;
        this.valueParameters = list;
        this.typeParameters = arrayList;
        this.errors = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodSignatureData)) {
            return false;
        }
        MethodSignatureData methodSignatureData = (MethodSignatureData) obj;
        // The areEqual(null, null) test is always true and never decides the result; only the four
        // stored fields do. Any null field fails with an exception here.
        if (!this.returnType.equals(methodSignatureData.returnType) || !Intrinsics.areEqual((Object) null, (Object) null) || !this.valueParameters.equals(methodSignatureData.valueParameters) || !this.typeParameters.equals(methodSignatureData.typeParameters) || !this.errors.equals(methodSignatureData.errors)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Builds the hash in rounds of 31. returnType times 961 (31 squared) leaves room for the
        // null receiver slot. valueParameters and typeParameters are each added after a further
        // multiply by 31, hashBoolean folds in the constant false, and errors is added last.
        return this.errors.hashCode() + DataClassHelper.hashBoolean((this.typeParameters.hashCode() + ((this.valueParameters.hashCode() + (this.returnType.hashCode() * 961)) * 31)) * 31, 31, false);
    }

    @Override
    public final String toString() {
        return DataClassHelper.appendClosing(new StringBuilder("MethodSignatureData(returnType=").append(this.returnType)
                .append(", receiverType=null, valueParameters=").append(this.valueParameters).append(", typeParameters=").append(this.typeParameters)
                .append(", hasStableParameterNames=false, errors="), this.errors, ')');
    }
}
