/*
 * Describes an FqName that carries no annotations. The name is checked for null on construction
 * and then serves as the only basis for equality, hashing and the text form. interpretType also
 * rejects null but always returns null.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnnotationDescriptor extends KeyMaterialBase implements AnnotatedMember {
    public final FqName fqName;

    public EmptyAnnotationDescriptor(FqName fqName) {
        // Intrinsics.checkNotNull throws on null, so fqName is never null after construction.
        Intrinsics.checkNotNull(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public final Collection getAnnotations() {
        // The same shared empty Kotlin list is returned on every call.
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final AnnotationResult interpretType(FqName fqName) {
        // The argument is checked only so that null is rejected; no result is ever produced.
        Intrinsics.checkNotNull(fqName, "fqName");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on fqName. Two descriptors with equal names are equal, which keeps
        // equals consistent with hashCode.
        if (!(obj instanceof EmptyAnnotationDescriptor)) {
            return false;
        }
        EmptyAnnotationDescriptor emptyAnnotationDescriptor = (EmptyAnnotationDescriptor) obj;
        FqName fqName = emptyAnnotationDescriptor.fqName;
        if (Intrinsics.areEqual(this.fqName, fqName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.fqName.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder k = new StringBuilder();
        // The text is the class name as written by DebugLog.appendClassName, then ": ", then the
        // fqName.
        DebugLog.appendClassName(EmptyAnnotationDescriptor.class, k, ": ");
        k.append(this.fqName);
        return k.toString();
    }
}
